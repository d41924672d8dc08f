/*
 * Add-device tab: it inflates its layout, sets the title, hides the back button and attaches a
 * ScanButtonListener to the scan button. It holds no data, and its event subscriptions come from
 * BaseFragment with no handlers of its own.
 */
package com.garritia.smarthome.securityUI.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.util.Logger;

public class SecurityAddDeviceFragment extends BaseFragment {
	private Button title_back;
	private TextView titile_content;
	private Button add_richScan;

	public void iniView(View view) {
		titile_content = (TextView) view.findViewById(R.id.title_content);
		titile_content.setText("添加设备");
		title_back = (Button) view.findViewById(R.id.title_back);
		// INVISIBLE rather than GONE keeps the button's space, so the title layout does not shift.
		title_back.setVisibility(android.view.View.INVISIBLE);
		add_richScan = (Button) view.findViewById(R.id.add_richScan);
		add_richScan.setOnClickListener(new ScanButtonListener(this));

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the layout_* attributes on the layout's root are not
		// applied.
		View view = inflater.inflate(R.layout.security_tab_content_adddevice, null);
		iniView(view);

		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.log("测试问题", "Alarm -- onDestroyc");
	}

}

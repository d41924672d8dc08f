/*
 * Tab that only inflates the device info layout, binds none of its views and logs when its view is
 * destroyed. It keeps no state, and its event subscriptions come from BaseFragment with no
 * handlers of its own.
 */
package com.garritia.smarthome.securityUI.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garritia.security.R;
import com.garritia.smarthome.util.Logger;

public class ServiceInfoFragment extends BaseFragment {
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.security_tab_content_deviceinfo, null);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.log("测试问题", "Alarm -- onDestroyc");
	}

}

/*
 * Click handler for the add-device scan button that opens the QR capture screen.
 */
package com.garritia.smarthome.securityUI.fragment;

import android.content.Intent;
import android.view.View;

import com.garritia.smarthome.tongfangUI.widget.zxing.CaptureActivity;

class ScanButtonListener implements View.OnClickListener{
	final SecurityAddDeviceFragment fragment;
	ScanButtonListener(SecurityAddDeviceFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		Intent openCameraIntent = new Intent(fragment.getActivity(), CaptureActivity.class);
		openCameraIntent.putExtra("CODE", 2);
		// Started through the host activity with startActivity, so no result comes back to the
		// fragment.
		fragment.getActivity().startActivity(openCameraIntent);
	}			
}

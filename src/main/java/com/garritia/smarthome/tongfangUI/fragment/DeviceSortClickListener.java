/*
 * Handles the device list's three sort buttons and the navigation bar's right button. Each sort
 * button marks itself selected, clears the other two and reloads the fragment's data with sort
 * code 1, 2 or 3. The right button opens the capture (scan) screen.
 */
package com.garritia.smarthome.tongfangUI.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.garritia.security.R;
import com.garritia.smarthome.tongfangUI.widget.zxing.CaptureActivity;

class DeviceSortClickListener implements OnClickListener{
	final DeviceFragment fragment;
	DeviceSortClickListener(DeviceFragment fragment){
		this.fragment = fragment ;
	}

	@Override
	public void onClick(View v) {
		// Dispatches on the tapped view's id, so one instance can serve all four buttons; any
		// other id does nothing.
		switch (v.getId()) {
		case R.id.sortLeftBtn:
			fragment.sortLeftBtn.setSelected(true);
			fragment.centreBtn.setSelected(false);
			fragment.sortRightBtn.setSelected(false);
			 fragment.updateData(1);
			break;
		case R.id.centreBtn:
			fragment.sortLeftBtn.setSelected(false);
			fragment.centreBtn.setSelected(true);
			fragment.sortRightBtn.setSelected(false);
			 fragment.updateData(2);
			break;
		case R.id.sortRightBtn:
			fragment.sortLeftBtn.setSelected(false);
			fragment.centreBtn.setSelected(false);
			fragment.sortRightBtn.setSelected(true);
			 fragment.updateData(3);
			break;
		case R.id.navRightBtn:
			Intent intent = new Intent(fragment.mainSocketActivity, CaptureActivity.class) ;
			// The capture activity is started from the fragment's activity, with the CODE extra
			// set to 2.
			intent.putExtra("CODE", 2) ;
			fragment.mainSocketActivity.startActivity(intent);
			
			
			break;
		default:
			break;
		}
	}

}

/*
 * Click handler that closes the dialog currently shown through DialogUtils, for use as a dismiss
 * button on the device fragment's dialogs.
 */
package com.garritia.smarthome.tongfangUI.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class DismissDialogClickListener implements OnClickListener{
	final DeviceFragment fragment;
	DismissDialogClickListener(DeviceFragment fragment){
		this.fragment = fragment;
	}
	@Override
	public void onClick(View view) {
		DialogUtils.dismissDialog();
	}

}

/*
 * Cancel button of the delete-timer dialog: it only dismisses the dialog, so the timer and the
 * setup screen stay unchanged.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class DeviceTimeDeleteCancelListener
		implements View.OnClickListener
{
	final DeviceTimeSetClickListener clickListener;
	
	DeviceTimeDeleteCancelListener(DeviceTimeSetClickListener clickListener)
	{
		this.clickListener = clickListener;
	}
	
	@Override
	public void onClick(View v)
	{
		DialogUtils.dismissDialog();
	}
}

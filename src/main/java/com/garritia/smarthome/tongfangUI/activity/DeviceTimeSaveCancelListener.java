/*
 * Cancel button of the save-timer dialog: it only dismisses the dialog, so the edited timer is
 * neither saved nor dropped.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class DeviceTimeSaveCancelListener
		implements View.OnClickListener
{
	final DeviceTimeSetClickListener clickListener;
	
	DeviceTimeSaveCancelListener(DeviceTimeSetClickListener clickListener)
	{
		this.clickListener = clickListener;
	}
	
	@Override
	public void onClick(View v)
	{
		DialogUtils.dismissDialog();
	}
}

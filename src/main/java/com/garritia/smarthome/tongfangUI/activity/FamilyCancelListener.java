/*
 * Cancel button of a family dialog: it only dismisses the dialog and leaves FamilyActivity as it
 * was.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class FamilyCancelListener
		implements View.OnClickListener
{
	final FamilyActivity activity;
	
	FamilyCancelListener(FamilyActivity activity)
	{
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v)
	{
		DialogUtils.dismissDialog();
	}
}

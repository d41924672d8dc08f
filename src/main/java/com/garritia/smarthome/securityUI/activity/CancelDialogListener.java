/*
 * Click handler that closes the dialog currently shown through DialogUtils by calling its static
 * dismissDialog; it is built with a TimeSetClickListener owner.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class CancelDialogListener implements View.OnClickListener {
	final TimeSetClickListener owner;

	CancelDialogListener(TimeSetClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) 
	{
		DialogUtils.dismissDialog();
	}
}

/*
 * Handler for the second button of the delete dialog built by DeleteTimeDialogListener; it only
 * dismisses the dialog, leaving the timer item in place.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class DeleteCancelListener implements View.OnClickListener {
	final DeleteTimeDialogListener owner;

	DeleteCancelListener(DeleteTimeDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		DialogUtils.dismissDialog();
	}
}

/*
 * Handler for the first button of the delete dialog: removes the owner's timer item from the
 * device by id, refreshes SecurityDeviceTimeActivity with updateData, then dismisses the dialog.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class DeleteConfirmListener implements View.OnClickListener {
	final DeleteTimeDialogListener owner;

	DeleteConfirmListener(DeleteTimeDialogListener owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		owner.activity.iDeviceTime.deleteTimeItem(owner.timeItem.id);
		owner.activity.updateData();
		DialogUtils.dismissDialog();
	}
}

/*
 * Closes the shared dialog when the cancel button of the delete-shortcut confirmation is tapped,
 * and leaves the shortcut in place.
 */
package com.garritia.smarthome.tongfangUI.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class DeleteShortcutCancelListener implements OnClickListener{
	final DeleteShortcutClickListener parent;
	DeleteShortcutCancelListener(DeleteShortcutClickListener parent){
		this.parent = parent;
	}
	@Override
	public void onClick(View view) {
		DialogUtils.dismissDialog();
	}
}

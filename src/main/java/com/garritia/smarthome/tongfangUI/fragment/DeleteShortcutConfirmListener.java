/*
 * Handles the confirm button of the delete-shortcut dialog. It asks the shortcut manager to delete
 * the shortcut, refreshes the home fragment only when the delete reports success, and closes the
 * dialog either way.
 */
package com.garritia.smarthome.tongfangUI.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.garritia.smarthome.bll.manage.DesktopShortcutManage;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class DeleteShortcutConfirmListener implements OnClickListener{
	final DeleteShortcutClickListener parent;

	DeleteShortcutConfirmListener(DeleteShortcutClickListener parent){
		this.parent = parent;
	}
	@Override
	public void onClick(View view) {
		if(DesktopShortcutManage.defaultManager().deleteDesktopShortcut(parent.shortcut)){
			parent.parent.fragment.updateData();
		}
		DialogUtils.dismissDialog();	
	}
}

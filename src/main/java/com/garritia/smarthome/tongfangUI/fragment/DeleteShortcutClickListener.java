/*
 * Opens a two-button confirmation dialog for deleting one home-screen shortcut. Its confirm and
 * cancel buttons get listeners that reach back through this object for the shortcut and the home
 * fragment.
 */
package com.garritia.smarthome.tongfangUI.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.garritia.smarthome.dal.user.DesktopShortcutInfo;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class DeleteShortcutClickListener implements OnClickListener{
	final HomeShortcutLongClickListener parent;
	final DesktopShortcutInfo shortcut;
	
	DeleteShortcutClickListener(HomeShortcutLongClickListener parent,DesktopShortcutInfo shortcut){
		this.parent = parent;
		this.shortcut = shortcut;
	}
	@Override
	public void onClick(View v) {
		// The dialog is shown on the fragment's activity, reached through the long-click listener;
		// the text asks whether to delete the shortcut icon from the home page.
		DialogUtils.showTipTwoButtonDialog(parent.fragment.mainSocketActivity,
				"删除快捷图标","快捷图标将会从首页消失", "确定", "取消",
				new DeleteShortcutConfirmListener(this), new DeleteShortcutCancelListener(this));
	}

}

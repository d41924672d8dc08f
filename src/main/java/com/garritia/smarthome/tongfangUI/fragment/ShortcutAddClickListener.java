/*
 * Option chosen in the long-press dialog: adds the device to the desktop shortcuts through
 * DesktopShortcutManage with type device, then closes the dialog.
 */
package com.garritia.smarthome.tongfangUI.fragment;

import android.view.View;

import com.garritia.smarthome.bll.manage.DesktopShortcutManage;
import com.garritia.smarthome.bll.manage.DesktopShortcutManage.DesktopShortcutType;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class ShortcutAddClickListener implements View.OnClickListener {
    final SmartDevice smartDevice;
    /**
     * The long-press listener that built this one; it is kept together with the device chosen at
     * that press.
     */
    final DeviceItemLongClickListener parentListener;

    ShortcutAddClickListener(DeviceItemLongClickListener deviceItemLongClickListener, SmartDevice smartDevice) {
        this.parentListener = deviceItemLongClickListener;
        this.smartDevice = smartDevice;
    }

    @Override
    public void onClick(View v) {
        // When this call returns true, a toast says the device already has a shortcut; the dialog
        // is closed on either result.
        if (DesktopShortcutManage.defaultManager().addDesktopShortcut(this.smartDevice, DesktopShortcutType.device)) {
            Logger.toast("当前设备已存在快捷方式");
        }
        DialogUtils.dismissDialog();
    }
}

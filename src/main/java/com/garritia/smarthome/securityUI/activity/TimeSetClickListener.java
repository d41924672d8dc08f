/*
 * Routes clicks on SecurityTimeSetActivity by view id. Back cancels the edit and returns to
 * SecurityDeviceTimeActivity for the same MAC, and the row hands the edited entry to the activity.
 * The two buttons open confirm dialogs for saving or deleting the timer. The activity field is
 * package-visible so that the dialog listeners created here can reach the screen.
 */
package com.garritia.smarthome.securityUI.activity;

import android.content.Intent;
import android.view.View;

import com.garritia.security.R;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class TimeSetClickListener implements View.OnClickListener {
    final SecurityTimeSetActivity activity;

    TimeSetClickListener(SecurityTimeSetActivity theActivity) {
        this.activity = theActivity;
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.title_back:
                activity.iDeviceTime.cancelEdit();
                Intent intent = new Intent(activity, SecurityDeviceTimeActivity.class);
                intent.putExtra("mac", activity.smartDevice.getDeviceMac());
                activity.startActivity(intent);
                activity.finish();

                activity.finish();
                break;

            case R.id.relativeLayout:
                // Passes the edited entry to the activity's own startActivity overload instead of
                // an Intent.
                activity.startActivity(activity.newSubInsTime);
                break;

            case R.id.btn_up:
                // saving is blocked while the time picker is still scrolling
                if (!activity.isScroll) {
                    DialogUtils.showTipTwoButtonDialog(
                            activity, "保存定时", "保存定时",
                            "确定",
                            "取消", new SaveConfirmListener(this), new DismissDialogListener(this));
                } else {
                    Logger.toast("请等待时间选择器停止");
                }
                break;

            // Unlike saving, deleting is offered even while the picker is scrolling.
            case R.id.btn_down:
                DialogUtils.showTipTwoButtonDialog(
                        activity, "删除定时", "删除定时",
                        "确定",
                        "取消", new TimeDelConfirmListener(this), new CancelDialogListener(this));
                break;
            default:
                break;
        }

    }
}

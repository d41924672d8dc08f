/*
 * Saves the activity's QR bitmap under the phone name, asks the media scanner to index the saved
 * image, then shows a one-button success dialog.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthome.util.FileHelper;
import com.garritia.smarthome.util.FilePath;

class UserCodeSaveClickListener implements View.OnClickListener {

    final UserCodeActivity activity;

    UserCodeSaveClickListener(UserCodeActivity userCodeActivity) {
        this.activity = userCodeActivity;
    }

    @Override
    public void onClick(View v) {
        //保存二维码
        FileHelper.saveBitmap(activity.bitmap, activity.phone, FilePath.PTAH_CODE);
        // 通知图库更新
        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        // The scan broadcast uses the image URI built from the same phone name as the save, so the
        // gallery can pick up that file.
        Uri uri = FileHelper.getImageUri(activity.phone);
        intent.setData(uri);
        activity.sendBroadcast(intent);
        //再弹出对话框提示保存成功
        String title  = "保存成功";
        String content  = "二维码保存成功";
        String confirm  = "确认返回";
        // The dialog follows without any check of the save, and its confirm button only dismisses
        // it.
        DialogUtils.showTipOneButtonDialog(activity,
                title, content, confirm, new UserCodeSaveConfirmClickListener(this));
    }
}

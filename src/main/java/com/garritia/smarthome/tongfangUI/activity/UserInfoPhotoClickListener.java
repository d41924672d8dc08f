/*
 * Prepares a time-named JPEG file in the activity's photo directory and launches the camera to
 * write the picture into it.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthome.util.DateFormatter;

import java.io.File;
import java.util.Date;

class UserInfoPhotoClickListener implements View.OnClickListener {

    final UserInfoActivity activity;

    UserInfoPhotoClickListener(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
        // The directory has to exist before the camera writes there. The result of mkdirs is not
        // checked, so a directory that already exists does no harm.
        activity.photoDir.mkdirs();// 准备好File目录
        // The file name is DateFormatter.format of this moment plus ".jpg", so the name changes
        // with the formatted time.
        Date date = new Date(System.currentTimeMillis());
        // mCurrentPhoto keeps the target path, since the camera writes to EXTRA_OUTPUT. Request
        // code CAMERA_OK tags this result.
        activity.mCurrentPhoto = new File(activity.photoDir, DateFormatter.format(date)
                + ".jpg");
        // Uri.fromFile turns mCurrentPhoto into a file URI for the camera app.
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(activity.mCurrentPhoto));
        activity.startActivityForResult(intent, activity.CAMERA_OK);
    }
}

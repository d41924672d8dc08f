package com.garritia.smarthome.tongfangUI.activity;

import android.content.Intent;
import android.view.View;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

/**
 * Opens the gallery to pick a portrait; the picked image comes back to onActivityResult with
 * request code ALBUM_OK.
 */
class PickAlbumListener implements View.OnClickListener {

    final UserInfoActivity activity;

    PickAlbumListener(UserInfoActivity userInfoActivity) {
        this.activity = userInfoActivity;
    }

    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog();
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        activity.startActivityForResult(intent, activity.ALBUM_OK);
    }
}

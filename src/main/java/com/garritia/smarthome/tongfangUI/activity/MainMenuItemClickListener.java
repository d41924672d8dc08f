/*
 * Maps a tap in the side menu to the screen it opens. It uses one position table when LoginSession
 * has a user id and another when the id is empty.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.garritia.smarthome.util.LoginSession;
import com.garritia.smarthome.tongfangUI.widget.zxing.CaptureActivity;

class MainMenuItemClickListener implements AdapterView.OnItemClickListener {

    final MainSocketActivity activity;

    MainMenuItemClickListener(final MainSocketActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent = null;
        // The menu rows must match these tables. Logged in: 0 family, 1 user info, 2 scanner, 3
        // user log, 4 about, 5 help. Logged out: 0 login, 1 scanner, 2 help, 3 about. getUserId
        // must not return null, since equals is called on it.
        if (!(LoginSession.getUserId().equals(""))) {
            switch (position) {
                case 0://家庭
                    intent = new Intent(activity, FamilyActivity.class);
                    break;
                case 1://用户信息
                    intent = new Intent(activity, UserInfoActivity.class);
                    break;
                case 2://扫一扫功能
                    intent = new Intent(activity, CaptureActivity.class);
                    // CaptureActivity receives the same CODE extra, 2, in both the logged-in and
                    // logged-out tables.
                    intent.putExtra("CODE", 2);
                    break;
                case 3://用户日志
                    intent = new Intent(activity, UserLogActivity.class);
                    break;
                case 4://关于
                    intent = new Intent(activity, AboutActivity.class);
                    break;
                case 5://帮助文档
                    intent = new Intent(activity, HelpDocumentActivity.class);
                    break;
            }
        } else {
            switch (position) {
                case 0://登录
                    intent = new Intent(activity, LoginActivity.class);
                    break;
                case 1://扫码
                    intent = new Intent(activity, CaptureActivity.class);
                    intent.putExtra("CODE", 2);
                    break;
                case 2://帮助
                    intent = new Intent(activity, HelpDocumentActivity.class);
                    break;
                case 3://关于
                    intent = new Intent(activity, AboutActivity.class);
                    break;
            }
        }

        // A position outside the current table leaves intent null and the tap is ignored. For
        // example, position 4 while logged out starts nothing.
        if (intent != null) {
            activity.startActivity(intent);
        }
    }
}

/*
 * Copies the account picked from the popup list into the account field, using the clicked position
 * as the index into userAccountList, then closes the popup.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;
import android.widget.AdapterView;

import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

class UserAccountItemClickListener implements AdapterView.OnItemClickListener {

    final UserChangeActivity activity;

    UserAccountItemClickListener(UserChangeActivity userChangeActivity) {
        this.activity = userChangeActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        activity.tv_user_account.setText(activity.userAccountList.get(position));
        DialogUtils.dismissPopup();
    }
}

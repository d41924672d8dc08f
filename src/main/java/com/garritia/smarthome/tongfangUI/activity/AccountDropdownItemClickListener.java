/*
 * Copies the chosen dropdown entry into the login account field, then dismisses the popup through
 * DialogUtils.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.view.View;
import android.widget.AdapterView;

import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

/**
 * Fills the account field from the dropdown. Position must index userAccountList.
 */
class AccountDropdownItemClickListener implements AdapterView.OnItemClickListener{

    final LoginActivity activity;

    AccountDropdownItemClickListener(final LoginActivity activity){
        this.activity = activity;
    }

    /**
     * The position is logged, then the text is set. The popup is dismissed only after the text is
     * set, so an exception from get leaves the popup open.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.log("测试下拉","s==="+position);
        //将点击的字符串付给editText
        this.activity.edit_account.setText(this.activity.userAccountList.get(position));
        //关闭框
        DialogUtils.dismissPopup();
    }
}

/*
 * Saves a new personal account name and password from SecurityModifyInfoActivity when the save
 * button is clicked. The checks run in a fixed order: name format, then that both password fields
 * match, then each password against the password rules. The first failure shows a toast and
 * returns. Only after every check passes are the name and the encrypted password sent to the
 * shared user object's userSaveAccount.
 */
package com.garritia.smarthome.securityUI.activity;

import android.view.View;

import com.garritia.smarthome.bll.securityManage.securityUserManage;
import com.garritia.smarthome.util.Encryptor;
import com.garritia.smarthome.util.InputValidator;
import com.garritia.smarthome.util.Logger;

class ModifyInfoSaveClickListener implements View.OnClickListener {
    private final SecurityModifyInfoActivity activity;

    ModifyInfoSaveClickListener(
            SecurityModifyInfoActivity theActivity) {
        this.activity = theActivity;
    }

    @Override
    public void onClick(View v) {

        // 判断账号是否符合格式
        if (!InputValidator.isValidUserName(activity.nameET.getText()
                .toString())) {
            Logger.toast("个性账号只能由字母和数字组成，且不能超过20位");
            return;
        }
        // 两次密码一致性
        if (!activity.pw2ET.getText().toString()
                .equals(activity.pwET.getText().toString())) {
            Logger.toast("两次密码不一致");
            return;
        }
        if (!InputValidator.isValidPassword(activity.pwET.getText()
                .toString())) {
            Logger.toast("1.混合密码长度不能低于6位和高于16位\n2.纯数字密码长度不能低于9位\n3.密码中不能包含空格");
            return;
        }
        if (!InputValidator.isValidPassword(activity.pw2ET
                .getText().toString())) {
            Logger.toast("1.混合密码长度不能低于6位和高于16位\n2.纯数字密码长度不能低于9位\n3.密码中不能包含空格");
            return;
        }
        // The password goes through Encryptor.encrypt, while the name is sent as typed.
        securityUserManage
                .getShare()
                .getUser()
                .userSaveAccount(
                        activity.nameET.getText()
                                .toString(),
                        Encryptor.encrypt(
                                activity.pwET.getText()
                                        .toString()));
    }
}

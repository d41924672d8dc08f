/*
 * Shows the current user's avatar, phone, nick and a QR code that encodes them. initData builds
 * the code text from CodeInfo over the user id, phone and nick. It draws the code with the saved
 * portrait as its logo, or a bundled square picture when no portrait is saved, and stores the
 * result under the phone in the code folder. The right navigation button opens a choice between
 * saving and sharing. Sharing sends the image URI that FileHelper gives for the phone through a
 * system chooser.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.bean.CodeInfo;
import com.garritia.smarthome.bll.manage.UserManage;
import com.garritia.smarthome.util.BitmapUtil;
import com.garritia.smarthome.util.FileHelper;
import com.garritia.smarthome.util.FilePath;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.util.QrCodeUtils;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthome.tongfangUI.widget.NavBarLayout;

/**
 * 类名: UserCodeActivity </br> 描述:个人二维码 </br>
 * */
public class UserCodeActivity extends BaseActivity {

    private ImageView iv_userpic;
    private TextView tv_user_account;
    private TextView tv_user_nick;

    private ImageView iv_code;
    /**
     * Key under which the portrait and the QR image are read and stored, and the one given to
     * getImageUri in share.
     */
    String phone;
    /**
     * Holds the generated QR bitmap after initData returns; it stays null if generation failed or
     * the content was empty.
     */
    Bitmap bitmap;

    private String uId;
    private String nick;

    /**
     * 初始化数据
     */
    private void initData() {
        uId = UserManage.getShare().getUser().getUserId();
        phone = UserManage.getShare().getUser().getUserPhone();
        nick = UserManage.getShare().getUser().getUserNick();
        tv_user_account.setText(phone);
        tv_user_nick.setText(nick);
        // The avatar is cut round for display, while the QR logo below uses the same portrait
        // uncropped.
        if (FileHelper.readBitmap(phone, FilePath.PATH_PORTRAIT) != null) {
            iv_userpic.setImageBitmap(BitmapUtil.toRoundBitmap(FileHelper.readBitmap(phone, FilePath.PATH_PORTRAIT)));
        }

        // Any exception from loading, encoding or saving is printed and swallowed, which leaves
        // iv_code without an image.
        try {
            Bitmap qrLogo;
            if (FileHelper.readBitmap(phone, FilePath.PATH_PORTRAIT) != null) {
                qrLogo = FileHelper.readBitmap(phone, FilePath.PATH_PORTRAIT);
            } else {
                // The fallback logo is the square variant of the default portrait, because the
                // code embeds it as a square.
                qrLogo = BitmapFactory.decodeResource(super.getResources(), R.drawable.portrait_default_square);
            }
            String qrCodeContent = new CodeInfo(uId, phone, nick).toString();

            Logger.log("生成的二维码:", qrCodeContent);
            // A QR code is only drawn and saved when CodeInfo produced some text.
            if (!TextUtils.isEmpty(qrCodeContent)) {
                bitmap = QrCodeUtils.createQrCode(qrCodeContent, qrLogo);
                iv_code.setImageBitmap(bitmap);
                // 保存下来
                FileHelper.saveBitmap(bitmap, phone, FilePath.PTAH_CODE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化视图
     */
    private void initView() {
        NavBarLayout layout = (NavBarLayout) findViewById(R.id.laginNavBar);
        layout.setTittle("我的二维码");
        layout.setLeftButtonImage(R.drawable.nav_back);
        layout.setRightButtonImage(R.drawable.icon_more);
        layout.setLeftButtonClick(new UserCodeCloseClickListener(this));
        layout.setRightButtonClick(new UserCodeNavClickListener(this));

        iv_userpic = (ImageView) findViewById(R.id.iv_userpic);
        tv_user_account = (TextView) findViewById(R.id.tv_user_account);
        tv_user_nick = (TextView) findViewById(R.id.tv_user_nick);
        iv_code = (ImageView) findViewById(R.id.iv_code);
    }

    /**
     * 点击右上角按钮
     */
    final void navBarClick() {
        // The listeners receive this activity, so the save and share actions can use its phone and
        // bitmap.
        DialogUtils.showSelectTwoDialog(this, "保存到手机", "分享", new UserCodeSaveClickListener(this), new UserCodeShareClickListener(this));
    }

    /**
     * 分享
     */
    final void share() {
        Uri imageUri = FileHelper.getImageUri(phone);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.putExtra(Intent.EXTRA_STREAM, imageUri);
        // The stream is announced as JPEG, and the chooser lets the user pick the app that
        // receives it.
        intent.setType("image/jpeg");
        startActivity(Intent.createChooser(intent, "使用以下内容完成操作"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usercode);
        // The views must exist before initData, which writes the texts and images into them.
        initView();
        initData();
    }

}

/*
 * Shows the signed-in user's profile and routes to the screens that edit it. Taps on the nick, QR,
 * password and account rows open other activities. The phone row starts a verification-code
 * request, and logout asks for confirmation first. A portrait change runs through onActivityResult
 * in steps: an album or camera result is sent to the system crop activity, and the 230×230 crop is
 * shown round, saved under the phone and uploaded. Upload and phone-change answers arrive as
 * EventBus events while the screen is resumed, since onResume registers them and onStop removes
 * them.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.bean.Bean;
import com.garritia.smarthome.bean.RChangePhone1;
import com.garritia.smarthome.bean.RUploadPortrait;
import com.garritia.smarthome.bll.manage.UserManage;
import com.garritia.smarthome.util.BitmapUtil;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.FileHelper;
import com.garritia.smarthome.util.FilePath;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthome.tongfangUI.widget.NavBarLayout;

import java.io.File;

/**
 * 类名: UserInfoActivity </br> 描述:用户信息 </br>
 * */
public class UserInfoActivity extends BaseActivity implements OnClickListener {
    /**
     * Request code of an album pick; its result is passed on to cropping.
     */
    final int ALBUM_OK = 1;
    /**
     * Request code of a camera shot; the result is read from mCurrentPhoto, not from the returned
     * intent.
     */
    final int CAMERA_OK = 2;
    /**
     * Request code of the crop step, which delivers the final portrait bitmap.
     */
    private final int CUT_OK = 3;

    private ImageView iv_userpic;
    private LinearLayout ll_user_nick;
    private TextView tv_user_nick;

    private RelativeLayout rl_user_code;
    private RelativeLayout rl_alter_phone;
    private RelativeLayout rl_alter_password;
    private RelativeLayout rl_change_account;
    private Button btn_logout;
    private TextView tv_phone;

    private String phone;
    private String nick;

    /**
     * External-storage camera folder, fixed when the activity is created.
     */
    File photoDir = new File(Environment.getExternalStorageDirectory() + "/DCIM/Camera");// 拍照照片存放路径
    /**
     * Set before the camera is started and dereferenced when a CAMERA_OK result comes back, so it
     * must not be null at that point.
     */
    File mCurrentPhoto;// 照相机拍下的文件

    private void changePhone1(EventMessage msg) {
        // Closes the "正在发送手机验证码" progress dialog opened in onClick before the result is checked.
        DialogUtils.dismissDialog();
        if (msg != null) {
            RChangePhone1 result = (RChangePhone1) msg.data;
            int count = result.getCount();
            String phone = UserManage.getShare().getUser().getUserPhone();
            // On OK, AuthCodeActivity gets the source label "修改手机", the count from the answer and
            // the current phone, which it needs to continue the change.
            if (result.mode() == Bean.OK) {
                Intent intent = new Intent(UserInfoActivity.this, AuthCodeActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("source", "修改手机");
                bundle.putInt("count", count);
                bundle.putString("phone", phone);
                intent.putExtras(bundle);
                startActivity(intent);
            } else if (result.mode() == Bean.TOAST) {
                Logger.toast(result.getStatusMsg());
            } else if (result.mode() == Bean.DIALOG) {
                DialogUtils.showTipDialog(UserInfoActivity.this, "修改手机", result.getStatusMsg());
            }
        }
    }

    /**
     * 剪切照片
     * 
     * @param imageUri
     */
    private void clipPhoto(Uri imageUri) {
        // Asks a crop activity for a square 1:1 area scaled to 230×230, with the bitmap returned
        // inline in the "data" extra rather than written to a file.
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(imageUri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 230);
        intent.putExtra("outputY", 230);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, CUT_OK);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        // Runs on every resume, so a nick or portrait changed on another screen shows when the
        // user returns.
        phone = UserManage.getShare().getUser().getUserPhone();
        nick = UserManage.getShare().getUser().getUserNick();
        tv_user_nick.setText(nick);
        if (!TextUtils.isEmpty(phone)) {
            // Masks the middle of the number and keeps three leading and four trailing characters,
            // e.g. "abcdefghijk" becomes "abc****hijk"; the phone needs at least 11 characters.
            tv_phone.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
        }
        if (FileHelper.readBitmap(phone, FilePath.PATH_PORTRAIT) != null) {
            iv_userpic.setImageBitmap(BitmapUtil.toRoundBitmap(FileHelper.readBitmap(phone, FilePath.PATH_PORTRAIT)));
        }
    }

    private void initEvent() {
        // Handlers are named by string, so renaming uploadPortrait or changePhone1 means changing
        // these strings too.
        EventBus.getInstance().register(this, "UPLOAD_PORTRAIT", "uploadPortrait");
        EventBus.getInstance().register(this, "CHANGEPHONE1_CALLBACK", "changePhone1");
    }

    /**
     * 初始化视图
     */
    private void initView() {
        NavBarLayout layout = (NavBarLayout) findViewById(R.id.laginNavBar);
        layout.setTittle("用户信息");
        layout.setLeftButtonImage(R.drawable.nav_back);
        layout.setLeftButtonClick(new UserInfoCloseClickListener(this));
        layout.hideRightButton();

        iv_userpic = (ImageView) findViewById(R.id.iv_userpic);

        ll_user_nick = (LinearLayout) findViewById(R.id.ll_user_nick);
        tv_user_nick = (TextView) findViewById(R.id.tv_user_nick);

        rl_user_code = (RelativeLayout) findViewById(R.id.rl_user_code);
        rl_alter_phone = (RelativeLayout) findViewById(R.id.rl_alter_phone);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        rl_alter_password = (RelativeLayout) findViewById(R.id.rl_alter_password);
        rl_change_account = (RelativeLayout) findViewById(R.id.rl_change_account);
        btn_logout = (Button) findViewById(R.id.btn_logout);

        // The phone is drawn underlined, with anti-aliasing on that paint.
        tv_phone.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        tv_phone.getPaint().setAntiAlias(true);

        iv_userpic.setOnClickListener(this);
        ll_user_nick.setOnClickListener(this);
        rl_user_code.setOnClickListener(this);
        rl_alter_phone.setOnClickListener(this);
        rl_alter_password.setOnClickListener(this);
        rl_change_account.setOnClickListener(this);
        btn_logout.setOnClickListener(this);
    }

    /**
     * Reports the answer to the upload started in the CUT_OK branch: OK is only logged, TOAST and
     * DIALOG show the server message.
     */
    private void uploadPortrait(EventMessage msg) {
        if (msg != null) {
            RUploadPortrait result = (RUploadPortrait) msg.data;
            if (result.mode() == Bean.OK) {
                Logger.log("用户头像上传", "上传成功");
            } else if (result.mode() == Bean.TOAST) {
                Logger.toast(result.getStatusMsg());
            } else if (result.mode() == Bean.DIALOG) {
                DialogUtils.showTipDialog(UserInfoActivity.this, "用户头像上传", result.getStatusMsg());
            }
        }
    }

    /**
     * 用户头像设置
     */
    private void userPortraitSet() {
        // Offers camera or album; the listeners receive this activity so they can start the
        // request with CAMERA_OK or ALBUM_OK.
        DialogUtils.showSelectTwoDialog(this, "拍照", "从相册选择", new UserInfoPhotoClickListener(this), new PickAlbumListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Bitmap bitmap;
        switch (requestCode) {
        // A cancelled album pick returns no intent, so nothing is cropped.
        case ALBUM_OK:
            if (data != null) {
                Uri imageUri = data.getData();
                clipPhoto(imageUri);
            }
            break;
        case CAMERA_OK:
            // Continues only if the camera actually wrote the file.
            if (mCurrentPhoto.exists()) {
                Uri imageUri = Uri.fromFile(mCurrentPhoto);
                clipPhoto(imageUri);
            }
            break;
        case CUT_OK:
            // The crop is taken as done when the "data" extra holds a bitmap; the result code is
            // not checked.
            if (data != null && data.getParcelableExtra("data") != null) {
                // 得到图片,显示相应用户头像
                bitmap = (Bitmap) data.getParcelableExtra("data");
                iv_userpic.setImageBitmap(BitmapUtil.toRoundBitmap(bitmap));
                // The portrait is saved before the upload, which takes it from the file stored
                // under the phone.
                FileHelper.saveBitmap(bitmap, phone, FilePath.PATH_PORTRAIT);
                UserManage.getShare().getUser().uploadPortrait();
            } else {
                // Without a cropped bitmap, the last saved portrait is shown again, or the default
                // picture if none was saved.
                if (FileHelper.readBitmap(phone, FilePath.PATH_PORTRAIT) != null) {
                    // 显示已保存的头像
                    iv_userpic.setImageBitmap(BitmapUtil.toRoundBitmap(FileHelper.readBitmap(phone, FilePath.PATH_PORTRAIT)));
                } else {
                    // 显示默认头像
                    iv_userpic.setImageResource(R.drawable.portrait_default);
                }
            }
            break;
        }
    }

    @Override
    public void onClick(View v) {
        // 要跳转的Intent
        Intent intent = null;

        // Branches that only open a dialog or start a request leave intent null, so nothing is
        // started for them below.
        switch (v.getId()) {
        case R.id.iv_userpic:
            userPortraitSet();
            break;
        case R.id.ll_user_nick:
            intent = new Intent(UserInfoActivity.this, AlterNameActivity.class);
            intent.putExtra("CODE", AlterNameActivity.ALTER_NICK_CODE);
            break;
        case R.id.rl_user_code:
            intent = new Intent(UserInfoActivity.this, UserCodeActivity.class);
            break;
        case R.id.rl_alter_phone:
            DialogUtils.showProgressDialog(this, "正在发送手机验证码");
            // The answer comes back as a "CHANGEPHONE1_CALLBACK" event that changePhone1 handles.
            UserManage.getShare().getUser().changePhoneStep1();
            break;
        case R.id.rl_alter_password:
            intent = new Intent(UserInfoActivity.this, AccountActivity.class);
            Bundle bundle = new Bundle();
            // AccountActivity reads "source" to act as the password-change screen.
            bundle.putString("source", "修改密码");
            intent.putExtras(bundle);
            break;
        case R.id.rl_change_account:
            intent = new Intent(UserInfoActivity.this, UserChangeActivity.class);
            break;
        case R.id.btn_logout:
            DialogUtils
                    .showTipTwoButtonDialog(this, "确认退出", "确定退出该账号", "确定", "取消", new UserInfoLogoutClickListener(this), new UserInfoCancelClickListener(this));
            break;
        }
        if (intent != null) {
            startActivity(intent);// 跳转到不同Activity
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_userinfo);
        // Only the views are set up here; data and event registration wait for onResume.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
        // Each resume registers again and each onStop unregisters, so handlers run only while the
        // screen is in the foreground.
        initEvent();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // An answer that arrives after this point is not handled here, and its progress dialog is
        // not closed by this screen.
        EventBus.getInstance().unregister(this);
    }

}

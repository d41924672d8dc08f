/*
 * One edit screen renames three things, chosen by the integer CODE extra: the user's nickname, a
 * smart device's name or a family member's remark. initData reads the extras and fills the box
 * with the current value. In nickname and device modes it also registers EventBus handlers by
 * method name. AlterName sends the URL-encoded text through the logged-in user, and the matching
 * handler updates the local copy and closes the screen. Remark mode sends nothing and instead
 * opens FamilyActivity with the new remark, member id and list position. All handlers are
 * unregistered in onDestroy.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.bean.Bean;
import com.garritia.smarthome.bean.RChangeNick;
import com.garritia.smarthome.bean.RDeviceName;
import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.bll.AppState;
import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.bll.manage.UserManage;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.InputValidator;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthome.tongfangUI.widget.NavBarLayout;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 修改名称页面（昵称、设备名称、备注）
 */
public class AlterNameActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key for the mode. The three constants below are its values; any other value
     * sets no title or text, and checkName then rejects every non-empty input.
     */
    public static final String CODE = "CODE";
    public static final int ALTER_NICK_CODE = 1;
    public static final int ALTER_DEVICE_NAME_CODE = 2;
    public static final int ALTER_FAMILY_REMARKS_CODE = 3;
    EditText et_nick;
    TextView tv_error_hint;
    ImageView iv_delete;
    /**
     * Current mode read from CODE; it is 0 when the extra is missing.
     */
    int value = 0;
    /**
     * Text last taken by AlterName; the handlers store this value as the new nickname or device
     * name, so it must be set before the reply arrives.
     */
    private String nick = "";
    private NavBarLayout layout;
    /**
     * Looked up by MAC only in device-name mode; stays null in the other modes.
     */
    SmartDevice smartDevice;
    /**
     * Label such as "昵称" inserted into the progress text and the error hints.
     */
    String nameType = "";
    private String uId = "";
    private String remark = "";
    /**
     * List position received and handed back unchanged in remark mode.
     */
    private int position;

    /**
     * 命名
     */
    final void AlterName() {
        // Encodes with the platform default charset and decodes as UTF-8; on Android, whose
        // default is UTF-8, this gives back the same text.
        try {
            nick = new String(et_nick.getText().toString().getBytes(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Nickname and device modes send a request and wait for alterNick or deviceChangeName;
        // remark mode returns the value at once.
        switch (value) {
            case ALTER_NICK_CODE:
                DialogUtils.showProgressDialog(this, "正在修改" + nameType);
                try {
                    UserManage.getShare().getUser().changeUserNick(URLEncoder.encode(nick, "utf8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case ALTER_DEVICE_NAME_CODE:
                DialogUtils.showProgressDialog(this, "正在修改" + nameType);
                try {
                    UserManage.getShare().getUser().sendChangeDeviceName(smartDevice.getDeviceMac(), URLEncoder.encode(nick, "utf8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                break;
            case ALTER_FAMILY_REMARKS_CODE:
                // Starts FamilyActivity with remark, uId and position, then finishes, so this
                // screen does not stay on the back stack.
                Intent intent = new Intent(this, FamilyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("remark", nick);
                bundle.putString("uId", uId);
                bundle.putInt("position", position);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
                break;
        }
    }

    /**
     * 修改昵称回调
     */
    private void alterNick(EventMessage message) {
        // On OK it stores the value sent as the cached user nickname and closes; TOAST and DIALOG
        // leave the screen open for another try.
        DialogUtils.dismissDialog();
        if (message != null) {
            RChangeNick responseChangeNick = (RChangeNick) message.data;
            int mode = responseChangeNick.mode();
            if (mode == Bean.OK) {
                UserManage.getShare().getUser().setUserNick(nick);
                finish();
            } else if (mode == Bean.TOAST) {
                Logger.log(responseChangeNick.getStatusMsg());
            } else if (mode == Bean.DIALOG) {
                DialogUtils.showTipDialog(this, "修改昵称", responseChangeNick.getStatusMsg());
            }
        }
    }

    /**
     * App的状态变化回调
     *
     * @param object 回调消息
     */
    private void appStateChange(EventMessage object) {
        // Registered only in device-name mode; any app state change closes the screen.
        finish();
    }

    /**
     * 验证名称合法性
     *
     * @return 是否合法
     */
    final boolean checkName() {
        // Also writes the hint as a side effect: cleared when valid, otherwise it states the
        // limits. Nicknames and remarks share isValidName, and device names use isValidDeviceName.
        // Empty text is always invalid, so in nickname mode "" shows "昵称不能为空" and returns false.
        boolean isName = true;
        String name = et_nick.getText().toString();
        if (!TextUtils.isEmpty(name))
            switch (value) {
                case ALTER_NICK_CODE:
                case ALTER_FAMILY_REMARKS_CODE:
                    if (InputValidator.isValidName(name)) {
                        tv_error_hint.setText("");
                    } else {
                        isName = false;
                        tv_error_hint.setText(nameType + "长度为1-20个字符\n而且必须只能是中文、数字、字母\n其中中文不能大于6个");
                    }
                    break;
                case ALTER_DEVICE_NAME_CODE:
                    if (InputValidator.isValidDeviceName(name)) {
                        tv_error_hint.setText("");
                    } else {
                        isName = false;
                        tv_error_hint.setText(nameType + "长度为1-15个字符\n而且必须只能是中文、数字、字母\n其中中文不能大于5个");
                    }
                    break;
                default:
                    isName = false;
                    break;
            }
        else {
            isName = false;
            tv_error_hint.setText(nameType + "不能为空");
        }
        return isName;
    }

    /**
     * 修改设备名称回调
     *
     * @param object 回调消息
     */
    private void deviceChangeName(EventMessage object) {
        // On OK it sets the new name on the shared device object, reopens DeviceSocketInfoActivity
        // for the same MAC and finishes, the same path onBackPressed takes in this mode.
        DialogUtils.dismissDialog();
        if (object != null) {
            RDeviceName responseDeviceName = (RDeviceName) object.data;
            int mode = responseDeviceName.mode();
            if (mode == Bean.OK) {
                smartDevice.setDeviceName(nick);
                Intent intent = new Intent(this, DeviceSocketInfoActivity.class);
                intent.putExtra("mac", smartDevice.getDeviceMac());
                startActivity(intent);
                finish();
            } else if (mode == Bean.TOAST) {
                Logger.log(responseDeviceName.getStatusMsg());
            } else if (mode == Bean.DIALOG) {
                DialogUtils.showTipDialog(this, "修改设备名称", responseDeviceName.getStatusMsg());
            }
        }
    }

    /**
     * 设备离线回调
     *
     * @param object 回调消息
     */
    private void deviceTimeOut(EventMessage object) {
        // Acts only while the app state is ApplicationActivate; in any other state it just
        // finishes. A device in the data leads to MainSocketActivity only if its MAC matches the
        // device being renamed; null data always does. This screen is not finished in the active
        // case.
        if (AppController.getInstance().state == AppState.ApplicationActivate) {
            DialogUtils.dismissDialog();
            Intent intent = new Intent(this, MainSocketActivity.class);
            if (object.data != null) {
                SmartDevice d = (SmartDevice) object.data;
                if (smartDevice.getDeviceMac().equals(d.getDeviceMac())) {
                    startActivity(intent);
                }
            } else {
                startActivity(intent);
            }
        } else {
            finish();
        }
    }

    /**
     * 隐藏软键盘
     */
    private void hideInput() {
        // Besides closing the keyboard and dropping focus, it hides the delete icon.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(et_nick.getWindowToken(), 0);
        et_nick.clearFocus();
        iv_delete.setVisibility(View.GONE);
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        // Missing extras give 0 for value and position and null for uId and remark.
        value = intent.getIntExtra(CODE, 0);
        uId = intent.getStringExtra("uId");
        remark = intent.getStringExtra("remark");
        position = intent.getIntExtra("position",0);
        switch (value) {
            case ALTER_NICK_CODE:
                layout.setTittle("修改昵称");
                nameType = "昵称";
                et_nick.setText(UserManage.getShare().getUser().getUserNick());
                EventBus.getInstance().register(this, "ALTER_NICK", "alterNick");
                break;
            case ALTER_DEVICE_NAME_CODE:
                layout.setTittle("修改名称");
                nameType = "设备名称";
                String mac = intent.getStringExtra("mac");
                // Looks the device up by MAC in the manager's map; the next line needs a device to
                // exist for that MAC.
                smartDevice = SmartDeviceManage.defaultManager().getDeviceHashMap().get(mac);
                et_nick.setText(smartDevice.getDeviceName());
                // Device mode listens for three events: device offline, app state change and the
                // rename reply; each last argument names a method of this class.
                EventBus.getInstance().register(this, "DEVICE_NOT_LINE_CAllBACk", "deviceTimeOut");
                EventBus.getInstance().register(this, "APP_STATE_CHANGE_CALLBACK", "appStateChange");
                EventBus.getInstance().register(this, "DEVICE_MESSAGE_NAME_CAllBACk", "deviceChangeName");
                break;
            case ALTER_FAMILY_REMARKS_CODE:
                layout.setTittle("修改备注");
                nameType = "备注";
                // A null or empty remark leaves the box empty.
                if (!TextUtils.isEmpty(remark)) {
                    et_nick.setText(remark);
                }
                break;
        }
    }

    /**
     * 初始化控件
     */
    private void initView() {
        // The left button goes back and the right "done" button submits; both listeners are given
        // this activity.
        layout = (NavBarLayout) findViewById(R.id.laginNavBar);
        layout.setLeftButtonImage(R.drawable.nav_back);
        layout.setRightButtonImage(R.drawable.icon_done);
        layout.setLeftButtonClick(new AlterNameBackClickListener(this));
        layout.setRightButtonClick(new AlterNameSubmitClickListener(this));
        et_nick = (EditText) findViewById(R.id.et_nick);
        iv_delete = (ImageView) findViewById(R.id.iv_delete);
        tv_error_hint = (TextView) findViewById(R.id.tv_error_hint);
        et_nick.setOnClickListener(this);
        iv_delete.setOnClickListener(this);
        //输入框数据变化监听
        textChangeListener();
    }

    /**
     * 初始化输入事件
     */
    private void textChangeListener() {
        //焦点的监听
        et_nick.setOnFocusChangeListener(new AlterNameFocusListener(this));
        //输入框数据变化监听
        et_nick.addTextChangedListener(new AlterNameTextWatcher(this));
    }

    @Override
    public void onBackPressed() {
        // Going back from device-name mode reopens that device's info page.
        if (value == ALTER_DEVICE_NAME_CODE) {
            Intent intent = new Intent(this, DeviceSocketInfoActivity.class);
            intent.putExtra("mac", smartDevice.getDeviceMac());
            startActivity(intent);
            finish();
        } else {
            finish();
        }
        // This runs after finish() in both branches.
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        // Clearing the box through setText also notifies the text watcher added in
        // textChangeListener.
        switch (v.getId()) {
            case R.id.et_nick:
                et_nick.requestFocus();
                break;
            case R.id.iv_delete:
                et_nick.setText("");
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initView must run before initData because initData writes into the views; here event
        // registration happens inside initData, once per creation.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alternick);
        initView();
        initData();
    }

    @Override
    protected void onDestroy() {
        // Unregistering only on destroy keeps the handlers active while the screen is in the
        // background.
        super.onDestroy();
        EventBus.getInstance().unregister(this);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Each touch that reaches the activity hides the keyboard and the delete icon before
        // default handling.
        hideInput();
        return super.onTouchEvent(event);
    }
}

/*
 * Application subclass that sets up process-wide state at startup. It initializes the LitePal
 * database, sets up AppController and registers for the FAMILY_ADD_CONFIRM event. When that event
 * arrives, familyAddConfirm closes any open dialog and reports the invitation reply as a toast or
 * a dialog, depending on its mode. It also holds a reference to the main socket activity and a few
 * static flags.
 */
package com.garritia.smarthome.tongfangUI;

import android.app.Application;
import android.widget.Toast;

import com.garritia.smarthome.bean.Bean;
import com.garritia.smarthome.bean.RFamily;
import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.tongfangUI.activity.MainSocketActivity;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

import org.litepal.LitePalApplication;

public class HomeApp extends Application {

    /**
     * Private and never reassigned in this class, so isGreePhone() returns false.
     */
    private static boolean isGreePhone = false;
    private MainSocketActivity mainSocketActivity;
    //判断是否为第一次运行APP
    public static boolean isFirstAPP;
    public static boolean isAPP;

    public static Toast mToast;

    @Override
    public void onCreate() {
        super.onCreate();
        //初始化数据库
        LitePalApplication.initialize(this);

        //AppController初始化
        AppController.init(this);
        AppController.getInstance();
        isFirstAPP = false;
        // Registration comes last, after the database and controller are ready, since
        // familyAddConfirm uses AppController to find the current activity.
        initEvent();
    }

    private void initEvent(){
        // familyAddConfirm 通过方法名反射调用
        EventBus.getInstance().register(this, "FAMILY_ADD_CONFIRM", "familyAddConfirm");
    }

    /**
     * 收到EventBus：确认邀请
     */
    private void familyAddConfirm(EventMessage message){
        // The dialog is dismissed before the null check, so even a null message closes it.
        DialogUtils.dismissDialog();
        if(message == null){
            return;
        }

        // message.data must hold an RFamily; any other type makes this cast throw.
        RFamily familyAddRecite = (RFamily)message.data;
        // OK needs no feedback, TOAST shows the status text in a toast, DIALOG in a dialog on the
        // current screen; any other mode does nothing.
        if(familyAddRecite.mode() == Bean.OK){
            return;
        }

        if(familyAddRecite.mode() == Bean.TOAST){
            Logger.toast(familyAddRecite.getStatusMsg());
            return;
        }

        if(familyAddRecite.mode() == Bean.DIALOG){
            // The tip dialog opens on whichever activity AppController reports as current and
            // shows the reply's status text.
            DialogUtils.showTipDialog(AppController.getInstance().getCurrentActivity(), "邀请信息回复", familyAddRecite.getStatusMsg());
            return;
        }

    }

    public MainSocketActivity getMainSocketActivity() {
        return mainSocketActivity;
    }

    /**
     * Keeps a strong reference to the activity until it is replaced or set to null.
     */
    public void setMainSocketActivity(MainSocketActivity mainSocketActivity) {
        this.mainSocketActivity = mainSocketActivity;
    }

    public static boolean isGreePhone() {
        return isGreePhone;
    }

}

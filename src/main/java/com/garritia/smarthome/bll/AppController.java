package com.garritia.smarthome.bll;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;

import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.bll.manage.UserManage;
import com.garritia.smarthome.comm.MessageManager;
import com.garritia.smarthome.comm.WebSocketState;
import com.garritia.smarthome.tongfangUI.HomeApp;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.LoginSession;

import java.util.HashMap;
import java.util.Map;

/**
 * The application's session and state: created once by HomeApp, usable wherever a Context is
 * needed, and told by every screen when it starts.
 */
public class AppController extends ContextWrapper {
    private static AppController instance;

    public AppState state = AppState.ApplicationActivate;
    public NetState netState = NetState.Net_WIFI;
    public Handler handler;
    public int reconnectCount;

    private Activity currentActivity;
    private final Map<String, Class<?>> activityClasses = new HashMap<>();
    private int startedActivities;

    private AppController(HomeApp app) {
        super(app);
        handler = new SocketMessageHandler(this);
        app.registerActivityLifecycleCallbacks(new StartedCounter());
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                setNetState();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    /**
     * Follows the connectivity; every change is announced as NET_STATE_CHANGE, and a network that
     * comes back reconnects the logged-in user.
     */
    private void setNetState() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        NetState now = info == null || !info.isConnected() ? NetState.Net_Non
                : info.getType() == ConnectivityManager.TYPE_WIFI ? NetState.Net_WIFI : NetState.Net_3G;
        if (netState != now) {
            boolean back = netState == NetState.Net_Non;
            netState = now;
            EventBus.getInstance().post("NET_STATE_CHANGE");
            if (back) {
                reset();
            }
        }
    }

    public static void init(HomeApp app) {
        instance = new AppController(app);
    }

    public static AppController getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance == null ? null : instance.getBaseContext();
    }

    /**
     * Every change is announced as APP_STATE_CHANGE_CALLBACK.
     */
    public void setState(AppState state) {
        if (this.state != state) {
            this.state = state;
            EventBus.getInstance().post("APP_STATE_CHANGE_CALLBACK");
        }
    }

    /**
     * @return true when no activity of the app is started, e.g. in onStop of the last one
     */
    public boolean isAppInBackground() {
        return startedActivities == 0;
    }

    public void setCurrentActivity(Activity activity) {
        currentActivity = activity;
    }

    public Activity getCurrentActivity() {
        return currentActivity;
    }

    public void registerActivityClass(String name, Class<?> activityClass) {
        activityClasses.put(name, activityClass);
    }

    /**
     * @return whether a network is connected
     */
    public boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * @return whether requests of the logged-in user can go out: connected and holding a cookie
     */
    public boolean isReady() {
        return isConnected() && !LoginSession.getSessionId().equals("");
    }

    /**
     * After a login or logout: the push channel of the previous session is closed; a logged-in
     * user gets the push address; the devices are looked for again (the account's list when
     * logged in, and the LAN).
     */
    public void reset() {
        reconnectCount = 0;
        MessageManager.getInstance().resetTcp();
        if (!LoginSession.getSessionId().equals("")) {
            UserManage.getShare().getUser().getCometadr();
        }
        SmartDeviceManage.defaultManager().refresh();
    }

    public void refreshDevices() {
        SmartDeviceManage.defaultManager().refresh();
    }

    /**
     * The main screen starts the saved session's push channel and device list, unless a login
     * already did.
     */
    public void onMainCreated() {
        if (MessageManager.getInstance().getTcpClient() == WebSocketState.WS_STATE_CLOSE) {
            reset();
        }
    }

    /**
     * Leaving the main screen with back closes the push channel; onMainCreated opens it again.
     */
    public void exitOnBack() {
        MessageManager.getInstance().resetTcp();
    }

    /**
     * The phone goes to a device's access point (true) and comes back (false): then the devices
     * are looked for again, the new one among them.
     */
    public void setApMode(boolean apMode) {
        if (!apMode) {
            refreshDevices();
        }
    }

    /**
     * A security user has logged in: the devices are looked for again, now for this user.
     */
    public void onLoginSuccess() {
        refreshDevices();
    }

    /**
     * Counts the started activities; Activity.onStop reports the stop before a screen's own
     * onStop code runs.
     */
    private class StartedCounter implements Application.ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}

package com.garritia.smarthome.util;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.garritia.smarthome.bll.AppController;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts and finishes activities; knows the live ones from the first getInstance() on.
 */
public class AppManager implements Application.ActivityLifecycleCallbacks {
    private static AppManager instance;
    private final List<Activity> activities = new ArrayList<>();

    public static synchronized AppManager getInstance() {
        if (instance == null) {
            instance = new AppManager();
            ((Application) AppController.getContext().getApplicationContext())
                    .registerActivityLifecycleCallbacks(instance);
        }
        return instance;
    }

    public void startActivity(Activity from, Class<?> cls, Bundle extras) {
        Intent intent = new Intent(from, cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        from.startActivity(intent);
    }

    public void finishActivity(Activity activity) {
        activity.finish();
    }

    public void finishAllActivities() {
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}

/*
 * Shows the about screen: onCreate inflates the layout, then initView sets up the navigation bar
 * with a back button and writes the installed app's version name, prefixed with "V", into the
 * version label. getVersion asks the package manager for this app's own package info. If that
 * lookup fails, it prints the stack trace and returns an empty string, so the label reads just
 * "V".
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.tongfangUI.widget.NavBarLayout;

/**
 * 关于
 */
public class AboutActivity extends Activity {

    private TextView tv_version;

    /**
     * 初始化控件
     */
    private void initView() {
        NavBarLayout layout = (NavBarLayout) findViewById(R.id.laginNavBar);
        layout.setTittle("关于");
        layout.setLeftButtonImage(R.drawable.nav_back);
        layout.setLeftButtonClick(new AboutCloseListener(this));
        tv_version = (TextView) findViewById(R.id.tv_version);
        // getVersion runs twice in this method, once for display and once for the log line, and
        // each call repeats the package lookup.
        tv_version.setText("V" + getVersion());
        Logger.log("当前应用版本号:",getVersion());
    }

    /**
     * 获取版本号
     *
     * @return 应用版本号
     */
    public String getVersion() {
        // This value is returned as is when getPackageInfo throws.
        String version = "";
        PackageManager packageManager = getPackageManager();//获取系统参数
        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        initView();
    }
}

/*
 * Hosts the four-tab home screen on a FragmentTabHost, each tab bound to one fragment class. While
 * started, it registers for "SECURITY_CHECKAPPVERSION" and offers an upgrade dialog when the
 * check's flag is 1. onResume and onStop move AppController between its active and background
 * states. onStop also unregisters from events and saves the smart devices, and the back key kills
 * the process.
 */
package com.garritia.smarthome.securityUI.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.garritia.security.R;
import com.garritia.smarthome.bean.RSecurityCheckversion;
import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.bll.AppState;
import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.securityUI.fragment.SecurityAddDeviceFragment;
import com.garritia.smarthome.securityUI.fragment.SecurityDeviceControlFragment;
import com.garritia.smarthome.securityUI.fragment.SecurityDeviceInfoFragment;
import com.garritia.smarthome.securityUI.fragment.SecurityUserInfoFragment;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthome.util.AppManager;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.Logger;

import java.util.ArrayList;
import java.util.List;

public class SecurityMainActivity extends FragmentActivity {

    FragmentTabHost mTabHost;
    //Layout布局填充器
    private LayoutInflater layoutInflater;
    //Fragment集合
    private List<Fragment> fragmentList;

    //Tab选项卡的文字
    private final String[] tabIndicator = {"设备详情","添加设备","设备控制","个人相关"};
    //Tab选项卡的图片
    private final int[] tabImage = {R.drawable.security_tab_deviceinfo_selector,R.drawable.security_tab_adddevice_selector,
            R.drawable.security_tab_control_selector,R.drawable.security_tab_user_selector};
    //存放Fragment的数组
    private Class[] fragmentArray = {SecurityDeviceInfoFragment.class,SecurityAddDeviceFragment.class,
            SecurityDeviceControlFragment.class,SecurityUserInfoFragment.class};

    private ViewPager.OnPageChangeListener onPageChangeListener = new TabPageChangeListener(this);
    /**
     * 版本更新
     */
    private void appVersion(EventMessage m) {
        if(m !=null){
            RSecurityCheckversion checkversion = (RSecurityCheckversion)m.data;
            // A flag of 1 shows the two-button upgrade dialog; any other flag only logs.
            if(checkversion.getFlag() ==1){
                Logger.log("app升级","不可用，需要升级");
                DialogUtils.showTipTwoButtonDialog(this, "版本升级", "发现新版本，是否升级？","我知道了", "升级",
                        new MainClickListener(this), new UpdateClickListener(this,checkversion));
            }else{
                Logger.log("app升级","可用，不需要升级");
            }
        }
    }
    /**
     * 自定义每个Item的布局View
     */
    private View getTabItemView(int index) {
        // Inflated with no parent, so each call returns a fresh view holding only the image at
        // tabImage[index].
        View view = layoutInflater.inflate(R.layout.security_tab_item_view, null);
        ImageView tabIndicator = (ImageView) view.findViewById(R.id.securityTabIndicator);
        tabIndicator.setImageResource(tabImage[index]);

        return view;
    }
    /**
     * 初始化Tab选项卡
     */
    private void iniTabHost() {
        layoutInflater = LayoutInflater.from(this);
        mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
        // setup must run before addTab; fragmentList is cleared first, so a rebuild does not
        // append duplicate entries.
        mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
        fragmentList.clear();
        //Fragment数组
        int count = fragmentArray.length;
        for (int i = 0; i < count; i++) {
            //为每一个Tab选项卡做一个初始化的设置
            final View tabItemView = this.getTabItemView(i);
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec( tabIndicator[i] ).setIndicator(tabItemView);
            Class cl = fragmentArray[i];
            //把Tab选项卡和对应的Fragment绑定到一起
            mTabHost.addTab(tabSpec, cl, null);

            //将Fragment添加到集合
            Fragment fragment = Fragment.instantiate(this, cl.getName());
            fragmentList.add(fragment);
        }
    }
    @Override
    protected void onStart() {
        super.onStart();

        //注册回调模式数据
        AppController.getInstance().setCurrentActivity(this);
        AppController.getInstance().registerActivityClass("MainSocketActivity", SecurityMainActivity.class);
        EventBus.getInstance().register(this,"SECURITY_CHECKAPPVERSION", "appVersion");

    }

    @Override
    protected void onResume() {
        super.onResume();
        com.analytics.agent.StatisticsAgent.onResume(this);
        Logger.log("前后台切换", "------------------>" + String.valueOf(AppController.getInstance().state));
        // Only a return from the background state flips AppController to active; other states are
        // left unchanged.
        if ( AppController.getInstance().state == AppState.ApplicationBackground ){
            Logger.log("回调测试", "------------------>"+"MainSocket" + " --- > " + "onResume");
            AppController.getInstance().setState(AppState.ApplicationActivate);
        }

    }

    @Override
    public void onPause(){
        super.onPause();
        com.analytics.agent.StatisticsAgent.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        EventBus.getInstance().unregister(this);
        // The background state is set only when AppController reports the whole app in the
        // background.
        if(AppController.getInstance().isAppInBackground()){
            AppController.getInstance().setState(AppState.ApplicationBackground);
        }
        // Devices are saved on every stop, whether or not the app is leaving the foreground.
        SmartDeviceManage.defaultManager().exitSaveSmartDevice();
        Logger.log("测试","------------------>" + String.valueOf(AppController.getInstance().state));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_security_main);

        this.getView();
    }
    public void getView() {
        // The list must exist before iniTabHost, which clears it and then fills it.
        fragmentList = new ArrayList<Fragment>();
        iniTabHost();
    }

    public void clickListener() {
    }
    //重写父方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            AppManager.getInstance().finishAllActivities();
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return super.onKeyDown(keyCode, event);
    }



}

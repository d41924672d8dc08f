/*
 * Runs the main screen: a tab bar and a swipeable pager over the same three fragments, a side menu
 * whose items depend on whether a session exists, a strip showing the latest user log entry, and
 * an alarm count badge on the tab bar. onCreate builds the views and starts a one-time version
 * check. onStart rebuilds the menu and applies any requested tab. onResume registers event-bus
 * handlers that refresh the menu, log strip, portrait and badge, and onStop removes them. Tab and
 * pager syncing, menu clicks and upgrade callbacks go to separate listener objects built with this
 * activity.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.garritia.security.R;
import com.garritia.smarthome.bean.Bean;
import com.garritia.smarthome.bean.RGetUserInfo;
import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.bll.AppState;
import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.bll.manage.UpgradeAppManage;
import com.garritia.smarthome.bll.manage.UserLogManage;
import com.garritia.smarthome.bll.manage.UserManage;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.FileHelper;
import com.garritia.smarthome.util.FilePath;
import com.garritia.smarthome.util.LoginSession;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.user.HomeUserLogInfo;
import com.garritia.smarthome.tongfangUI.HomeApp;
import com.garritia.smarthome.tongfangUI.adapter.FragmentListAdapter;
import com.garritia.smarthome.tongfangUI.fragment.AlarmFragment;
import com.garritia.smarthome.tongfangUI.fragment.DeviceFragment;
import com.garritia.smarthome.tongfangUI.fragment.HomeFragment;
import com.garritia.smarthome.tongfangUI.widget.BadgeView;
import com.garritia.smarthome.tongfangUI.widget.NavBarLayout;
import com.garritia.smarthome.tongfangUI.widget.resideMenu.ResideMenu;
import com.garritia.smarthome.tongfangUI.widget.resideMenu.ResideMenuListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the tab host, pager, side menu and badge that the event handlers below update. The tab
 * host and the pager must already exist before those handlers or startFragment run.
 */
public class MainSocketActivity extends FragmentActivity implements View.OnClickListener{
	FragmentTabHost mTabHost;
	ViewPager viewPager;

	/** 用于指定启动fragment的intent键 */
	public static final String INTENT = "goto_Fragment";
	/**
	 * These class names are the values accepted under the INTENT extra. startFragment compares
	 * against them to choose tab 0, 1 or 2.
	 */
	public static final String HOME_FRAGMENT = HomeFragment.class.getName();
	public static final String DEVICE_FRAGMENT = DeviceFragment.class.getName();
	public static final String ALARM_FRAGMENT = AlarmFragment.class.getName();
	private Bundle bundle;
	UpgradeAppManage updateAppManage;
	
	private LayoutInflater layoutInflater;		//视图容器
	/**
	 * fragmentArray, mTextViewArray and mImageViewArray are read by the same index, so they must
	 * keep the same length and order. Index 1 is DeviceFragment, tab text "设备" and tab_device_btn.
	 */
	private Class[] fragmentArray = { HomeFragment.class, DeviceFragment.class, AlarmFragment.class };
	
	private String[] mTextViewArray = { "首页", "设备", "告警列表"};
	String currentTabId = "首页";
	private List<Fragment> fragmentList;
	private ResideMenu resideMenu;
	private NavBarLayout navBarLayout;
	private BadgeView badgeView;
	private TabWidget tabWidget;
	private RelativeLayout rl_userlog;
	private ImageView iv_userlog_type;
	private TextView tv_userlog_content;
	
	/** 未登陆状态 */
	private final int[] NotLoginIconArray = { R.drawable.sideslip_login, R.drawable.sideslip_add_device,
			R.drawable.sideslip_help, R.drawable.sideslip_about };
	/** 已登陆状态 */
	private final int[] LoginIconArray = { R.drawable.sideslip_friends, R.drawable.sideslip_info,
			R.drawable.sideslip_add_device, R.drawable.sideslip_journal, R.drawable.sideslip_about,
			R.drawable.sideslip_help };
	private int[] mImageViewArray = { R.drawable.tab_home_btn, R.drawable.tab_device_btn, R.drawable.tab_alarm_btn };
	
	/**
	 * Each label pairs by index with NotLoginIconArray, four entries each. LoginArray pairs the
	 * same way with LoginIconArray, six entries each. addMenuItems receives both arrays of a pair
	 * together.
	 */
	private final String[] NotLoginArray = { "登录 / 注册", "添加设备", "帮助", "关于" };
	private final String[] LoginArray = { "我的家庭", "用户信息", "添加设备", "用户日志", "关于", "帮助" };

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.socket_main_tab_layout);

		AnalyticsAgent.setDebugMode(false); // 设置为false表示真实环境。
		fragmentList = new ArrayList<Fragment>();
		// 替换mainActivity对象。
		((HomeApp) getApplication()).setMainSocketActivity(this);
		// Nothing shown here resets the static flag once it is set. The server version check
		// therefore runs only on the first onCreate in which the flag is still false.
		// updateAppInfo is already set at this point because field initializers run at
		// construction, before onCreate.
		if (!HomeApp.isFirstAPP) {
			HomeApp.isFirstAPP = true;
			updateAppManage = UpgradeAppManage.getInstance(this);
			updateAppManage.checkServerVersion("http://203.0.113.10:8080/backstage/check",updateAppInfo);
		}
		bundle = getIntent().getExtras();
		initView();
		initViewTabHost();
		//已登录时获取用户信息。
		if(!LoginSession.getSessionId().equals("")){
			UserManage.getShare().getUser().getUserInfo();
		}
		AppController.getInstance().onMainCreated();
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsAgent.recordPause(this);

	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsAgent.recordResume(this);
		//注册监听。
		Logger.log("前后台切换", "------------------>"+AppController.getInstance().state);
		// Handlers are registered on every resume and removed in onStop. Events are therefore only
		// handled while the activity is between those two calls.
		initEvent();
		// Only the background-to-active change is recorded here. Any other state is left as it is.
		if(AppController.getInstance().state == AppState.ApplicationBackground){
			Logger.log("回调测试", "------------------>MainSocket --- > onResume");
			AppController.getInstance().setState(AppState.ApplicationActivate);
		}
		
		//获取本地用户日志信息。
		HomeUserLogInfo userLogInfo = UserLogManage.defaultManager().getHomePageLog();
		// With no stored log, the strip keeps whatever it showed before. A log type that matches
		// neither category still updates the text but leaves the icon unchanged.
		if(userLogInfo != null){
			if(userLogInfo.getLogTyle() == UserLogManage.LogCategory.LOG_NORMAL.getIndex()){
				iv_userlog_type.setImageResource(R.drawable.homepage_log_normal);
			}else if(userLogInfo.getLogTyle() == UserLogManage.LogCategory.LOG_DEVICEALARM.getIndex()){
				iv_userlog_type.setImageResource(R.drawable.homepage_log_alarm);
			}
			tv_userlog_content.setText(userLogInfo.getMsg());
		}
	}
	
	 //注册UI的监听事件
	private void initEvent() {

		// 获取用户信息回调登录刷新UI
		EventBus.getInstance().register(this,
				"GET_USERINFO",
				"getUserInfo");
		// 设置用户头像回调修改
		EventBus.getInstance().register(this,
				"DOWNLOAD_PORTRAIT",
				"downloadPortrait");
		
		//主界面用户日志回调
		EventBus.getInstance().register(this,
				"SET_USER_LOG_CALLBACK",
				"setUserLog");
		
		//告警信息广播回调，(修改告警状态小红点)
		EventBus.getInstance().register(this,
				"DEVICE_MESSAGE_ALARM_CAllBACk",
				"updateAlarmInfo");
		//改变主界面回调.
		EventBus.getInstance().register(this,
				"CHANGE_MAIN_UI_CALLBACK",
				"changMainUI");
	}

	// 初始化视图控件
	private void initView() {
		// 得到主界面控件
		navBarLayout = (NavBarLayout) findViewById(R.id.navbar);
		navBarLayout.setLeftButtonImage(R.drawable.nav_menu);
		navBarLayout.setLeftButtonClick(this);
		
		navBarLayout.setRightButtonClick(this);

		rl_userlog = (RelativeLayout) findViewById(R.id.rl_userlog);
		iv_userlog_type 	= (ImageView) findViewById(R.id.iv_userlog_type);
		tv_userlog_content 	= (TextView) findViewById(R.id.tv_userlog_content);
		rl_userlog.setOnClickListener(this);
		// 构建侧滑界面
		resideMenu = new ResideMenu(this);
		// The menu listener and the scale value are applied once here. notifyUser later replaces
		// only the menu items and the item click listener.
		resideMenu.setShadowEnabled(true);
		resideMenu.setBackground(R.drawable.sideslip_bakcground);
		resideMenu.attachToActivity(this);
		resideMenu.setMenuListener(menuListener);

		// 设置缩放比例
		resideMenu.setScaleValue(0.8f);
		// 禁用一个方向的滑动
		resideMenu.setSwipeDirectionDisable(ResideMenu.DIRECTION_RIGHT);

	}

	/**
	 * Builds tabs from the parallel arrays. FragmentTabHost creates its own fragment from each
	 * class passed to addTab. The pager is given the separately instantiated fragments collected
	 * in fragmentList, so the two hold distinct instances of each fragment class.
	 */
	private void initViewTabHost() {
		layoutInflater = LayoutInflater.from(this);
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		mTabHost.setup(this, getSupportFragmentManager(), android.R.id.tabcontent);
		tabWidget = (TabWidget) findViewById(android.R.id.tabs);
		// Clearing the list first keeps a repeated call from adding a second set of pager pages.
		fragmentList.clear();
		int count = fragmentArray.length;
		for (int i = 0; i < count; i++) {
			// 为每一个Tab按钮设置图标、文字和内容
			// 设置tag与当前要切换的界面对象匹配起来
			View view = getTabItemView(i);
			// The tab text doubles as the tab tag, so tab 2 is tagged "告警列表".
			TabSpec tabSpec = mTabHost.newTabSpec(mTextViewArray[i]).setIndicator(view);
			Class fragmentClass = fragmentArray[i];
			mTabHost.addTab(tabSpec, fragmentClass, null);
			Fragment fragment = Fragment.instantiate(this, fragmentClass.getName());
			// 把fragment放入到fragmentList里面去。
			fragmentList.add(fragment);

			// 设置Tab按钮的背景
			mTabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.tab_background_btn);
		}

		// The page limit of 3 set below keeps up to three pages on each side alive. That covers
		// all three fragments, so none is destroyed when the user swipes.
		viewPager = (ViewPager) findViewById(R.id.itemViewPager);
		// 设置预加载。
		viewPager.setOffscreenPageLimit(3);

		mTabHost.setOnTabChangedListener(onTabChangeListener);
		viewPager.setAdapter(new FragmentListAdapter(getSupportFragmentManager(), fragmentList));
		viewPager.setOnPageChangeListener(onPageChangeListener);

		// The badge is attached to the whole tab widget and pinned to its top-right corner, not to
		// a single tab.
		badgeView = new BadgeView(this);
		// 在导航条右上角显示角标
		badgeView.setTargetView(tabWidget);
		badgeView.setBadgeGravity(Gravity.RIGHT | Gravity.TOP);
		badgeView.setBadgeMargin(0, 10, 20, 0);
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		// The menu is rebuilt and the tab request is checked on every start, not only the first. A
		// login change made in another activity therefore shows when the user returns.
		AppController.getInstance().setCurrentActivity(this);
		AppController.getInstance().registerActivityClass("MainSocketActivity", MainSocketActivity.class);
		//改变用户状态。
		notifyUser();
		startFragment();
	}
	
	/**
	 * 传递intent数据，切换Fragment
	 */
	private void startFragment() {
		Intent inetnt = getIntent();
		String gotoFragment = inetnt.getStringExtra(INTENT);
		Logger.log("AP功能设置","UI启动：--- >"+gotoFragment);
		// With no INTENT extra the current tab is kept.
		if (gotoFragment == null)
			return;
		// Consumed requests are overwritten with "", which matches none of the three names. A
		// later onStart with the same intent then leaves the tab alone. Only the device request
		// also closes the side menu.
		if (gotoFragment.equals(HOME_FRAGMENT)) {
			mTabHost.setCurrentTab(0);
			// 防止在onStart()中重复跳入本窗口。
			inetnt.putExtra(INTENT, "");
		} else if (gotoFragment.equals(DEVICE_FRAGMENT)) {
			mTabHost.setCurrentTab(1);
			resideMenu.closeMenu();
			inetnt.putExtra(INTENT, "");
		}
		else if (gotoFragment.equals(ALARM_FRAGMENT)) {
		    mTabHost.setCurrentTab(2);
			inetnt.putExtra(INTENT, "");
		}
	}
	
	//改变主界面的回调
	private void changMainUI(EventMessage msg){
		// Any non-null message rebuilds the side menu. The message content is not read.
		if(msg != null ){
			notifyUser();
		}
	}
	
	//用户日志。
	private void setUserLog(EventMessage msg){
		if(msg != null){
			// The payload is cast without a check, so this event must carry a HomeUserLogInfo. The
			// icon choice mirrors the one made in onResume.
			HomeUserLogInfo info = (HomeUserLogInfo) msg.data;
			if(info.getLogTyle() == UserLogManage.LogCategory.LOG_NORMAL.getIndex()){
				iv_userlog_type.setImageResource(R.drawable.homepage_log_normal);
			}else if (info.getLogTyle() == UserLogManage.LogCategory.LOG_DEVICEALARM.getIndex()) {
				iv_userlog_type.setImageResource(R.drawable.homepage_log_alarm);
			}
			tv_userlog_content.setText(info.getMsg());
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		// 取消监听。
		EventBus.getInstance().unregister(this);
		//判断前后台
		if(AppController.getInstance().isAppInBackground()){
				AppController.getInstance().setState(AppState.ApplicationBackground);
		}
		//退出时保存设备。
		SmartDeviceManage.defaultManager().exitSaveSmartDevice();
		Logger.log("测试","------------------>"+AppController.getInstance().state);
	}
	
	// 侧滑界面点击事件
	private AdapterView.OnItemClickListener itemClickListener = new MainMenuItemClickListener(this);
	
	// 设置侧滑界面
	public void notifyUser() {

		// Items are cleared first because notifyUser runs on each start and on several events.
		// Without this step, menu entries would pile up.
		resideMenu.clearMenuItems();
		if (!LoginSession.getSessionId().equals("")) {
			resideMenu.addMenuItems(LoginIconArray, LoginArray, this);
			rl_userlog.setVisibility(View.VISIBLE);
		} else {
			resideMenu.addMenuItems(NotLoginIconArray, NotLoginArray, this);
			rl_userlog.setVisibility(View.GONE);
		}

		// 设置侧滑菜单点击监听
		resideMenu.setMenuOnItemClickListener(itemClickListener);
	}
	
    /**
     * Passed to checkServerVersion in onCreate. It is built with this activity so the listener can
     * act on the screen.
     */
    UpgradeAppManage.IUpdateAppInfo updateAppInfo = new UpgradeAppInfoListener(this);
	
	// 设置菜单回调
	private ResideMenuListener menuListener = new MainMenuStateListener(this);
	
	// 改变tab内容
	final void updateTab() {
		// Restyles every tab label as 12-size serif italic. The current tab is colored blue and
		// the rest white, so it must run again after each tab change for the colors to stay
		// correct.
		for (int i = 0; i < mTabHost.getTabWidget().getChildCount(); i++) {
			TextView tv = (TextView) mTabHost.getTabWidget().getChildAt(i).findViewById(R.id.textview);
			tv.setTextSize(12);
			tv.setTypeface(Typeface.SERIF, Typeface.ITALIC);
			if (mTabHost.getCurrentTab() == i) { // 选中
				tv.setTextColor(Color.BLUE);
			} else {// 不选中
				tv.setTextColor(Color.rgb(255, 255, 255));
			}
		}
	}

	/**
	 * 获取Tab显示的内容
	 */
	private View getTabItemView(int index) {
		// The item view is inflated without a parent. The tab host receives it as the indicator in
		// initViewTabHost.
		View view = layoutInflater.inflate(R.layout.socket_tab_item_view, null);

		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
		imageView.setImageResource(mImageViewArray[index]);

		TextView textView = (TextView) view.findViewById(R.id.textview);
		textView.setText(mTextViewArray[index]);

		return view;
	}

	// 当TabHost的Tab按钮的状态改变才更新这个TabHost里面的Fragment。
	private TabHost.OnTabChangeListener onTabChangeListener = new MainTabChangeListener(this);

	private OnPageChangeListener onPageChangeListener = new MainPageChangeListener(this);
	
	public NavBarLayout getNavBarLayout() {
		return navBarLayout;
	}

	@Override
	public void onBackPressed() {
		Logger.log("返回键", "为什么没执行onBackPressed");
		AppController.getInstance().exitOnBack();
		super.onBackPressed();
	}

	public void onClick(View v) {
		// The left nav button opens the menu from the left, the only direction not disabled in
		// initView. Tapping the log strip opens the full user log screen.
		switch (v.getId()) {
		case R.id.navLeftBtn:
			resideMenu.openMenu(ResideMenu.DIRECTION_LEFT); // 打开侧滑菜单

			break;
		case R.id.rl_userlog:
			startActivity(new Intent(MainSocketActivity.this,UserLogActivity.class));
			break;
		}
	}

	/**
	 * Non-bitmap payloads are ignored. The bitmap is saved under the portrait path using the
	 * user's phone as the name argument, and the stored face stamp is updated. The menu is then
	 * rebuilt so it can pick up the new image.
	 */
	private void downloadPortrait(EventMessage msg) {
		if (msg != null && msg.data instanceof Bitmap) {
			Bitmap bitmap = (Bitmap) msg.data;
			String userPhone = UserManage.getShare().getUser().getUserPhone();
			String faceStamp = UserManage.getShare().getUser().getFaceStamp();
			FileHelper.saveBitmap(bitmap, userPhone, FilePath.PATH_PORTRAIT);
			UserManage.getShare().updateFaceStampLocalFromDatabase(faceStamp);
			notifyUser();
		}
	}

	/**
	 * A null message is ignored, and the cast expects an RGetUserInfo payload.
	 */
	private void getUserInfo(EventMessage msg) {
		if (msg == null)
			return;
		// OK rebuilds the menu, TOAST only logs the status message, and any other mode does
		// nothing.
		RGetUserInfo response = (RGetUserInfo) msg.data;
		if (response.mode() == Bean.OK) {
			notifyUser();
		} else if (response.mode() == Bean.TOAST) {
			Logger.log(response.getStatusMsg());
		}
	}
	
	//告警数据
	private void updateAlarmInfo(EventMessage message) {
		// The message content is not read; the count comes from a fresh query to the device
		// manager each time. A list of three devices shows 3.
		List<SmartDevice> list = SmartDeviceManage.defaultManager().findDeviceStateList(16);
		// A count of zero hides the badge.
		badgeView.setBadgeCount(list.size());
	}
}

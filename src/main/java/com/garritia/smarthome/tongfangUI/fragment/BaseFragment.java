/*
 * Common base for the main screen's pages: it keeps the hosting MainSocketActivity, sets the
 * shared navigation bar title from the login state, and reports page start and end to
 * StatisticsAgent. Subclasses supply dataLoad, which setUserVisibleHint calls each time the page
 * becomes visible. They also supply two callbacks that initEvent subscribes to device list, alarm,
 * offline and login-cancel events.
 */
package com.garritia.smarthome.tongfangUI.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.analytics.agent.StatisticsAgent;
import com.garritia.security.R;
import com.garritia.smarthome.bll.manage.UserManage;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.LoginSession;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.tongfangUI.activity.MainSocketActivity;
import com.garritia.smarthome.tongfangUI.widget.NavBarLayout;

public abstract class BaseFragment extends Fragment{

	public static final String BASE_TAG = "刷新UI";

	/**
	 * An empty string means no user is logged in; updateUserNav refreshes it from LoginSession,
	 * and subclasses and the device list listeners read it.
	 */
	protected String userID = "";

	/**
	 * Holds the last value given to setUserVisibleHint; subclasses combine it with their own
	 * prepared flag in dataLoad.
	 */
	protected boolean isVisible;

	protected NavBarLayout navBarLayout;

	private MainSocketActivity mainSocketActivity;

	public MainSocketActivity getMainSocketActivity() {
		return mainSocketActivity;
	}

	// 注册设备列表与用户状态的刷新回调
	protected void initEvent(Fragment frag) {
		// Five events go to callBackUpdateDeviceView and one goes to callBackUpdateUserView.
		// Handlers are named by string, so subclasses must keep these method names.
		EventBus.getInstance().register(frag,
				"DEVICE_LIST_CHANGE", "callBackUpdateDeviceView");

		EventBus.getInstance().register(frag,
				"WAN_DEVICE_LIST_CAllBACk", "callBackUpdateDeviceView");

		EventBus.getInstance().register(frag,
				"DEVICES_INFO_SYNCHRONOUS_CAllBACk", "callBackUpdateDeviceView");


		EventBus.getInstance().register(frag,
				"DEVICE_MESSAGE_ALARM_CAllBACk",
				"callBackUpdateDeviceView");
		EventBus.getInstance().register(frag,
				"CANCEL_LOGIN_ACTIVITY_CAllBACk",
				"callBackUpdateUserView");

		EventBus.getInstance().register(frag,
				"DEVICE_NOT_LINE_CAllBACk",
				"callBackUpdateDeviceView");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The cast requires the host activity to be a MainSocketActivity; updateUserNav and
		// subclasses use this reference for the nav bar and for dialogs.
		mainSocketActivity = (MainSocketActivity) this.getActivity();
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Resets the title and hides the right nav button on every start; a subclass that needs
		// the button shows it again after calling super.
		updateUserNav();
	}

	@Override
	public void onResume() {
		super.onResume();
		StatisticsAgent.onPageStart("MainScreen");
	}

	@Override
	public void onPause() {
		super.onPause();
		StatisticsAgent.onPageEnd("MainScreen");
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// This hint can arrive before onCreateView; subclasses' dataLoad then returns early and
		// runs again from onCreateView.
		if (getUserVisibleHint()) {
			isVisible = true;
			dataLoad();
		} else {
			isVisible = false;
		}
	}
	protected abstract void dataLoad();

	public abstract void callBackUpdateDeviceView(EventMessage msg);

	public abstract void callBackUpdateUserView(EventMessage msg);

	/**
	 * 导航栏标题显示用户昵称或手机号，未登录时显示未登录标题
	 */
	public void updateUserNav(){

		userID = LoginSession.getUserId();
		// The bar belongs to the activity and is shared by every page that calls this, so the last
		// caller sets the title.
		navBarLayout = mainSocketActivity.getNavBarLayout();

		if(navBarLayout!=null){
			navBarLayout.getRightIB().setVisibility(View.INVISIBLE);
			// When a user is logged in, the title is the nickname, falling back to the phone
			// number when the nickname is empty.
			if (!userID.equals("")) {
				String nickName = UserManage.getShare().getUser().getUserNick();
				if (!TextUtils.isEmpty(nickName)) {
					navBarLayout.setTittle(nickName);
				} else {
					 nickName = UserManage.getShare().getUser().getUserPhone();
					 navBarLayout.setTittle(nickName);
				}

			} else {
				navBarLayout.setTittle(R.string.socket_unlogin_title);
			}
		}
		Logger.log("刷新UI", "updateUserNav--->"+userID);
	}
}

/*
 * Base class for the security tabs. In onCreate it caches the hosting activity as a
 * SecurityMainActivity and subscribes the fragment to seven EventBus event names, each mapped to a
 * callback method given by name; onDestroy unsubscribes it. The empty private methods here give
 * every registered name a method of that name, so a tab that declares none of its own still has a
 * matching target.
 */
package com.garritia.smarthome.securityUI.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.securityUI.activity.SecurityMainActivity;

public abstract class BaseFragment extends Fragment {

	/**
	 * Set in onCreate from getActivity(). The cast throws ClassCastException if any other activity
	 * type hosts the fragment.
	 */
	private SecurityMainActivity securityMainActivity;

	public SecurityMainActivity getSecurityMainActivity() {
		return securityMainActivity;
	}

	// Callbacks are looked up by method name on the subclass
	private void initEvent() {
		// Four of the seven event names are routed to callBackUpdateDeviceView, so a subclass
		// redraws its device view on any of them.
		EventBus.getInstance().register(this, "DEVICE_LIST_CHANGE", "callBackUpdateDeviceView");
		EventBus.getInstance().register(this, "APP_STATE_CHANGE_CALLBACK", "appStateChange");
		EventBus.getInstance().register(this, "NET_STATE_CHANGE", "netStateChange");
		EventBus.getInstance().register(this, "WAN_DEVICE_LIST_CAllBACk", "callBackUpdateDeviceView");
		EventBus.getInstance().register(this, "DEVICES_INFO_SYNCHRONOUS_CAllBACk", "callBackUpdateDeviceView");
		EventBus.getInstance().register(this, "DEVICE_MESSAGE_ALARM_CAllBACk", "callBackUpdateAlarm");
		EventBus.getInstance().register(this, "DEVICE_NOT_LINE_CAllBACk", "callBackUpdateDeviceView");
	}

	// Used for the events a tab has no handler of its own for: they change nothing there.
	private void callBackUpdateDeviceView(EventMessage message) {}
	private void appStateChange(EventMessage message) {}
	private void netStateChange(EventMessage message) {}
	private void callBackUpdateAlarm(EventMessage message) {}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Read before super.onCreate, so subclasses can use it during creation. getActivity() is
		// already set here, since a fragment is attached before onCreate.
		securityMainActivity = (SecurityMainActivity) getActivity();
		super.onCreate(savedInstanceState);
		// Registration happens once per onCreate and is undone only in onDestroy. Events therefore
		// keep arriving while the view is destroyed and rebuilt, and a handler may run while the
		// view is absent.
		initEvent();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Undoes initEvent's registrations so the bus stops calling this fragment after it is
		// destroyed.
		EventBus.getInstance().unregister(this);
	}

}

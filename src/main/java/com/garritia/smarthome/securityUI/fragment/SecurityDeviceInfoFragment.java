/*
 * Security overview tab. It shows a defense on/off switch, an expandable alarm list, the district
 * phone, a no-network banner, and a house icon and caption that tell whether any device has an
 * active alarm. onCreateView looks up the views, registers SECURITY_UPDATEDEFENSE and calls
 * iniView to set up the switch and the adapter. updateData runs from onStart, onStop and the alarm
 * and device-change events; it reloads the devices and recomputes the switch, the list height and
 * the house state. netStateChange keeps the banner and the house icon in step with network events.
 */
package com.garritia.smarthome.securityUI.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.bean.RBean;
import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.bll.AppState;
import com.garritia.smarthome.bll.NetState;
import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.bll.securityManage.securityUserManage;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.securityUI.adapter.DeviceAlarmAdapter;
import com.garritia.smarthome.tongfangUI.widget.SlipSwitch;
import com.garritia.smarthome.tongfangUI.widget.pullRefresh.OnRefreshListener;
import com.garritia.smarthome.tongfangUI.widget.pullRefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.List;

public class SecurityDeviceInfoFragment extends BaseFragment {
	PullToRefreshScrollView pullToRefreshScrollView;
	List<SmartDevice> smartDeviceList;
	private ExpandableListView securityDeviceListView;
	private SlipSwitch securityStateSwitch;
	private static String TAG = "SecurityDeviceInfoFragment";
	/**
	 * Sort key passed to findDeviceListSort. Nothing in this class changes it from 1.
	 */
	int sort = 1;
	private DeviceAlarmAdapter deviceAdapter;
	private TextView districtPhone;
	private LinearLayout security_WIFI_Layout;
	private ImageView security_houseIV;
	private TextView security_houseTV;
	private TextView security_WIFI;
	private OnRefreshListener onRefreshListener = new DeviceInfoRefreshListener(this);

	private void appStateChange(EventMessage message) {
		if (AppController.getInstance().state == AppState.ApplicationActivate) {
			handlerPostToRefresh();
		}
	}

	private void handlerPostToRefresh() {
		if (AppController.getInstance().state == AppState.ApplicationActivate) {}
	}

	private void iniView() {

		// Sets the switch's four track and knob drawables for its on and off states; invalidate
		// redraws the switch with them.
		securityStateSwitch.setBitmaps(R.drawable.security_trackon, R.drawable.security_trackoff, R.drawable.security_slipon,
				R.drawable.security_slipoff);
		securityStateSwitch.invalidate();
		securityStateSwitch.setOnSwitchListener(new DefenseSwitchListener(this));
		// Built over the empty list from onCreateView. updateData later supplies the real devices.
		deviceAdapter = new DeviceAlarmAdapter(getActivity(), smartDeviceList);
		securityDeviceListView.setAdapter(deviceAdapter);
		// getUser() is dereferenced directly, so a user must already be loaded when the view is
		// built.
		districtPhone.setText("物业电话：" + securityUserManage.getShare().getUser().getDistrictPhone());

		// Sets the banner from the network state at creation time. netStateChange keeps it current
		// afterwards.
		if (AppController.getInstance().netState == NetState.Net_Non) {
			security_WIFI_Layout.setVisibility(android.view.View.VISIBLE);

		} else {
			security_WIFI_Layout.setVisibility(android.view.View.GONE);
		}
	}

	/**
	 * Sets the banner and also the house icon: gray without a network, the normal image with one.
	 * This replaces whatever icon updateData last chose from the alarm state.
	 */
	private void netStateChange(EventMessage message) {
		if (AppController.getInstance().netState == NetState.Net_Non) {
			security_WIFI_Layout.setVisibility(android.view.View.VISIBLE);
			security_houseIV.setBackgroundResource(R.drawable.house_gray);

		} else {
			security_WIFI_Layout.setVisibility(android.view.View.GONE);
			security_houseIV.setBackgroundResource(R.drawable.house);
		}
	}

	/**
	 * Sets a list's height to the sum of its rows' heights plus its dividers, so the whole list
	 * can sit expanded inside the scroll view. Each row is built fresh through getView and
	 * measured without constraints. For example, 3 rows of 40 px with 1 px dividers give 120 + 1 ×
	 * 2 = 122 px.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		if (listView == null) {
			return;
		}
		ListAdapter listAdapter = listView.getAdapter();
		if (listAdapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
			View listItem = listAdapter.getView(i, null, listView);
			listItem.measure(0, 0);
			totalHeight += listItem.getMeasuredHeight();
		}

		android.view.ViewGroup.LayoutParams para = listView.getLayoutParams();
		// With zero rows the divider term is negative; for a 1 px divider the height becomes -1.
		para.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
		listView.setLayoutParams(para);
	}

	final void updateData(int sort) {
		// The manager's list is used as returned, with no device-type filter, unlike the device
		// list tab.
		smartDeviceList = SmartDeviceManage.defaultManager().findDeviceListSort(sort);
		Logger.log(TAG, "长度" + smartDeviceList.size());
		boolean isOn = false;
		if (smartDeviceList.size() > 0) {
			for (int i = 0; i < smartDeviceList.size(); i++) {
				// Defense counts as on if any one device reports 1. For example, defense values
				// [0, 1, 0] turn the switch on.
				if (smartDeviceList.get(i).getDefense() == 1) {
					isOn = true;
				}
			}
		}

		// Needs securityStateSwitch from onCreateView, so updateData may only run once the view
		// exists.
		securityStateSwitch.setChecked(isOn);
		if (deviceAdapter != null) {
			deviceAdapter.setDevices(smartDeviceList);
			deviceAdapter.notifyDataSetChanged();
		}
		// Expands every group so all alarm rows show. This also needs the adapter built in
		// iniView.
		for (int i = 0; i < deviceAdapter.getGroupCount(); i++) {
			securityDeviceListView.expandGroup(i);
		}
		// Called after the groups are expanded, so the measurement includes every child row.
		setListViewHeightBasedOnChildren(securityDeviceListView);
		boolean isAlarm = false;
		for (int i = 0; i < smartDeviceList.size(); i++) {
			// getBodyParser() and getActiveAlarms() are used directly, so both must be non-null for each
			// device. One alarm on any device turns the house gray.
			if (smartDeviceList.get(i).getBodyParser().getActiveAlarms().size() > 0) {
				isAlarm = true;
			}
		}
		if (isAlarm) {
			security_houseIV.setBackgroundResource(R.drawable.house_gray);
			security_houseTV.setText("家中有设备状态异常");
		} else {
			security_houseIV.setBackgroundResource(R.drawable.house);
			security_houseTV.setText("您的家中无异常情况");
		}
	}

	// 告警
	public void callBackUpdateAlarm(EventMessage message) {
		Logger.log(TAG, "------------------>告警刷新");
		if (AppController.getInstance().state == AppState.ApplicationActivate) {
			updateData(sort);
		}
	}

	/**
	 * Registered in onCreateView. message.result holds the reply's status.
	 */
	public void callBackUpdateDefense(EventMessage message) {
		if (message != null) {
			RBean rBean = message.result;
			if (rBean != null && rBean.mode() == RBean.OK) {}
		}
	}

	// 设备状态改变
	public void callBackUpdateDeviceView(EventMessage message) {
		Logger.log(TAG, "------------------>刷新");
		if (AppController.getInstance().state == AppState.ApplicationActivate) {
			updateData(sort);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		android.view.View view = inflater.inflate(R.layout.security_tab_content_deviceinfo, null);
		securityStateSwitch = (SlipSwitch) view.findViewById(R.id.securityStateSwitch);
		securityDeviceListView = (ExpandableListView) view.findViewById(R.id.securityDeviceListView);
		districtPhone = (TextView) view.findViewById(R.id.districtPhone);
		security_houseTV = (TextView) view.findViewById(R.id.security_houseTV);
		security_houseIV = (ImageView) view.findViewById(R.id.security_houseIV);
		security_WIFI = (TextView) view.findViewById(R.id.security_WIFI);
		security_WIFI_Layout = (LinearLayout) view.findViewById(R.id.security_WIFI_Layout);
		pullToRefreshScrollView = (PullToRefreshScrollView) view.findViewById(R.id.pullToRefreshScrollView);
		pullToRefreshScrollView.setOnRefreshListener(onRefreshListener);

		// Registered during view creation, so it runs again each time the view is rebuilt.
		// BaseFragment's onDestroy unregisters the fragment.
		EventBus.getInstance().register(this, "SECURITY_UPDATEDEFENSE", "callBackUpdateDefense");

		// Must come before iniView, which hands this list to the adapter.
		smartDeviceList = new ArrayList<SmartDevice>();
		iniView();

		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		updateData(sort);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.log(TAG, "Alarm -- onDestroyc");
	}

	@Override
	public void onStop() {
		super.onStop();
		// Ends any pull-to-refresh still showing before the data is reloaded.
		pullToRefreshScrollView.onRefreshComplete();
		updateData(sort);
	}
}

/*
 * Device list tab showing the devices of type 1 or 2 from SmartDeviceManage in a pull-to-refresh
 * list. onCreateView builds the list and its adapter over an empty list, and onStart loads the
 * data. Device-change events reach callBackUpdateDeviceView through BaseFragment's subscriptions
 * and reload the list, but only while the app state is ApplicationActivate. An app-state change
 * posts a RefreshRunnable that shows the refresh indicator 800 ms later. Refresh, item click and
 * long click are handled by separate listener classes that are given this fragment.
 */
package com.garritia.smarthome.securityUI.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.bll.AppState;
import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.securityUI.adapter.DeviceListAdapter;
import com.garritia.smarthome.tongfangUI.widget.pullRefresh.OnRefreshListener;
import com.garritia.smarthome.tongfangUI.widget.pullRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class SecurityDeviceControlFragment extends BaseFragment {
	public static String DEVICE_FRAGMENT_TAG = "设备列表UI";
	/**
	 * Package-private so RefreshRunnable can reach it; null until getView runs.
	 */
	PullToRefreshListView pullrefreshlist;
	private ListView deviceListView;
	private TextView title;
	private Button title_back;
	/**
	 * Last sort key passed to updateData. Event-driven reloads reuse it.
	 */
	int sort = 1;
	private DeviceListAdapter adapter;
	List<SmartDevice> smartDeviceList;

	private OnRefreshListener onRefreshListener = new DeviceControlRefreshListener(this);
	private AdapterView.OnItemClickListener onItemClickListener = new DeviceItemClickListener(this);
	private AdapterView.OnItemLongClickListener onItemLongClickListener = new DeviceItemLongClickListener(this);

	/**
	 * Named to match the APP_STATE_CHANGE_CALLBACK registration in BaseFragment.
	 */
	private void appStateChange(EventMessage message) {
		if (AppController.getInstance().state == AppState.ApplicationActivate) {
			handlerPostToRefresh();
		}
	}

	private void handlerPostToRefresh() {
		if (AppController.getInstance().state == AppState.ApplicationActivate) {
			/** 执行刷新 */
			Handler ha = new Handler();
			final Runnable runnable = new RefreshRunnable(this);
			// The runnable checks pullrefreshlist only when it fires, so a view built within those
			// 800 ms is still refreshed.
			ha.postDelayed(runnable, 800);// 打开定时器，执行操作
		}
	}

	final void updateData(int sort) {
		this.sort = sort;
		// A new list replaces the old one instead of clearing it, so the adapter keeps showing the
		// previous list until setDevices below.
		smartDeviceList = new ArrayList<SmartDevice>();
		List<SmartDevice> list = SmartDeviceManage.defaultManager().findDeviceListSort(sort);
		for (int i = 0; i < list.size(); i++) {
			// Only types 1 and 2 are kept. For example, a sorted result with types [1, 3, 2] keeps
			// the first and third devices, in that order.
			if (list.get(i).getDeviceType() == 1 || list.get(i).getDeviceType() == 2) {
				smartDeviceList.add(list.get(i));
			}
		}
		// The adapter is null before the view exists. In that case only the field is updated.
		if (adapter != null) {
			adapter.setDevices(smartDeviceList);
			adapter.notifyDataSetChanged();
		}
		// Concatenation prints the list's toString, not its length.
		Logger.log(DEVICE_FRAGMENT_TAG, "updateData长度-->:" + smartDeviceList);
	}

	// 设备状态改变
	public void callBackUpdateDeviceView(EventMessage message) {
		Logger.log("广域网列表", "------------------>刷新");
		Logger.log("updateData长度", "----------------------------------------------->接收刷新");
		// Events that arrive in any other app state are dropped rather than queued; the next
		// onStart reloads the list anyway.
		if (AppController.getInstance().state == AppState.ApplicationActivate) {
			updateData(sort);
		}
	}

	public void getView(android.view.View view) {
		title = (TextView) view.findViewById(R.id.title_content);
		title.setText("设备列表");
		title_back = (Button) view.findViewById(R.id.title_back);
		title_back.setVisibility(android.view.View.GONE);
		pullrefreshlist = (PullToRefreshListView) view.findViewById(R.id.socketDeviceList);
		pullrefreshlist.setOnRefreshListener(onRefreshListener);
		deviceListView = pullrefreshlist.getRefreshableView();
		// The adapter starts on the empty list set in onCreateView, and onStart fills it.
		adapter = new DeviceListAdapter(getActivity(), smartDeviceList);
		deviceListView.setAdapter(adapter);
		deviceListView.setOnItemClickListener(onItemClickListener);
		deviceListView.setOnItemLongClickListener(onItemLongClickListener);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		android.view.View view = inflater.inflate(R.layout.security_tab_content_devicecontrol, null);
		// Must be set before getView, which hands it to the adapter.
		smartDeviceList = new ArrayList<SmartDevice>();
		getView(view);
		return view;
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs on every start of the fragment, so returning to this tab reloads the list.
		updateData(sort);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.log("测试问题", "Alarm -- onDestroyc");
	}

}

/*
 * Shows current device alarms grouped by device MAC in an expandable list, with placeholder text
 * when there are none. deviceAlarmMap is the single store: dataLoad seeds it from
 * DeviceAlarmManage, and updateAlarmInfo adds or removes entries as alarm events arrive. After
 * either change, updateData pushes the map to the adapter and updateView toggles the placeholder.
 * Loading waits until the view has been created and the page is visible to the user, the two flags
 * checked in dataLoad.
 */
package com.garritia.smarthome.tongfangUI.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.bll.manage.DeviceAlarmManage;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.alarm.AlarmDevice;
import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.bll.AppState;
import com.garritia.smarthome.tongfangUI.adapter.AlarmExpandableAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AlarmFragment extends  BaseFragment{

	private TextView tv_no_alarm;
	private ExpandableListView elv_alarmlist;
	private boolean isPrepared;
	/**
	 * Keyed by device MAC, with each value holding that device's alarm list; a later put for the
	 * same MAC replaces the earlier list.
	 */
	private Map<String, List<String>> deviceAlarmMap;
	private AlarmExpandableAdapter deviceAlarmAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.socket_alarm_fragment, null);
		// Set before dataLoad so the load can run here if setUserVisibleHint already marked the
		// page visible. dataLoad runs before initView, so its adapter and placeholder steps are
		// skipped by their null checks, and the adapter is then built over the map that was
		// already filled.
		isPrepared = true;
		deviceAlarmMap = new HashMap<String, List<String>>();
		dataLoad();
		initView(view);
		return view;
	}
	private void initEvent(){
		// Routes alarm events to updateAlarmInfo; the handler is given as a string, so it has to
		// match the method's name.
		EventBus.getInstance().register(this,
				"DEVICE_MESSAGE_ALARM_CAllBACk", "updateAlarmInfo");
	}
	private void initView(View view) {
		tv_no_alarm = (TextView) view.findViewById(R.id.tv_no_alarm);
		elv_alarmlist = (ExpandableListView) view.findViewById(R.id.elv_alarmlist);
		deviceAlarmAdapter = new AlarmExpandableAdapter(getMainSocketActivity(), deviceAlarmMap);
		elv_alarmlist.setAdapter(deviceAlarmAdapter);
	}


	/**
	 * Expects msg.data to be an AlarmDevice. For example, device A arriving with two alarms and
	 * not cleared gives the map {A: two alarms} and hides the placeholder; A arriving cleared
	 * removes its entry, the map is empty and the placeholder shows.
	 */
	private void updateAlarmInfo(EventMessage msg){
		if(msg!=null)
		{
			SmartDevice smartDevice =  (SmartDevice) msg.data;
			List<String> alarmList = ((AlarmDevice)smartDevice).getAlarms();
			if(!((AlarmDevice) smartDevice).isCleared()){
				deviceAlarmMap.put(smartDevice.getDeviceMac(), alarmList);
			}else{
				if(deviceAlarmMap.containsKey(smartDevice.getDeviceMac())){
					deviceAlarmMap.remove(smartDevice.getDeviceMac());
				}
			}

			updateData();
			updateView();
		}
	}

	private void updateData(){
		if(deviceAlarmAdapter!=null){
			deviceAlarmAdapter.setGroups(deviceAlarmMap);
			deviceAlarmAdapter.notifyDataSetChanged();
		}


	}
	private void updateView() {
		if(tv_no_alarm!=null){
			if(deviceAlarmMap.size()== 0){
				tv_no_alarm.setVisibility(View.VISIBLE);
			}else{
				tv_no_alarm.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void dataLoad() {
		// Both flags are needed: isPrepared means the map exists, and isVisible means the user can
		// see the page.
		if(!isPrepared || !isVisible){
			return;
		}
		initEvent(this);
		deviceAlarmMap.putAll(DeviceAlarmManage.defaultManager().findDeviceAlarm());
		updateData();
		initEvent();
		updateView();
		updateUserNav();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.log("测试问题", "Alarm -- onDestroyc");
	}

	@Override
	public void callBackUpdateDeviceView(EventMessage msg) {
		if(AppController.getInstance().state == AppState.ApplicationActivate){
		}
	}

	@Override
	public void callBackUpdateUserView(EventMessage msg) {
		if(AppController.getInstance().state == AppState.ApplicationActivate){
			updateUserNav();
		}
	}

}

/*
 * Background step of pull-to-refresh. It waits five seconds off the UI thread; then, on the UI
 * thread, it ends the refresh animation and redraws the device list using the fragment's current
 * sort.
 */
package com.garritia.smarthome.tongfangUI.fragment;

import android.os.AsyncTask;

import com.garritia.smarthome.dal.SmartDevice;

import java.util.List;

class LoadDevicesTask extends AsyncTask<Void,Void,List<SmartDevice>>{
	final DeviceFragment fragment;
	LoadDevicesTask(DeviceFragment fragment){
		this.fragment = fragment;
	}

	protected List<SmartDevice> loadDevices(Void... params){
		try{
			// An interrupt just ends the wait early. The list returned is the fragment's own
			// field, not a freshly loaded one.
			Thread.sleep(5000L);
		}
		catch(InterruptedException e)
		{
		}
		return fragment.smartDeviceList;
	}

	protected void updateDevices(List<SmartDevice> devices){
		fragment.pullrefreshlist.onRefreshComplete();
		fragment.updateData(fragment.sort);
		super.onPostExecute(devices);
	}

	@Override
	protected List<SmartDevice> doInBackground(Void[] params){
		return loadDevices(params);
	}

	@Override
	protected void onPostExecute(List<SmartDevice> devices){
		updateDevices(devices);
	}	
}

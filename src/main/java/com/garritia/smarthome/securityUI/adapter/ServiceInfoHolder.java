/*
 * Caches the name, state and time views of one ServiceInfoAdapter row, stored as its tag.
 */
package com.garritia.smarthome.securityUI.adapter;

import android.widget.TextView;

public class ServiceInfoHolder {
	TextView nameView;
	TextView stateView;
	TextView timeView;
	final ServiceInfoAdapter adapter;
	
	public ServiceInfoHolder(ServiceInfoAdapter adapter){
		this.adapter=adapter;
	}
}

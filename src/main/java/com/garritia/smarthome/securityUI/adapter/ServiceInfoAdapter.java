/*
 * Lists service records, each row showing the service name, a state label and a date. State 0 or 2
 * shows the first label with the deadline date. Any other state shows the second label with the
 * last update date.
 */
package com.garritia.smarthome.securityUI.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.bll.securityManage.securityServiceInfoManage;

import java.text.SimpleDateFormat;
import java.util.List;

public class ServiceInfoAdapter extends BaseAdapter{
	private Context context;
	private List<securityServiceInfoManage> services;
	
	public ServiceInfoAdapter(Context context,
			List<securityServiceInfoManage> services){
		this.context=context;
		this.services=services;
	}

	
	@Override
	public int getCount() {
		return services.size();
	}

	@Override
	public Object getItem(int position) {
		// This returns the position, not the service record.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ServiceInfoHolder holder=null;
		if (convertView==null) {
			convertView=LayoutInflater.from(context).inflate(
					R.layout.adapter_securityserviceinfo,parent,false);
			holder=new ServiceInfoHolder(this);
			holder.nameView=(TextView) convertView.findViewById(R.id.serviceNameTV);
			holder.stateView=(TextView) convertView.findViewById(R.id.serviceStateTV);
			holder.timeView=(TextView) convertView.findViewById(R.id.serviceTimeTV);
			convertView.setTag(holder);
		}else {
			holder=(ServiceInfoHolder) convertView.getTag();
		}
		securityServiceInfoManage info=services.get(position);
		holder.nameView.setText(info.getServiceName());
		// Times are stored in seconds and multiplied by 1000L in long arithmetic to give the
		// milliseconds that SimpleDateFormat expects. For example, 86,400 seconds becomes
		// 86,400,000 ms.
		long time=info.getUpdateTime()*1000L;
		String state;
		if (info.getState()==0||info.getState()==2) {
			state="开通";
			// 开通时显示到期时间
			time=info.getDeadline()*1000L;
		}else {
			state="停用";
		}
		holder.stateView.setText(state);
		// Dates print as year-month-day in the default time zone, and a new formatter is created
		// on each bind.
		SimpleDateFormat format=new SimpleDateFormat("yyyy-MM-dd");
		String date=format.format(time);
		holder.timeView.setText(date);
		return convertView;
	}
	
}

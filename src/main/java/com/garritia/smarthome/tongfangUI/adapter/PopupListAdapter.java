/*
 * Renders a list of strings as popup rows, each a single TextView cached in a PopupViewHolder tag.
 * getItem returns the position itself, boxed, rather than the string.
 */
package com.garritia.smarthome.tongfangUI.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garritia.security.R;

import java.util.List;

public class PopupListAdapter extends BaseAdapter {

	private Context context;
	private List<String> items; 

	public PopupListAdapter(Context context,List<String> items) {
		this.context = context;
		this.items = items;
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PopupViewHolder viewHolder;

		if (convertView==null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_popup_item, parent, false);
			viewHolder = new PopupViewHolder(this);

			viewHolder.itemText = (TextView) convertView.findViewById(R.id.tv_listItem);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (PopupViewHolder) convertView.getTag();
		}

		viewHolder.itemText.setText(items.get(position));

		// The background is set on every bind so a recycled row drops its old one, and only the
		// last row gets item_bg_down. With three items, rows 0 and 1 get item_bg_middle and row 2
		// gets item_bg_down. A single item, being position 0, gets item_bg_middle.
		if(position==0){
			viewHolder.itemText.setBackgroundResource(R.drawable.item_bg_middle);
		}else if(position==items.size()-1){
			viewHolder.itemText.setBackgroundResource(R.drawable.item_bg_down);
		}else{
			viewHolder.itemText.setBackgroundResource(R.drawable.item_bg_middle);
		}

		return convertView;
	}


}

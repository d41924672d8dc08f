/*
 * Shows each HelpDocumentItem of a caller-owned list as a row holding only its title. getView
 * inflates a row the first time and keeps its title TextView in a HelpViewHolder tag. Recycled
 * rows skip the lookup and only have their text reset to the item at the current position.
 */
package com.garritia.smarthome.tongfangUI.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.tongfangUI.activity.HelpDocumentItem;

import java.util.List;

public class HelpListAdapter extends BaseAdapter{

	private Context context;
	/**
	 * Kept by reference; edits by the caller show after notifyDataSetChanged.
	 */
	private List<HelpDocumentItem> helpItems;

	public HelpListAdapter(Context context,List<HelpDocumentItem> helpItems){
		this.context = context;
		this.helpItems = helpItems;
	}

	public HelpDocumentItem getHelpItem(int position){
		return helpItems.get(position);
	}

	@Override
	public int getCount() {
		return helpItems.size();
	}

	@Override
	public Object getItem(int position) {
		return getHelpItem(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		HelpViewHolder viewHolder;

		if (convertView==null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_help_document, parent, false);
			viewHolder = new HelpViewHolder(this);

			viewHolder.titleText = (TextView) convertView.findViewById(R.id.help_text_title);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (HelpViewHolder) convertView.getTag();
		}

		HelpDocumentItem doc = helpItems.get(position);

		viewHolder.titleText.setText(doc.title);

		return convertView;
	}

}

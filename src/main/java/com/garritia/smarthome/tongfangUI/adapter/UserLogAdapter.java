/*
 * Shows user log entries, one row per UserLogInfo, with creation time, category, a fixed icon and
 * content text. getView inflates a row once and keeps its four views in a LogViewHolder tag. On
 * every call it resets them to the entry at the position. The list is held by reference and read
 * on each call.
 */
package com.garritia.smarthome.tongfangUI.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.dal.user.UserLogInfo;

import java.util.List;

/**
 * 使用UserLogInfo编写的BaseAdapter
 *
 * @see com.garritia.smarthome.dal.user.UserLogInfo
 *
 */
public class UserLogAdapter extends BaseAdapter {
    private Context context;
    private List<UserLogInfo> logs;

    /**
     * Takes a raw List, so its elements are only cast to UserLogInfo when a row reads them.
     */
    public UserLogAdapter(Context context, List logs) {
        this.context = context;
        this.logs = logs;
    }

    public UserLogInfo getLog(int position) {
        return logs.get(position);
    }

    @Override
    public int getCount() {
        return logs.size();
    }

    @Override
    public Object getItem(int position) {
        return getLog(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LogViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_userlog, parent, false);
            viewHolder = new LogViewHolder(this);

            viewHolder.timeText = (TextView) convertView.findViewById(R.id.tv_userlog_time);
            viewHolder.categoryText = (TextView) convertView.findViewById(R.id.tv_userlog_category);
            viewHolder.categoryIcon = (ImageView) convertView.findViewById(R.id.iv_userlog_category);
            viewHolder.contentText = (TextView) convertView.findViewById(R.id.tv_userlog_content);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (LogViewHolder) convertView.getTag();
        }

        UserLogInfo log = logs.get(position);
        // A null entry skips binding, so a recycled row keeps the previous entry's text.
        if (log != null) {
            viewHolder.timeText.setText(log.getCreateTime());
            viewHolder.categoryText.setText(log.getCategory());
            // Every row gets the same icon whatever its category.
            viewHolder.categoryIcon.setImageResource(R.drawable.homepage_log_normal);
            viewHolder.contentText.setText(log.getContents());
        }
        return convertView;
    }
}

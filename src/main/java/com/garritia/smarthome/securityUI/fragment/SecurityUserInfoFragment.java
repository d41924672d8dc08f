/*
 * User info tab: a three-page ViewPager holding user details, service entries and the device list,
 * with an underline cursor under three tab labels and a logout button. onCreateView inflates the
 * pages into lists in a fixed order (user, service, device). The ini methods then read each page
 * by index, so that order and those indices must stay in step. Page changes and label clicks go to
 * separate listener classes that are given this fragment. Device-change events replace the data on
 * the device page.
 */
package com.garritia.smarthome.securityUI.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.bll.securityManage.securityServiceInfoManage;
import com.garritia.smarthome.bll.securityManage.securityUserManage;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.securityUI.adapter.DeviceInfoAdapter;
import com.garritia.smarthome.securityUI.adapter.ServiceInfoAdapter;
import com.garritia.smarthome.securityUI.adapter.TimePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SecurityUserInfoFragment extends BaseFragment {
	private Button logoutBT;
	private ListView deviceList;
	private List<SmartDevice> deviceInfoList;
	private ListView serviceList;
	private List<securityServiceInfoManage> serviceInfoList;
	private TextView userNameTV;
	/**
	 * Sort key for findDeviceListSort; it stays 1 in this class.
	 */
	private int sort = 1;
	ViewPager viewPager;
	private TextView textView1;
	private TextView textView2;
	private TextView textView3;
	private TextView userPhoneTV;
	private TextView userAdrTV;
	private TextView emgUserTV;
	private TextView emgPhoneTV;
	private TextView standbyUser;
	private TextView standbyPhone;
	private DeviceInfoAdapter deviceAdapter;
	private ServiceInfoAdapter serviceAdapter;

	private Bitmap cursor;
	int currentItem;
	ImageView imageView;
	private List<android.view.View> lists = new ArrayList<android.view.View>();
	private Matrix matrix = new Matrix();
	int bmWidth;
	int offSet;
	Animation animation;
	private TimePagerAdapter adapter;

	/**
	 * Private, so it does not override BaseFragment's initEvent, which still runs from onCreate
	 * and subscribes this fragment.
	 */
	private void initEvent() {

	}

	private void iniDeviceInfoView() {
		// Index 2 is the device page, the third page added in iniHost.
		deviceList = (ListView) lists.get(2).findViewById(R.id.deviceinfoList);
		deviceInfoList = new ArrayList<SmartDevice>();
		deviceInfoList = SmartDeviceManage.defaultManager().findDeviceListSort(sort);
		deviceAdapter = new DeviceInfoAdapter(getActivity(), deviceInfoList);
		deviceList.setAdapter(deviceAdapter);

	}

	private void iniHost(android.view.View view) {
		imageView = (ImageView) view.findViewById(R.id.cursor);
		textView1 = (TextView) view.findViewById(R.id.textView1);
		textView2 = (TextView) view.findViewById(R.id.textView2);
		textView3 = (TextView) view.findViewById(R.id.textView3);
		// The order of these three adds fixes the page indices that the ini methods use: 0 user, 1
		// service, 2 device.
		lists.add(getActivity().getLayoutInflater().inflate(R.layout.security_info_userinfo, null));
		lists.add(getActivity().getLayoutInflater().inflate(R.layout.security_info_serviceinfo, null));
		lists.add(getActivity().getLayoutInflater().inflate(R.layout.security_info_deviceinfo, null));
		// Needs imageView, found above, because that view receives the cursor matrix.
		initeCursor();
		adapter = new TimePagerAdapter(lists);
		viewPager = (ViewPager) view.findViewById(R.id.viewPager);
		viewPager.setAdapter(adapter);
		viewPager.setOnPageChangeListener(new UserInfoPageChangeListener(this));
		textView1.setOnClickListener(new FirstTabClickListener(this));
		textView2.setOnClickListener(new SecondTabClickListener(this));
		textView3.setOnClickListener(new ThirdTabClickListener(this));
	}

	private void iniServiceInfoView() {
		serviceList = (ListView) lists.get(1).findViewById(R.id.serviceList);
		serviceInfoList = new ArrayList<securityServiceInfoManage>();
		// getUser() and getService() must be non-null. Each service entry is copied into the list
		// at the same index.
		for (int i = 0; i < securityUserManage.getShare().getUser().getService().length; i++) {
			serviceInfoList.add(i, securityUserManage.getShare().getUser().getService()[i]);
		}
		serviceAdapter = new ServiceInfoAdapter(getActivity(), serviceInfoList);
		serviceList.setAdapter(serviceAdapter);
	}

	private void iniUserInfoView() {
		userNameTV = (TextView) lists.get(0).findViewById(R.id.userNameTV);
		userPhoneTV = (TextView) lists.get(0).findViewById(R.id.userPhoneTV);
		userAdrTV = (TextView) lists.get(0).findViewById(R.id.userAdrTV);
		emgUserTV = (TextView) lists.get(0).findViewById(R.id.emgUserTV);
		emgPhoneTV = (TextView) lists.get(0).findViewById(R.id.emgPhoneTV);
		standbyUser = (TextView) lists.get(0).findViewById(R.id.standbyUser);
		standbyPhone = (TextView) lists.get(0).findViewById(R.id.standbyPhone);
		
		// Without a customer record, the seven fields keep whatever text the layout gives them.
		if(securityUserManage.getShare().getUser().getCustomer() != null){
			userNameTV.setText(securityUserManage.getShare().getUser().getCustomer().getName());
			userPhoneTV.setText(securityUserManage.getShare().getUser().getCustomer().getPhone());
			userAdrTV.setText(securityUserManage.getShare().getUser().getCustomer().getAddress());
			emgUserTV.setText(securityUserManage.getShare().getUser().getCustomer().getEmgUser());
			emgPhoneTV.setText(securityUserManage.getShare().getUser().getCustomer().getEmgPhone());
			standbyUser.setText(securityUserManage.getShare().getUser().getCustomer().getStandbyUser());
			standbyPhone.setText(securityUserManage.getShare().getUser().getCustomer().getStandbyPhone());
		}
	}

	private void iniView(android.view.View view) {
		logoutBT = (Button) view.findViewById(R.id.logoutBT);
		logoutBT.setOnClickListener(new LogoutClickListener(this));
	}

	private void initeCursor() {
		cursor = BitmapFactory.decodeResource(getResources(), R.drawable.underline);
		bmWidth = cursor.getWidth(); // 获取图片的宽
		// 获取屏幕的宽度
		DisplayMetrics dm2 = getResources().getDisplayMetrics();
		int widthPx = dm2.widthPixels;
		// 根据公式求偏移量
		offSet = (widthPx - bmWidth * 3) / 6;
		// 调用setTranslate()来实现偏移
		matrix.setTranslate(offSet, 0);
		// 将matrix传递给imageView
		imageView.setImageMatrix(matrix);
		// 游标的起始位置
		currentItem = 0;

	}

	// 设备状态改变
	public void callBackUpdateDeviceView(EventMessage message) {
		// deviceAdapter is created in onCreateView, so this needs the view to have been built.
		deviceInfoList = SmartDeviceManage.defaultManager().findDeviceListSort(sort);
		deviceAdapter.setDevices(deviceInfoList);
		deviceAdapter.notifyDataSetChanged();
	}

	@Override
	public android.view.View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		android.view.View view = inflater.inflate(R.layout.security_tab_content_userinfo, null);
		initEvent();
		// iniHost must run first, because the three ini methods after it read pages from lists by
		// index.
		iniHost(view);
		iniUserInfoView();
		iniServiceInfoView();
		iniDeviceInfoView();
		iniView(view);
		return view;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// A new list stops the next onCreateView from appending three more pages after the old
		// ones, which would shift the page indices.
		lists = new ArrayList<android.view.View>();
	}
}

/*
 * Shows the user's desktop shortcuts in a grid, or a message in place of the grid when no one is
 * logged in or there are no shortcuts. updateData is the refresh path: updateView reloads
 * desktopList from DesktopShortcutManage and picks whether the text or the grid is visible, then
 * the adapter receives that list. It runs on the first visible load, on every onStart and on the
 * base class device and login events. The fragment unregisters from EventBus when its view is
 * destroyed.
 */
package com.garritia.smarthome.tongfangUI.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.bll.manage.DesktopShortcutManage;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.dal.user.DesktopShortcutInfo;
import com.garritia.smarthome.tongfangUI.adapter.DeviceShortcutAdapter;
import com.garritia.smarthome.tongfangUI.activity.MainSocketActivity;
import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.bll.AppState;

import java.util.ArrayList;
import java.util.List;

public class HomeFragment extends  BaseFragment{

	public static final String HOME_TAG = "桌面快捷功能";
	private GridView deviceGridView;
	private AdapterView.OnItemClickListener onItemClickListener = new HomeShortcutClickListener(this);
	private AdapterView.OnItemLongClickListener onItemLongClickListener = new HomeShortcutLongClickListener(this);

	private DeviceShortcutAdapter homeAdapter;
	/**
	 * Replaced on every updateView, so the adapter must be handed the current reference through
	 * setShortcuts.
	 */
	private List<DesktopShortcutInfo> desktopList;


	private TextView textview;
	/**界面activity*/
	MainSocketActivity mainSocketActivity;
	private boolean isPrepared;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.socket_home_fragment, null);
		mainSocketActivity = this.getMainSocketActivity();
		isPrepared = true;
		desktopList = new ArrayList<DesktopShortcutInfo>();
		// Here the text view and grid are still null, so updateView only clears the list without
		// reloading it; the shortcuts appear when onStart calls updateData after the view exists.
		dataLoad();
		initView(view);

		return view;
	}

	/**
	 * 界面初始化
	 *
	 * @param view
	 */
	private void initView(View view) {

		deviceGridView = (GridView) view.findViewById(R.id.deviceGridView);
		textview = (TextView) view.findViewById(R.id.text_view);

		homeAdapter = new DeviceShortcutAdapter(mainSocketActivity, desktopList);
		deviceGridView.setAdapter(homeAdapter);
		deviceGridView.setOnItemClickListener(onItemClickListener);
		deviceGridView.setOnItemLongClickListener(onItemLongClickListener);

	}

	/**
	 * 界面刷新
	 */
	final void updateData() {
		// Has to run before setShortcuts, since it is what swaps in the freshly loaded list.
		updateView();
		Logger.log(HOME_TAG, "初始化设备--->刷新 + 1");
		if (homeAdapter != null) {
			Logger.log(HOME_TAG, "初始化设备--->刷新 + 2");
			homeAdapter.setShortcuts(desktopList);
			homeAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Unregisters this fragment from EventBus when its view goes away; initEvent registers it
		// again on the next visible load.
		EventBus.getInstance().unregister(this);
		Logger.log("测试问题", "Home -- onDestroyc");
	}


	private void updateView() {
		if(desktopList!=null){
			// The old list is cleared in place before it is replaced, so any holder of the old
			// list sees it empty.
			desktopList.clear();
		}
		if(textview!=null||deviceGridView!=null){
			desktopList = DesktopShortcutManage.defaultManager().getDesktopShortcutInfoList();
			// An empty userID means logged out, and the logout message shows even if shortcuts
			// were loaded. Example: logged in with 0 shortcuts shows the login hint; with 3
			// shortcuts only the grid shows.
			if(userID.equals("")){
				textview.setText(getResources().getString(R.string.home_device_text_logout));
				textview.setVisibility(View.VISIBLE);
				deviceGridView.setVisibility(View.GONE);

			}else{
				if(desktopList.size() ==0){
					textview.setText(getResources().getString(R.string.home_device_text_login));
					textview.setVisibility(View.VISIBLE);
					deviceGridView.setVisibility(View.GONE);
				}else{
					textview.setVisibility(View.GONE);
					deviceGridView.setVisibility(View.VISIBLE);
				}
			}
		}
		Logger.log(HOME_TAG, "HomeFragment---> updateView --->"+userID);
	}


	@Override
	public void callBackUpdateDeviceView(EventMessage msg) {
		if(AppController.getInstance().state == AppState.ApplicationActivate){
			updateData();
		}
		Logger.log("updateData长度", "----------------------------------------------->接收刷新");
	}

	@Override
	public void callBackUpdateUserView(EventMessage msg) {
		if(AppController.getInstance().state == AppState.ApplicationActivate){
			// updateUserNav refreshes userID, which updateView reads, so it must come first.
			// updateData reloads through updateView and hands that list to the adapter.
			updateUserNav();
			updateData();
		}

	}



	@Override
	public void onStart() {
		super.onStart();
		// Reloads on every start, which is also when the first real load happens after
		// onCreateView.
		updateData();
	}

	@Override
	protected void dataLoad() {
		if(!isPrepared || !isVisible){
			return;
		}
		// Subscribes to the shared base class events, then refreshes the shortcut list and the nav
		// title.
		initEvent(this);
		updateData();
		updateUserNav();
	}
}

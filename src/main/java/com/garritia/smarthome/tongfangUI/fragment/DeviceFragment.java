/*
 * Lists the user's smart devices in a pull-to-refresh list, sorted by a mode picked with three
 * sort buttons, and shows a placeholder when the list is empty. updateData is the refresh path: it
 * reloads the list from SmartDeviceManage in the given mode, remembers that mode and hands the
 * list to the adapter. It is driven by dataLoad on first visibility, by onStart and by the base
 * class device events; app-state events instead post a delayed RefreshCompleteRunnable. After a
 * device is added, a one-time success or failure dialog is shown, chosen by an extra on the
 * activity's intent. The fragment passes itself to the click, refresh and dialog listeners in this
 * package.
 */
package com.garritia.smarthome.tongfangUI.fragment;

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
import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.tongfangUI.activity.MainSocketActivity;
import com.garritia.smarthome.tongfangUI.adapter.DeviceListAdapter;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthome.tongfangUI.widget.NavBarLayout;
import com.garritia.smarthome.tongfangUI.widget.pullRefresh.OnRefreshListener;
import com.garritia.smarthome.tongfangUI.widget.pullRefresh.PullToRefreshListView;
import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.bll.AppState;

import java.util.ArrayList;
import java.util.List;

public class DeviceFragment extends  BaseFragment{

	public static String DEVICE_FRAGMENT_TAG = "设备列表UI";
	/**
	 * Intent extra key read by addDeviceDiaLog; a value of 0, or no extra at all, means no dialog
	 * is shown.
	 */
	public static final String CODE = "CODE";  //功能
    public static final int OK = 1;    // 设备添加成功
    public static final int ERROR = 2; // 设备添加失败
	private ListView deviceListView;//设备listView

	private DeviceListAdapter deviceAdapter;//广域网列表适配器

	/* 排序Button */
	Button sortRightBtn;
	Button centreBtn;
	Button sortLeftBtn;

	/**
	 * This is separate from BaseFragment's navBarLayout field; it is set in initView and used by
	 * updateNavBar.
	 */
	private NavBarLayout navBarLayout;

	List<SmartDevice>smartDeviceList;

	PullToRefreshListView pullrefreshlist;
	TextView textView;
	/**
	 * The package's listeners read this field directly to start activities and show dialogs.
	 */
	MainSocketActivity mainSocketActivity;
	private boolean isPrepared;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.socket_device_fragment, null);
		mainSocketActivity = this.getMainSocketActivity();
		smartDeviceList = new ArrayList<SmartDevice>();
		isPrepared = true;
		dataLoad();

		initView(view);
		return view;
	}

	/**
	 * Created when the fragment is constructed, each holding this fragment so it can read its
	 * fields later.
	 */
	private AdapterView.OnItemClickListener onItemClickListener = new DeviceItemClickListener(this);//点击设备事件

	private AdapterView.OnItemLongClickListener onItemLongClickListener = new DeviceItemLongClickListener(this);
	
	

	/**
	 * Last sort mode passed to updateData, so event and onStart refreshes keep the chosen order;
	 * starts at 1, the mode dataLoad uses.
	 */
	int sort = 1;

	/**
	 * 界面初始化
	 *
	 * @param view
	 */
	private void initView(View view) {

		navBarLayout = getMainSocketActivity().getNavBarLayout();
		// One listener handles the nav bar's right button as well as the three sort buttons.
		navBarLayout.setRightButtonClick(onClickListener);

		pullrefreshlist = (PullToRefreshListView) view.findViewById(R.id.pull_refresh_list);

		pullrefreshlist.setOnRefreshListener(onRefreshListener);

		deviceListView = pullrefreshlist.getRefreshableView();

		deviceAdapter = new DeviceListAdapter(mainSocketActivity, smartDeviceList);//添加设备适配
		deviceListView.setAdapter(deviceAdapter);
		deviceListView.setOnItemClickListener(onItemClickListener);
		deviceListView.setOnItemLongClickListener(onItemLongClickListener);

		sortRightBtn = (Button) view.findViewById(R.id.sortRightBtn);
		sortRightBtn.setOnClickListener(onClickListener);
		centreBtn = (Button) view.findViewById(R.id.centreBtn);
		centreBtn.setOnClickListener(onClickListener);

		sortLeftBtn = (Button) view.findViewById(R.id.sortLeftBtn);
		sortLeftBtn.setOnClickListener(onClickListener);


		sortLeftBtn.setSelected(true);
		centreBtn.setSelected(false);
		sortRightBtn.setSelected(false);


		textView = (TextView) view.findViewById(R.id.text_frame_layout);

	}

	private OnRefreshListener onRefreshListener = new  PullRefreshListener(this);

	private View.OnClickListener onClickListener = new DeviceSortClickListener(this);

	/**
	 * 界面刷新
	 */
	final void updateData(int sort) {
		// The list reference is replaced rather than refilled, so the adapter has to receive the
		// new list through setDevices; updateView runs first and reads the new size.
		this.sort = sort;
		smartDeviceList = SmartDeviceManage.defaultManager().findDeviceListSort(sort);
		updateView();
		if (deviceAdapter != null) {
			deviceAdapter.setDevices(smartDeviceList);//设置设备适配器
			deviceAdapter.notifyDataSetChanged();
		}
		Logger.log(DEVICE_FRAGMENT_TAG, "updateData长度-->:" + smartDeviceList);
	}

	/**
	 * 显示事件
	 * @param event
	 */
	private void appStateChange(EventMessage event) {
		if (AppController.getInstance().state == AppState.ApplicationActivate) {
			handlerPostToRefresh();
		}
	}

	private void handlerPostToRefresh() {
		if (AppController.getInstance().state == AppState.ApplicationActivate) {
			// Posts only while the app is active; the runnable runs about 800 ms later on the
			// looper of the thread that creates this Handler.
			new Handler().postDelayed(new RefreshCompleteRunnable(this), 800);
		}
	}

	@Override
	public void callBackUpdateDeviceView(EventMessage msg) {
		Logger.log("广域网列表", "------------------>刷新");
		Logger.log("updateData长度", "----------------------------------------------->接收刷新");
		if(AppController.getInstance().state == AppState.ApplicationActivate){
			updateData(sort);
		}
	}

	@Override
	public void callBackUpdateUserView(EventMessage msg) {
		if(AppController.getInstance().state == AppState.ApplicationActivate){
			updateUserNav();
		}
	}

	@Override
	protected void dataLoad() {
		// Runs once the view is built and the page is visible, and may run again each time the
		// page becomes visible.
		if(!isPrepared || !isVisible){
			return;
		}
		initEvent(this);
		// Loads with mode 1 here, so any sort chosen earlier is reset.
		updateData(1);
		initEvent();
		updateUserNav();
		addDeviceDiaLog();
	}

	/**
	 * 注册应用状态变化回调
	 */
	private void initEvent() {
		EventBus.getInstance().register(
				this, "APP_STATE_CHANGE_CALLBACK",
				"appStateChange");
	}


	@Override
	public void onDestroyView() {
		super.onDestroyView();
		Logger.log("测试问题", "Device--onDestroy");
	}

	@Override
	public void onStart() {
		super.onStart();
		// Runs after BaseFragment.onStart, whose updateUserNav hides the right button; this order
		// is what brings the add button back. It needs navBarLayout from initView, which
		// onCreateView runs before onStart.
		updateNavBar();
		addDeviceDiaLog();
		updateData(sort);
	}


	private void updateNavBar() {
		navBarLayout.getRightIB().setVisibility(View.VISIBLE);
		navBarLayout.setRightButtonImage(R.drawable.add_device_time);
	}

	private void updateView() {

		if(textView!=null){
			if(smartDeviceList.size()== 0){
				textView.setVisibility(View.VISIBLE);
			}else{
				textView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 添加事件 弹出的提示
	 */
	private void addDeviceDiaLog(){
		// Example: launched with CODE 1, the success dialog appears and its confirm button opens
		// the scanner; CODE 2 shows the failure dialog; any other value shows nothing.
		int code = mainSocketActivity.getIntent().getIntExtra(CODE, 0);
		Logger.log("AP功能设置", "UI启动：接收--- >" + code);
		if (code == OK) {
			DialogUtils.showTipTwoButtonDialog(mainSocketActivity, "添加成功",
					"设备添加成功", "继续添加", "取消",
					new ScanClickListener(this), new DialogCancelClickListener(this));
		} else if (code == ERROR) {
			DialogUtils.showTipTwoButtonDialog(mainSocketActivity, "添加失败",
					"设备添加失败", "重新添加", "取消",
					new RetryScanClickListener(this),
					new DismissDialogClickListener(this));
		}
		// Resets the extra so the same dialog is not shown again on the next onStart or dataLoad.
		mainSocketActivity.getIntent().putExtra(CODE, 0);
		Logger.log("添加设备","-------2222222222222222>为什么显示不出来");
	}



}

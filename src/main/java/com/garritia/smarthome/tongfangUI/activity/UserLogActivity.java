/*
 * Shows the user's log entries in a list that is always filled from the local database, filtered
 * by a keyword or a category. On start it shows the stored entries, then asks the network for
 * fresh logs behind a progress dialog. The reply arrives through the EventBus as
 * GET_USER_LOGS_CALLBACK; it is written to the database, and the list is reloaded with all
 * entries. Category buttons and the search icon call search with a fixed label or the typed text.
 * Every click except one on the search field, and any touch the views do not consume, hides the
 * soft keyboard.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.bean.Bean;
import com.garritia.smarthome.bean.RGetUserLog;
import com.garritia.smarthome.bll.manage.UserLogManage;
import com.garritia.smarthome.dal.user.UserLogInfo;
import com.garritia.smarthome.tongfangUI.adapter.UserLogAdapter;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthome.tongfangUI.widget.NavBarLayout;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户日志界面
 */
public class UserLogActivity extends BaseActivity implements View.OnClickListener {
	private ImageView iv_search;
	private EditText et_search_condition;
	private TextView tv_cancel;
	/**
	 * Category buttons; onClick maps each one to a fixed keyword.
	 */
	private TextView tv_condition_all, tv_condition_alarm, tv_condition_safe, tv_condition_login, tv_condition_family;
	private ListView lv_userlogs;

	private UserLogAdapter userLogAdapter;
	/**
	 * Backing list shared with userLogAdapter. search clears and refills it in place, so the
	 * adapter must keep this same instance.
	 */
	private List<UserLogInfo> userLogInfoList;

	// 用户日志信息回调
	private void getUserLogs(EventMessage eventMessage) {
		// Dismissed first, so the progress dialog from initData closes on every reply, including a
		// null one.
		DialogUtils.dismissDialog();
		if (eventMessage != null) {
			// data is cast without a check; any other payload type throws ClassCastException.
			RGetUserLog result = (RGetUserLog) eventMessage.data;
			// On OK the fetched logs are stored and the list resets to "all", replacing any filter
			// on screen. TOAST and DIALOG show the status message instead, and any other mode only
			// closes the dialog.
			if (result.mode() == Bean.OK) {
				ArrayList<UserLogInfo> userlogs = result.getUserlogs();
				UserLogManage userLogManage = UserLogManage.defaultManager();
				userLogManage.addUserLogToDatabase(userlogs);
				search("all");

			} else if (result.mode() == Bean.TOAST) {
				Logger.toast(result.getStatusMsg());
			} else if (result.mode() == Bean.DIALOG) {
				DialogUtils.showTipDialog(UserLogActivity.this, "用户日志", result.getStatusMsg());
			}
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Undoes the registration made in initEvent, so the bus stops calling getUserLogs on this
		// finished activity.
		EventBus.getInstance().unregister(this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userlog);
		// initView must run first, so lv_userlogs and the other views exist when initData sets the
		// adapter.
		initView();
		initData();
		initEvent();
	}

	private void initEvent() {
		EventBus.getInstance().register(this, "GET_USER_LOGS_CALLBACK", "getUserLogs");
	}

	private void initData() {
		// The list and adapter are created before the first search, which clears and fills
		// userLogInfoList.
		userLogInfoList = new ArrayList<UserLogInfo>();
		userLogAdapter = new UserLogAdapter(this, userLogInfoList);
		lv_userlogs.setAdapter(userLogAdapter);
		// 默认显示所有
		search("all");
		// 这个时候去网络获取日志
		DialogUtils.showProgressDialog(this, "正在获取用户日志");
		// The cached entries are already on screen; the reply to this request comes back to
		// getUserLogs through the bus.
		UserLogManage.defaultManager().getUserLogNetWork();

	}

	private void initView() {
		NavBarLayout navBarLayout = (NavBarLayout) findViewById(R.id.laginNavBar);
		navBarLayout.setTittle("用户日志");
		navBarLayout.setLeftButtonImage(R.drawable.nav_back);
		navBarLayout.setLeftButtonClick(new UserLogCloseClickListener(this));
		navBarLayout.hideRightButton();
		iv_search = (ImageView) findViewById(R.id.iv_search);
		et_search_condition = (EditText) findViewById(R.id.et_search_condition);
		tv_cancel = (TextView) findViewById(R.id.tv_cancel);
		tv_condition_all = (TextView) findViewById(R.id.tv_condition_all);
		tv_condition_alarm = (TextView) findViewById(R.id.tv_condition_alarm);
		tv_condition_safe = (TextView) findViewById(R.id.tv_condition_safe);
		tv_condition_login = (TextView) findViewById(R.id.tv_condition_login);
		tv_condition_family = (TextView) findViewById(R.id.tv_condition_family);
		lv_userlogs = (ListView) findViewById(R.id.lv_userlogs);

		iv_search.setOnClickListener(this);
		et_search_condition.setOnClickListener(this);
		tv_cancel.setOnClickListener(this);
		tv_condition_all.setOnClickListener(this);
		tv_condition_alarm.setOnClickListener(this);
		tv_condition_safe.setOnClickListener(this);
		tv_condition_login.setOnClickListener(this);
		tv_condition_family.setOnClickListener(this);

	}

	private void search(String key) {
		// Clearing in place keeps the adapter's reference valid. The keyword goes to
		// findUserLogFromDatabase as is, such as "all" from the All button or the typed text.
		userLogInfoList.clear();
		UserLogManage userLogManage = UserLogManage.defaultManager();
		List<UserLogInfo> infos = userLogManage.findUserLogFromDatabase(key);
		userLogInfoList.addAll(infos);
		userLogAdapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		// Every click except one on the search field hides the keyboard and drops focus, so
		// tapping the field keeps its keyboard.
		if (v.getId() != R.id.et_search_condition)
			hindSoftInput();
		switch (v.getId()) {
		case R.id.iv_search:
			// Empty text is passed on as an empty keyword, not as "all".
			search(et_search_condition.getText().toString());
			break;
		case R.id.tv_cancel:
			// Clearing the field and showing all entries undoes a typed search.
			et_search_condition.setText("");
			search("all");
			break;
		case R.id.et_search_condition:// 获取焦点
			et_search_condition.requestFocus();
			break;
		case R.id.tv_condition_all:
			search("all");
			break;
		case R.id.tv_condition_alarm:
			search("告警");
			break;
		case R.id.tv_condition_safe:
			search("账号安全");
			break;
		case R.id.tv_condition_login:// 注册登录
			search("注册登录");
			break;
		case R.id.tv_condition_family:
			search("家庭管理");
			break;

		default:
			break;
		}
	}

	private void hindSoftInput() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Flag 0 hides the keyboard whether it was shown implicitly or explicitly.
		imm.hideSoftInputFromWindow(et_search_condition.getWindowToken(), 0);
		et_search_condition.clearFocus();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Runs for touches that no child view consumed, such as taps on empty space, then lets the
		// base class handle the event.
		hindSoftInput();
		return super.onTouchEvent(event);
	}

}

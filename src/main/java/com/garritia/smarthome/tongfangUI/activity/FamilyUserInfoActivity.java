/*
 * Shows one user's details taken from a JSON "result" extra, fetches that user's portrait and lets
 * the current user invite them into the family. initView must run before initData, which writes
 * into the views, and the event handlers stay registered from onCreate until onDestroy. Inviting
 * yourself is blocked by comparing against the logged-in user id.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.garritia.security.R;
import com.garritia.smarthome.bean.Bean;
import com.garritia.smarthome.bean.CodeInfo;
import com.garritia.smarthome.bean.RFamily;
import com.garritia.smarthome.bll.manage.FamilyManage;
import com.garritia.smarthome.bll.manage.UserManage;
import com.garritia.smarthome.dal.user.FamilyInfo;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthome.tongfangUI.widget.NavBarLayout;
import com.garritia.smarthome.util.BitmapUtil;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.JsonParser;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.util.LoginSession;

/**
 *  家庭成员详细信息界面
 */
public class FamilyUserInfoActivity extends BaseActivity implements View.OnClickListener {

	private ImageView iv_userpic;
	private TextView tv_user_nick;
	private TextView tv_user_account;
	private TextView tv_user_phone;
	private Button btn_family_add;
	
	/**
	 * Default to "" so the views and the uId comparison in onClick work when no extras were
	 * passed.
	 */
	private String uId = "";
	private String mobile = "";
	private String nick = "";
	
	/**
	 * Draws any DOWNLOAD_PORTRAIT bitmap received while registered, rounded, without checking
	 * which user it belongs to.
	 */
	private void downloadPortrait(EventMessage msg) {
		if (msg != null && msg.data instanceof FamilyInfo) {
			FamilyInfo familyInfo = (FamilyInfo) msg.data;
			Bitmap bmp = familyInfo.bitmap;
			iv_userpic.setImageBitmap(BitmapUtil.toRoundBitmap(bmp));
		}
	}
	
	/**
	 * Handles FAMILY_ADD, the reply to the invitation sent from onClick.
	 */
	private void familyAdd(EventMessage msg) {
		DialogUtils.dismissDialog();
		if (msg != null) {
			RFamily responseFamily = (RFamily) msg.data;
			Logger.log("添加家庭成员:", responseFamily.getStatus());
			if (responseFamily.mode() == Bean.OK) {
				DialogUtils.showTipDialog(this,"添加成员", "添加请求已发送");
			} else if (responseFamily.mode() == Bean.TOAST) {
				Logger.toast(responseFamily.getStatusMsg());
			} else if (responseFamily.mode() == Bean.DIALOG) {
				DialogUtils.showTipDialog(this, "添加家庭成员", responseFamily.getStatusMsg());
			}
		}
	}

	/**
	 * The mobile number fills both the account and phone rows; the portrait request carries only
	 * the uId and an empty stamp.
	 */
	private void initData() {
		Bundle extras = getIntent().getExtras();
		if (extras != null) {
			String info = extras.getString("result");
			CodeInfo codeInfo = JsonParser.fromJson(info, CodeInfo.class);
			uId = codeInfo.getuId();
			mobile = codeInfo.getMobile();
			nick = codeInfo.getNick();
			Logger.log("家庭成员详细信息：","uId:"+uId+"___mobile:"+mobile+"___nick:"+nick);
		}
		
		tv_user_nick.setText(nick);
		tv_user_account.setText(mobile);
		tv_user_phone.setText(mobile);
		
		FamilyInfo familyInfo = new FamilyInfo();
		familyInfo.setuId(uId);
		UserManage.getShare().getUser().downloadPortrait(familyInfo, "");
	}
	
	private void initEvent() {
		EventBus.getInstance().register(this, "DOWNLOAD_PORTRAIT", "downloadPortrait");
		EventBus.getInstance().register(this, "FAMILY_ADD", "familyAdd");
	}

	public void initView() {
		
		NavBarLayout layout = (NavBarLayout) this.findViewById(R.id.laginNavBar);
		layout.setTittle("详细资料");
		layout.setLeftButtonImage(R.drawable.nav_back);
		layout.setLeftButtonClick(new FamilyUserInfoBackListener(this));
		layout.hideRightButton();
		
		iv_userpic = (ImageView)findViewById(R.id.iv_userpic);
		tv_user_nick = (TextView)findViewById(R.id.tv_user_nick);
		tv_user_account = (TextView)findViewById(R.id.tv_user_account);
		tv_user_phone = (TextView)findViewById(R.id.tv_user_phone);
		btn_family_add = (Button)findViewById(R.id.btn_family_add);
		btn_family_add.setOnClickListener(this);
	}
	
	/**
	 * The default behaviour finishes this screen, then FamilyActivity is started with no extras.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		startActivity(new Intent(this,FamilyActivity.class));
		finish();
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.btn_family_add:
			// The invitation goes out only when the shown user differs from the logged-in user;
			// otherwise a toast explains why.
			String masterUid = LoginSession.getUserId();
			if (!uId.equals(masterUid)) {
				DialogUtils.showProgressDialog(this,"正在发送邀请");
				FamilyManage.defaultManager().userInvitation(uId);
			} else {
				Toast.makeText(this,"您不能添加自己为家庭成员",Toast.LENGTH_SHORT).show();
			}
			break;
			
		default:
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family_userinfo);
		
		initView();			//初始化控件
		initData();			//从上一界面获取数据
		initEvent();		//设置事件监听
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Paired with the registration in onCreate, so handlers stay active while this screen is
		// in the background.
		EventBus.getInstance().unregister(this);
	}

}

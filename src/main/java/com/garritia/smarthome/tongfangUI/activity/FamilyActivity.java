/*
 * Shows the current user's family screen: cached members from the local table are shown first,
 * then a progress dialog stays up while FamilyManage fetches the families, and the reply comes
 * back as a GET_FAMILIES event. The screen has three states keyed on fId: empty means no family,
 * equal to userId means the user owns the family, anything else means the user is a member.
 * EventBus handlers are registered in onResume and removed in onStop, so replies are only handled
 * between those calls. Delete, quit and dissolve replies either redraw the member list or reset
 * everything to the no-family state through updateLayout.
 */
package com.garritia.smarthome.tongfangUI.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.bean.Bean;
import com.garritia.smarthome.bean.RFamily;
import com.garritia.smarthome.bean.RGetFamilies;
import com.garritia.smarthome.bll.manage.FamilyManage;
import com.garritia.smarthome.bll.manage.UserManage;
import com.garritia.smarthome.dal.user.FamilyInfo;
import com.garritia.smarthome.tongfangUI.adapter.FamilyAdapter;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;
import com.garritia.smarthome.tongfangUI.widget.NavBarLayout;
import com.garritia.smarthome.util.BitmapUtil;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.FileHelper;
import com.garritia.smarthome.util.FilePath;
import com.garritia.smarthome.util.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 家庭管理
 */
public class FamilyActivity extends BaseActivity {

	private NavBarLayout layout;
	private FrameLayout fl_userpic;
	private ImageView iv_userpic;
	private LinearLayout ll_manager;
	private TextView tv_manager_nick;
	private TextView tv_user_nick;
	private ListView lv_family_member;
	private com.garritia.smarthome.tongfangUI.adapter.FamilyAdapter familyAdapter;
	/**
	 * The adapter's backing list, handed to it at construction; refreshMemberList clears and
	 * refills this same object instead of reassigning it, then notifies the adapter.
	 */
	private List<FamilyInfo> familyInfoList;
	
	String userId;
	private String phone;
	private String nick;
	/**
	 * Current family id; setLayout treats empty or null as no family and a value equal to userId
	 * as ownership.
	 */
	String fId;
	/**
	 * Owner name used in the quit dialog text; getFamily prefers the owner's remark over the nick,
	 * and it stays "" until that lookup succeeds.
	 */
	private String hostNick = "";
	/**
	 * Static, so one value is shared by every instance; deleteFamily reads it to know which member
	 * to drop from the local table.
	 */
	public static String uIdSelected = "";
	
	/**
	 * Handles FAMILY_DELETE. On OK, the member in uIdSelected is removed from the local table and
	 * the list is redrawn. A null result from that delete is treated as no family left, so the
	 * screen resets to the no-family state. TOAST shows the message in a toast, DIALOG in a dialog.
	 */
	private void deleteFamily(EventMessage msg) {
		DialogUtils.dismissDialog();
		if (msg != null) {
			RFamily response = (RFamily) msg.data;
			if (response.mode() == Bean.OK) {
				
				List<FamilyInfo> familyList = FamilyManage.defaultManager().deleteMemberFromDatabase(uIdSelected);
				refreshMemberList(familyList);
				
				if (familyList == null) {
					updateLayout();
				}
				
				Logger.log("删除家庭成员:","uId:" + uIdSelected);
			} else if (response.mode() == Bean.TOAST) {
				Logger.toast(response.getStatusMsg());
			} else if (response.mode() == Bean.DIALOG) {
				DialogUtils.showTipDialog(this, "删除成员", response.getStatusMsg());
			}
		}
	}

	/**
	 * Handles DOWNLOAD_PORTRAIT: saves the bitmap under the member's mobile number in the portrait
	 * folder and redraws the list, then stores the received facestamp as the local one so
	 * downloadUserPortrait sees the two match next time.
	 */
	private void downloadPortrait(EventMessage msg) {
		if (msg != null && msg.data instanceof FamilyInfo) {
			FamilyInfo familyInfo = (FamilyInfo) msg.data;
			if (familyInfo != null) {
				Logger.log("获取家庭成员头像:","头像名称:" + familyInfo.getMobile());
				String name = familyInfo.getMobile();
				Bitmap bmp = familyInfo.bitmap;
				if (bmp != null) {
					FileHelper.saveBitmap(bmp, name, FilePath.PATH_PORTRAIT);
					familyAdapter.notifyDataSetChanged();
				}
				// Runs even when no bitmap arrived, so the local stamp is updated either way.
				FamilyManage.defaultManager().updateFaceStampLocalFromDatabase(familyInfo.getFacestamp(),familyInfo.getuId());
			}
		}
	}

	/**
	 * For each member with a non-empty server facestamp: if it equals the local stamp, a download
	 * is requested with "" only when no file exists under the mobile number; if it differs, a
	 * download is requested with the local stamp. Example: stamps "a" and "b" give a download,
	 * stamps "a" and "a" with a saved file give none, and an empty server stamp is skipped.
	 */
	private void downloadUserPortrait(List<FamilyInfo> familyInfoList) {
		for (FamilyInfo managerInfo : familyInfoList) {
			String name = managerInfo.getMobile();
			String faceStamp = managerInfo.getFacestamp();
			String faceStampLocal = managerInfo.getFacestampLocal();
			
			if (!TextUtils.isEmpty(faceStamp)) {
				if (faceStamp.equals(faceStampLocal)) {
					Bitmap bmp = FileHelper.readBitmap(name,FilePath.PATH_PORTRAIT);
					if (bmp == null) {
						UserManage.getShare().getUser().downloadPortrait(managerInfo,"");
					}
				} else {
					UserManage.getShare().getUser().downloadPortrait(managerInfo, faceStampLocal);
				}
			}
		}
	}

	/**
	 * Handles GET_FAMILIES; fId is taken from the response before the mode check, so it is
	 * replaced whatever the mode, and only OK and TOAST modes act.
	 */
	private void getFamily(EventMessage msg) {
		DialogUtils.dismissDialog();
		Logger.log("家庭管理:", "getFamily:");
		if (msg != null) {
			RGetFamilies response = (RGetFamilies) msg.data;
			
			fId = response.getfId();
			ArrayList<FamilyInfo> familyInfoList = response.getMembers();
			Logger.log("家庭管理:", "getFamily1:");
			if (response.mode() == Bean.OK) {
				Logger.log("家庭管理:", "getFamily2:");
				
				// With a family id the order is: store it on the user, redraw for the role, merge
				// members, show them, save them, request portraits, then resolve the owner name;
				// an OK reply with no id resets to the no-family state.
				if (!TextUtils.isEmpty(fId)) {
					UserManage.getShare().getUser().setFamilyId(fId);

					setLayout();
					
					Logger.log("家庭管理:", "getFamily!!!!!!!:" + familyInfoList);
					List<FamilyInfo> familyInfos = FamilyManage.defaultManager().updateMemberList(familyInfoList);
					Logger.log("家庭管理:", "getFamily3:" + familyInfos);
					
					//刷新家庭成员列表
					refreshMemberList(familyInfos);

					//保存家庭成员到数据表
					FamilyManage.defaultManager().addMemberToDatabase(familyInfos);
					Logger.log("家庭管理:", "getFamily3:" + familyInfos);
					downloadUserPortrait(familyInfos);
					
					// The record looked up by fId supplies hostNick: a non-empty remark wins,
					// otherwise the nick.
					FamilyInfo ownerInfo = FamilyManage.defaultManager().memberList(fId);
					if (ownerInfo != null) {
						String remark = ownerInfo.getRemark();
						if(!TextUtils.isEmpty(remark)){
							hostNick = remark;
						} else {
							hostNick = ownerInfo.getNick();
						}
						Logger.log("家庭管理员昵称:", "hostNick:" + hostNick);
					}
				} else {
					updateLayout();
				}
			} else if (response.mode() == Bean.TOAST) {
				Logger.toast(response.getStatusMsg());
			}
		}
	}

	/**
	 * Snapshot of the logged-in user; must run before initView, whose setLayout reads fId, userId,
	 * nick and phone.
	 */
	private void initData() {
		
		userId = UserManage.getShare().getUser().getUserId();
		phone = UserManage.getShare().getUser().getUserPhone();
		nick = UserManage.getShare().getUser().getUserNick();
		fId = UserManage.getShare().getUser().getFamilyId();
	}
	
	/**
	 * Needs lv_family_member from initView; shows members cached in the local table before the
	 * network reply arrives.
	 */
	private void initDataView() {
		familyInfoList = new ArrayList<FamilyInfo>();			//new出familyInfoList对象
		familyAdapter = new FamilyAdapter(this, familyInfoList, lv_family_member);		//new出familyAdapter对象
		lv_family_member.setAdapter(familyAdapter);
		List<FamilyInfo> familyInfos = FamilyManage.defaultManager().findMemberListFromDatabase();
		refreshMemberList(familyInfos);
	}

	/**
	 * The strings name handler methods of this class; quitFamily and dissolveFamily each exist
	 * both with and without an EventMessage parameter.
	 */
	private void initEvent() {
		EventBus.getInstance().register(this, "GET_FAMILIES", "getFamily");
		EventBus.getInstance().register(this, "FAMILY_DELETE","deleteFamily");
		EventBus.getInstance().register(this, "FAMILY_QUIT","quitFamily");
		EventBus.getInstance().register(this, "FAMILY_DEMISSION","dissolveFamily");
		EventBus.getInstance().register(this, "DOWNLOAD_PORTRAIT","downloadPortrait");
	}

	private void initView() {
		
		layout = (NavBarLayout) findViewById(R.id.laginNavBar);
		layout.setTittle("我的家庭");
		layout.setLeftButtonImage(R.drawable.nav_back);
		layout.setLeftButtonClick(new FamilyCloseListener(this));
		layout.setRightButtonClick(new FamilyNavRightClickListener(this));
		
		fl_userpic = (FrameLayout) findViewById(R.id.fl_userpic);
		iv_userpic = (ImageView) findViewById(R.id.iv_userpic);
		ll_manager = (LinearLayout) findViewById(R.id.ll_manager);
		tv_manager_nick = (TextView) findViewById(R.id.tv_manager_nick);
		tv_user_nick = (TextView) findViewById(R.id.tv_user_nick);
		lv_family_member = (ListView) findViewById(R.id.lv_family_member);
		
		setLayout();
	}

	/**
	 * Shows a two-button warning before a member is added; what each button does is left to the
	 * two listener objects.
	 */
	final void addFamily() {
		DialogUtils.showTipTwoButtonDialog(this,"添加新成员",
				"添加成员将会分享您的设备,\n请不要将不可信任的人添加到您的家庭。",
				"确认添加",
				"取消", new FamilyScanClickListener(this), new FamilyCancelListener(this));
	}

	/**
	 * hostNick is filled by getFamily, so the message shows an empty name if the owner has not
	 * been resolved yet.
	 */
	final void quitFamily() {
		DialogUtils.showTipTwoButtonDialog(this,"退出家庭", 
				"您将退出" + hostNick + "的家庭",
				"确认",
				"取消", new QuitFamilyClickListener(this), new CancelFamilyDialogListener(this));
	}

	/**
	 * Handles FAMILY_QUIT; on OK the user no longer has a family, so all local family state is
	 * reset.
	 */
	private void quitFamily(EventMessage msg) {
		DialogUtils.dismissDialog();
		if (msg != null) {
			RFamily response = (RFamily) msg.data;
			if (response.mode() == Bean.OK) {
				updateLayout();
			} else if (response.mode() == Bean.TOAST) {
				Logger.toast(response.getStatusMsg());
			} else if (response.mode() == Bean.DIALOG) {
				DialogUtils.showTipDialog(this, "退出家庭", response.getStatusMsg()); 
			}
		}
	}

	final void dissolveFamily() {
		DialogUtils.showTipTwoButtonDialog(this,"解散家庭", 
				"此操作将解散您的家庭",
				"确认",
				"取消", new DissolveFamilyClickListener(this), new CancelQuitDialogListener(this));
	}

	/**
	 * Handles FAMILY_DEMISSION the same way as a quit reply, resetting to the no-family state on
	 * OK.
	 */
	private void dissolveFamily(EventMessage msg) {
		DialogUtils.dismissDialog();
		if (msg != null) {
			RFamily response = (RFamily) msg.data;
			if (response.mode() == Bean.OK) {
				updateLayout();
			} else if (response.mode() == Bean.TOAST) {
				Logger.toast(response.getStatusMsg());
			} else if (response.mode() == Bean.DIALOG) {
				DialogUtils.showTipDialog(this, "解散家庭", response.getStatusMsg());
			}
		}
	}

	/**
	 * The parameter shadows the field; clearing first means a null or empty input leaves the list
	 * empty, and the adapter is notified on both paths.
	 */
	private void refreshMemberList(List<FamilyInfo> familyInfoList) {
		this.familyInfoList.clear();
		if (familyInfoList == null || familyInfoList.isEmpty()) {
			//刷新adapter
			familyAdapter.notifyDataSetChanged();
			return;
		}
		int size = familyInfoList.size();
		for (int i = 0; i < size; i++) {
			this.familyInfoList.add(familyInfoList.get(i));
		}
		//刷新adapter
		familyAdapter.notifyDataSetChanged();
	}

	/**
	 * Switches among three states: no family shows only the add icon; owner shows the more icon,
	 * the manager row and the member list; member shows the exit icon, the user nick row and the
	 * list.
	 */
	private void setLayout() {
		if (TextUtils.isEmpty(fId)) {
			layout.setRightButtonImage(R.drawable.add_device_time);
			fl_userpic.setVisibility(View.GONE);
			ll_manager.setVisibility(View.GONE);
			tv_user_nick.setVisibility(View.GONE);
			lv_family_member.setVisibility(View.GONE);
		} else if (fId.equals(userId)) {
			layout.setRightButtonImage(R.drawable.icon_more);
			fl_userpic.setVisibility(View.VISIBLE);
			ll_manager.setVisibility(View.VISIBLE);
			tv_user_nick.setVisibility(View.GONE);
			lv_family_member.setVisibility(View.VISIBLE);
			tv_manager_nick.setText(nick);
		} else {
			layout.setRightButtonImage(R.drawable.family_exit);
			fl_userpic.setVisibility(View.VISIBLE);
			ll_manager.setVisibility(View.GONE);
			tv_user_nick.setVisibility(View.VISIBLE);
			lv_family_member.setVisibility(View.VISIBLE);
			tv_user_nick.setText(nick);
		}
		// The user's own portrait is read from a file named by phone and only drawn when in a
		// family; a missing file leaves the image as is.
		if (!TextUtils.isEmpty(fId)) {
			if (FileHelper.readBitmap(phone,FilePath.PATH_PORTRAIT)!= null){
				iv_userpic.setImageBitmap(BitmapUtil.toRoundBitmap(FileHelper.readBitmap(phone, FilePath.PATH_PORTRAIT)));
			}
		}
	}
	
	private void updateLayout() {
		// Must come before setLayout, which branches on fId to pick the no-family state.
		fId = null;
		setLayout();
		
		//调用UserManage，将fId设置为空
		UserManage.getShare().deleteFamilyIdFromDatabase();
		//调用FamilyManage，清空成员列表
		FamilyManage.defaultManager().deleteMemberFromDatabase(null);
	}

	/**
	 * Views and the cached list are ready before the request goes out; its reply is handled once
	 * onResume has registered the handlers.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_family);
		
		initData();		//获取数据
		initView();		//初始化控件
		initDataView();		//初始化数据界面
		DialogUtils.showProgressDialog(this,"正在获取家庭信息");
		FamilyManage.defaultManager().getUserfamilies();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.log("家庭管理","onNewIntent");
		setIntent(intent);
		
		String uId = "";
		String remark = "";
		int _position = 0;
		Bundle bundle = intent.getExtras();
		if (bundle != null) {
			remark = bundle.getString("remark");
			uId = bundle.getString("uId");
			_position = bundle.getInt("position");
		}
		Logger.log("设置家庭成员备注:","uId:" + uId +"___remark:"+remark+"___position:" + _position);
		if (!TextUtils.isEmpty(uId)) {
			FamilyInfo familyInfo = new FamilyInfo();
			familyInfo.setuId(uId);
			familyInfo.setRemark(remark);
			List<FamilyInfo> familyList = FamilyManage.defaultManager().updateMemberFromDatabase(familyInfo);
			refreshMemberList(familyList);
		} else {
			DialogUtils.showProgressDialog(this,"正在获取家庭信息");
			FamilyManage.defaultManager().getUserfamilies();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume; onStop unregisters, so replies arriving while stopped are not
		// handled here.
		initEvent();		//设置事件监听
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getInstance().unregister(this);
	}
}

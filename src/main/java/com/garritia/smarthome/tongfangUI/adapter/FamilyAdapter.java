/*
 * Lists family members in a ListView, one row per FamilyInfo, each with a round portrait, the
 * remark or nick, a manager icon, and edit and delete icons. getView inflates or recycles a row
 * and stores its FamilyViewHolder in the shared holder field; bindView then fills that holder for
 * the position. Each edit or delete icon gets its own ItemClickListener. A delete click leads to
 * confirmDelete, whose dialog hands off to DeleteClickListener or CancelClickListener. The list is
 * kept by reference, so changes to it show after notifyDataSetChanged.
 */
package com.garritia.smarthome.tongfangUI.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.bll.manage.UserManage;
import com.garritia.smarthome.util.BitmapUtil;
import com.garritia.smarthome.util.FileHelper;
import com.garritia.smarthome.util.FilePath;
import com.garritia.smarthome.util.LoginSession;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.dal.user.FamilyInfo;
import com.garritia.smarthome.dal.user.UserInfo;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

import java.util.List;

/***
 * 家庭Adapter
 *
 *
 */
public class FamilyAdapter extends BaseAdapter {

	/**
	 * Package-private so the click listeners can show dialogs and start activities with it.
	 */
	Context context;
	private ListView listView;
	private List<FamilyInfo> families;

	public FamilyAdapter(Context context, List families, ListView listView) {
		this.context = context;
		this.families = families;
		this.listView = listView;
	}

	/**
	 * Names the member by remark when it is non-empty, else by nick, and shows a confirm/cancel
	 * dialog wired to the delete and cancel listeners.
	 */
	void confirmDelete(FamilyInfo familyInfo) {
		String nick = "";
		if (!TextUtils.isEmpty(familyInfo.getRemark())) {
			nick = familyInfo.getRemark();
		} else {
			nick = familyInfo.getNick();
		}
		DialogUtils.showTipTwoButtonDialog(context, "删除成员", "成员" + nick
				+ "将被从您的家庭中删除", "确认", "取消", new DeleteClickListener(this,
				familyInfo), new CancelClickListener(this));
	}

	/**
	 * Reads the holder field, so it is valid only right after getView has set that field for the
	 * same row.
	 */
	private void bindView(int position) {

		String myuid = LoginSession.getUserId();
		UserInfo user = UserManage.getShare().getUser();
		// Stays empty when no user is loaded; the id checks below then match only an empty uid.
		String familyuid = "";
		if (user != null) {
			familyuid = UserManage.getShare().getUser().getFamilyId();
		}
		String uid = getFamily(position).getuId();
		String nick = getFamily(position).getNick();
		String remark = getFamily(position).getRemark();
		// The member's mobile value is used as the portrait's file name.
		String portrait = getFamily(position).getMobile();

		// The member whose uid equals the family id gets the manager icon; every other row, the
		// current user's own too, hides the icon a recycled row may still show.
		if (uid.equals(familyuid)) {
			holder.managerIcon.setVisibility(ImageView.VISIBLE);
		} else {
			holder.managerIcon.setVisibility(ImageView.INVISIBLE);
		}
		// Delete icons show on every row only when the logged-in user's id equals the family id;
		// otherwise they are GONE.
		if (myuid.equals(familyuid)) {
			holder.deleteIcon.setVisibility(ImageView.VISIBLE);
		} else {
			holder.deleteIcon.setVisibility(ImageView.GONE);
		}
		if (!TextUtils.isEmpty(remark)) {
			holder.nickText.setText(remark);
		} else {
			holder.nickText.setText(nick);
		}
		//设置头像
		Logger.log("设置家庭成员头像:", "图片名称:" + portrait + "jpg");
		// A portrait that reads back null falls back to the default drawable; a found one is
		// cropped round.
		if (FileHelper.readBitmap(portrait, FilePath.PATH_PORTRAIT) != null) {
			holder.portraitIcon.setImageBitmap(BitmapUtil.toRoundBitmap(FileHelper.readBitmap(portrait, FilePath.PATH_PORTRAIT)));
		} else {
			holder.portraitIcon.setImageResource(R.drawable.portrait_default);
		}

		//头像编辑
		holder.editIcon.setOnClickListener(new ItemClickListener(this, position));
		holder.deleteIcon.setOnClickListener(new ItemClickListener(this, position));
	}

	public FamilyInfo getFamily(int position) {
		return families.get(position);
	}

	@Override
	public int getCount() {
		return families.size();
	}

	@Override
	public Object getItem(int position) {
		return getFamily(position);
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.adapter_family, parent, false);
			holder = new FamilyViewHolder(this);

			holder.managerIcon = (ImageView) convertView
					.findViewById(R.id.iv_manager);
			holder.portraitIcon = (ImageView) convertView
					.findViewById(R.id.iv_portrait);
			holder.nickText = (TextView) convertView
					.findViewById(R.id.tv_user_nick);
			holder.editIcon = (ImageView) convertView.findViewById(R.id.iv_edit);
			holder.deleteIcon = (ImageView) convertView
					.findViewById(R.id.iv_delete);

			convertView.setTag(holder);
		} else {
			holder = (FamilyViewHolder) convertView.getTag();
		}
		bindView(position);
		return convertView;
	}

	/**
	 * Holds the holder of the row most recently passed through getView; bindView depends on it.
	 */
	private FamilyViewHolder holder;
	
}

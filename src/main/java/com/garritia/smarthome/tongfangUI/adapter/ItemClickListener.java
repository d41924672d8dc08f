/*
 * Handles clicks on a family row's edit and delete icons, telling them apart by view id. Edit
 * opens AlterNameActivity with the member's uid, the row position and the current display name.
 * Delete defers to FamilyAdapter.confirmDelete.
 */
package com.garritia.smarthome.tongfangUI.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.garritia.security.R;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.dal.user.FamilyInfo;
import com.garritia.smarthome.tongfangUI.activity.AlterNameActivity;

class ItemClickListener implements View.OnClickListener {
    final FamilyAdapter outer;
    public int position;

    public ItemClickListener(FamilyAdapter familyAdapter, int position) {
        outer = familyAdapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        Logger.log("家庭列表点击测试:", "" + position);
        // The member is fetched at click time, so it is whatever sits at the bound position then.
        FamilyInfo info = outer.getFamily(position);
        switch (view.getId()) {
            case R.id.iv_edit:
                // The remark, when non-empty, is sent as the name to edit; otherwise the nick is
                // sent.
                String userNick = "";
                if (!TextUtils.isEmpty(info.getRemark())) {
                    userNick = info.getRemark();
                } else {
                    userNick = info.getNick();
                }
                Intent intent = new Intent(outer.context, AlterNameActivity.class);
                intent.putExtra("CODE", AlterNameActivity.ALTER_FAMILY_REMARKS_CODE);
                intent.putExtra("uId", info.getuId());
                intent.putExtra("position", position);
                intent.putExtra("remark", userNick);
                outer.context.startActivity(intent);
                break;
            case R.id.iv_delete:
                outer.confirmDelete(info);
                break;
            default:
                break;
        }
    }
}

/*
 * Keeps the logged-in user's family members in an in-memory list and in the FamilyInfo table, and
 * sends family requests to the server. The list is loaded from the table by
 * findMemberListFromDatabase, merged with a server list by updateMemberList, and written back by
 * addMemberToDatabase, which replaces the user's stored rows. Each request method builds a bean
 * with the current user cookie and enqueues it only while AppController reports ready. Each
 * response method forwards a non-null reply to EventBus under a fixed event name, leaving the
 * cache and table unchanged.
 */
package com.garritia.smarthome.bll.manage;

import android.content.ContentValues;
import android.text.TextUtils;

import com.garritia.smarthome.comm.MessageManager;
import com.garritia.smarthome.comm.NetworkMessage;
import com.garritia.smarthome.bean.CFamilyAddConfirm;
import com.garritia.smarthome.bean.CFamilyAddMember;
import com.garritia.smarthome.bean.CFamilyDissolve;
import com.garritia.smarthome.bean.CFamilyQuit;
import com.garritia.smarthome.bean.CFamilyRemoveMember;
import com.garritia.smarthome.bean.CGetFamilies;
import com.garritia.smarthome.bean.RFamily;
import com.garritia.smarthome.bean.RGetFamilies;
import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.util.LoginSession;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.dal.user.FamilyInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.crud.DataSupport;

/**
 * Process-wide cache of the logged-in user's family members, kept alongside the LitePal FamilyInfo
 * rows (scoped by the userId column). Family requests are sent through MessageManager, and their
 * responses are posted to EventBus.
 */
public class FamilyManage {
    /**
     * Static and set again by every constructor call, so all instances post through the same
     * EventBus.
     */
    private static EventBus notification;
    /**
     * Null after a full delete. addMemberToDatabase, findMemberListFromDatabase and
     * updateMemberList replace it by reference, so a list returned by those methods may be the
     * cache object itself.
     */
    private List<FamilyInfo> memberList;
    /**
     * Shared instance, created lazily by defaultManager.
     */
    private static FamilyManage familyManage = null;

    /**
     * Public, so instances other than the shared one can be made; each gets its own empty cache.
     */
    public FamilyManage() {
        notification = EventBus.getInstance();
        memberList = new ArrayList<>();
    }

    /**
     * Creates the shared instance on the first call and returns that same instance on every later
     * call.
     */
    public static FamilyManage defaultManager() {
        if (familyManage == null) {
            familyManage = new FamilyManage();
        }
        return familyManage;
    }

    /*
    数据库数据同步
     */
    public void addMemberToDatabase(List<FamilyInfo> memberList) {
        // Existing rows for this user are deleted before saving, so a sync replaces the stored set
        // rather than appending to it, also when the cache is already empty. This clears
        // memberList, which is reassigned after the save.
        deleteMemberFromDatabase(null);
        //再添加
        for (int i = 0; i < memberList.size(); i++) {
            // Stamps each entry with the logged-in user's id, so the userId-scoped queries in this
            // class find these rows.
            memberList.get(i).setUserId(LoginSession.getUserId());
        }
        DataSupport.saveAll(memberList);
        // The cache now refers to the caller's list object, so later edits through the cache also
        // change that list.
        this.memberList = memberList;
    }

    /**
     * With a uId, deletes that member's row; with null, deletes all of the logged-in user's rows.
     * The cache is changed to match and then returned, and it is null after the full delete.
     */
    public List<FamilyInfo> deleteMemberFromDatabase(String uId) {
        if (uId != null) {
            DataSupport.deleteAll(FamilyInfo.class, "userId = ? and uId = ?", LoginSession.getUserId(), uId);
            if (memberListPosition(uId) >= 0) {
                // Removal is by cached position. A uId the cache does not hold leaves the cache
                // unchanged, while its row is still deleted.
                memberList.remove(memberListPosition(uId));
            }
        } else {
            DataSupport.deleteAll(FamilyInfo.class, "userId = ?", LoginSession.getUserId());
            // A null cache counts as empty in memberListPosition and sends updateMemberList into
            // its replace branch.
            memberList = null;
        }
        return memberList;
    }

    public FamilyInfo findMemberFromDatabase(String uId) {
        // Only the logged-in user's rows are searched.
        List<FamilyInfo> list = DataSupport.where("userId = ? and uId = ?", LoginSession.getUserId(), uId).find(FamilyInfo.class);
        FamilyInfo memberInfo = null;
        if (list != null && !list.isEmpty()) {
            // Returns the first matching row, or null when none matches.
            memberInfo = list.get(0);
        }
        return memberInfo;
    }

    public List<FamilyInfo> findMemberListFromDatabase() {
        List<FamilyInfo> list = null;
        list = DataSupport.where("userId = ?", LoginSession.getUserId()).find(FamilyInfo.class);
        // The queried list becomes the cache even when it is empty.
        memberList = list;
        // With no rows, the caller gets an immutable empty list while the cache keeps the queried
        // empty list. Otherwise the caller and the cache share one list object.
        if (list.size() == 0) {
            list = Collections.emptyList();
        } else {
            list = memberList;
        }

        return list;
    }

    /*
    获取用户家庭成员
     */
    public void getUserfamilies() {
        //连接处于登录状态
        if (AppController.getInstance().isReady()) {
            // Reached only while AppController is ready; otherwise nothing is sent and no
            // GET_FAMILIES event follows.
            String userCookie = UserManage.getShare().getUser().getUserCookie();
            CGetFamilies family = new CGetFamilies(userCookie);
            Logger.log("获取家庭成员列表:", "userCookie:***");
            NetworkMessage msg = UserManage.getShare().buildBean(family);
            MessageManager.getInstance().enqueueMessage(msg);
        }
    }

    public void getUserfamiliesResponse(RGetFamilies family) {
        if (family != null) {
            // Only forwards the reply. A null reply posts nothing.
            notification.post("GET_FAMILIES", null, family);
        }
    }

    /*
    返回memberList中uId==参数uId的用户
     */
    public FamilyInfo memberList(String uId) {
        // Linear search for the first cached entry with this uId; null when none matches. uId and
        // the cache are both dereferenced here, so neither may be null, unlike in
        // memberListPosition.
        FamilyInfo familyResult = null;
        for (FamilyInfo info : memberList) {
            if (uId.equals(info.getuId())) {
                familyResult = info;
                break;
            }
        }
        return familyResult;
    }

    /*
    返回memberList中uId==参数uId的用户position
     */
    public int memberListPosition(String uId) {
        // -1 means not found.
        int result = -1;
        int index = 0;
        // After a full delete the cache is null and holds no one.
        if (memberList == null) {
            return result;
        }
        for (FamilyInfo info : memberList) {
            // index counts entries before the comparison, so the zero-based slot is index - 1. A
            // match on the third entry gives index 3 and returns 2.
            index++;
            if (uId.equals(info.getuId())) {
                result = index - 1;
                break;

            }
        }
        return result;
    }

    /*
    更新数据库faceStampLocal数据
     */
    public void updateFaceStampLocalFromDatabase(String facestampLocal, String uId) {
        // Changes only the table, so the cached entry keeps its old faceStampLocal until the cache
        // is reloaded from the table.
        ContentValues values = new ContentValues();
        values.put("faceStampLocal", facestampLocal);
        DataSupport.updateAll(FamilyInfo.class, values, "userId = ? and uId = ?", LoginSession.getUserId(), uId);
    }

    /**
     * Writes only the fields that are non-empty in member, so blank or null fields keep their
     * stored values. Returns the cache, which may be null.
     */
    public List<FamilyInfo> updateMemberFromDatabase(FamilyInfo member) {
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(member.getUsername())) {
            values.put("username", member.getUsername());
        }
        if (!TextUtils.isEmpty(member.getNick())) {
            values.put("nick", member.getNick());
        }
        if (!TextUtils.isEmpty(member.getRemark())) {
            values.put("remark", member.getRemark());
        }
        if (!TextUtils.isEmpty(member.getMobile())) {
            values.put("mobile", member.getMobile());
        }
        if (!TextUtils.isEmpty(member.getEmail())) {
            values.put("email", member.getEmail());
        }
        if (!TextUtils.isEmpty(member.getFacestamp())) {
            values.put("facestamp", member.getFacestamp());
        }
        // Matches rows by the member's uId within the logged-in user's rows.
        DataSupport.updateAll(FamilyInfo.class, values, "userId = ? and uId = ?", LoginSession.getUserId(), member.getuId());

        int familyPosition = memberListPosition(member.getuId());
        // A member the cache does not hold is changed in the table only. Of the changed fields,
        // only a non-empty remark is copied into the cached entry, as in the table.
        if (familyPosition >= 0 && !TextUtils.isEmpty(member.getRemark())) {
            FamilyInfo info = this.memberList.get(familyPosition);
            info.setRemark(member.getRemark());
            this.memberList.set(familyPosition, info);
        }
        return memberList;

    }


    /**
     * Merges a server list into the cache and returns the cache; the table is not written here.
     */
    public List<FamilyInfo> updateMemberList(List<FamilyInfo> incoming) {

        // When the cache holds entries, a mark-and-sweep runs: isShow marks the cached members
        // that also appear in incoming.
        if (memberList != null && !memberList.isEmpty()) {
            for (int i = 0; i < memberList.size(); i++) { //先将memberList中FamilyInfo的isShow全部置为false
                memberList.get(i).isShow = false;
            }

            for (FamilyInfo tempInfo : incoming) {
                if (memberListPosition(tempInfo.getuId()) >= 0) {//如果memberList已经存在该tempInfo,更新
                    int memberPosition = memberListPosition(tempInfo.getuId());
                    // A non-empty local remark or faceStampLocal overrides the incoming value, so
                    // locally kept values survive a refresh.
                    String remark = memberList.get(memberPosition).getRemark();
                    String facestampLocal = memberList.get(memberPosition).getFacestampLocal();
                    if (!TextUtils.isEmpty(remark)) {
                        tempInfo.setRemark(remark);
                    }
                    if (!TextUtils.isEmpty(facestampLocal)) {
                        tempInfo.setFacestampLocal(facestampLocal);
                    }
                    tempInfo.setUserId(LoginSession.getUserId());
                    tempInfo.isShow = true;
                    // The incoming object replaces the cached one in the same slot, keeping list
                    // order.
                    memberList.set(memberPosition, tempInfo);
                } else {//memberList不存在该tempInfo,存储
                    // Members not yet cached are appended at the end, except the logged-in user's
                    // own id, which is skipped.
                    if (!LoginSession.getUserId().equals(tempInfo.getuId())) //不是自己的ID
                    {
                        tempInfo.setUserId(LoginSession.getUserId());
                        tempInfo.isShow = true;
                        memberList.add(tempInfo);
                    }

                }
            }


            for (int i = 0; i < memberList.size(); i++) { //删除逻辑
                Logger.log("家庭管理:", "删除:" + memberList.get(i).isShow);
                // Entries still marked false were cached but are absent from incoming.
                if (memberList.get(i).isShow == false) {
                    memberList.remove(i);
                    // Rechecks the slot that the next entry shifted into. For [A, B, C] with A and
                    // B stale: A is removed at 0, i returns to 0, then B is removed, leaving [C].
                    i--;
                }
            }


        } else {
            // An empty or null cache is replaced by the incoming list object itself, without the
            // userId and isShow stamping done above. The first entry with the user's own id is
            // then removed, which also changes the caller's list.
            memberList = incoming;
            int famPos = memberListPosition(LoginSession.getUserId());
            if (famPos > -1) {
                memberList.remove(famPos);   //移除自己
            }
        }
        Logger.log("家庭管理:", "getFamily444:" + memberList.size());
        Logger.log("家庭管理:", "getFamily444:" + memberList);
        return memberList;
    }

    /*
    移除家庭成员
     */
    public void userDemission(String uId) {
        //连接处于登录状态
        if (AppController.getInstance().isReady()) {
            // Requests removal of member uId; the reply arrives through userDemissionResponse.
            String userCookie = UserManage.getShare().getUser().getUserCookie();
            CFamilyRemoveMember family = new CFamilyRemoveMember(userCookie, uId);
            NetworkMessage msg = UserManage.getShare().buildBean(family);
            MessageManager.getInstance().enqueueMessage(msg);
        }
    }

    public void userDemissionResponse(RFamily removeMember) {
        if (removeMember != null) {
            // A null reply posts nothing.
            notification.post("FAMILY_DELETE", null, removeMember);
        }
    }

    /*
    解散家庭
     */
    public void userDemissionFamily() {
        //连接处于登录状态
        if (AppController.getInstance().isReady()) {
            String userCookie = UserManage.getShare().getUser().getUserCookie();
            // The dissolve request carries only the cookie, with no member id.
            CFamilyDissolve family = new CFamilyDissolve(userCookie);
            Logger.log("解散家庭:", "userCookie:***");
            NetworkMessage msg = UserManage.getShare().buildBean(family);
            MessageManager.getInstance().enqueueMessage(msg);
        }
    }

    public void userDemissionFamilyResponse(RFamily dissolve) {
        if (dissolve != null) {
            // A null reply posts nothing.
            notification.post("FAMILY_DEMISSION", null, dissolve);
        }
    }

    /*
    邀请家庭成员
     */
    public void userInvitation(String uId) {
        //连接处于登录状态
        if (AppController.getInstance().isReady()) {
            String userCookie = UserManage.getShare().getUser().getUserCookie();
            CFamilyAddMember family = new CFamilyAddMember(userCookie, uId);
            // The cookie is masked in the log, but the invited uId is logged in full.
            Logger.log("添加家庭成员:", "userCookie:***" + "___" + "uId:" + uId);
            NetworkMessage msg = UserManage.getShare().buildBean(family);
            MessageManager.getInstance().enqueueMessage(msg);
        }
    }

    public void userInvitationResponse(RFamily invitationResponse) {
        if (invitationResponse != null) {
            // A null reply posts nothing.
            notification.post("FAMILY_ADD", null, invitationResponse);
        }
    }

    /*
    邀请家庭成员确认
     */
    public void userInvitationcfm(String hostId, String answer) {
        //连接处于登录状态
        if (AppController.getInstance().isReady()) {
            String userCookie = UserManage.getShare().getUser().getUserCookie();
            // hostId and answer are passed through as given; answer's value is not checked here.
            CFamilyAddConfirm family = new CFamilyAddConfirm(userCookie, hostId, answer);
            NetworkMessage msg = UserManage.getShare().buildBean(family);
            MessageManager.getInstance().enqueueMessage(msg);
        }
    }

    public void userInvitationcfmResponse(RFamily invitationcfmResponse) {
        if (invitationcfmResponse != null) {
            // A null reply posts nothing.
            notification.post("FAMILY_ADD_CONFIRM", null, invitationcfmResponse);
        }
    }

    /*
    退出家庭
     */
    public void userQuit(String uId) {
        //连接处于登录状态
        if (AppController.getInstance().isReady()) {
            String userCookie = UserManage.getShare().getUser().getUserCookie();
            // Unlike the dissolve request, the quit request carries a uId along with the cookie.
            CFamilyQuit family = new CFamilyQuit(userCookie, uId);
            NetworkMessage msg = UserManage.getShare().buildBean(family);
            MessageManager.getInstance().enqueueMessage(msg);
        }
    }

    public void userQuitResponse(RFamily quitResponse) {
        if (quitResponse != null) {
            // A null reply posts nothing.
            notification.post("FAMILY_QUIT", null, quitResponse);
        }
    }


}

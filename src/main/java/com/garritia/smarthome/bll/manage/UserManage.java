/*
 * Holds the signed-in user for the whole app as a lazily created singleton and routes all account
 * traffic through it. Request methods turn a bean into a NetworkMessage and enqueue it only while
 * connected, and httpResponse later matches the reply's URI and hands the parsed bean to a handler
 * here, on the current UserInfo, or on the family or log manager. The registration and phone
 * password-reset flows pass the server's step1key and step2key from each response to the next
 * request, so each step has to wait for the previous reply. Binary push packets become family
 * events: a main-thread dialog, a home-page log line and a device list refresh. Users are stored
 * in a LitePal table, and the current user's id is kept under the user_id preference.
 */
package com.garritia.smarthome.bll.manage;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import com.garritia.smarthome.bean.Bean;
import com.garritia.smarthome.bean.CChangePass1_Phone;
import com.garritia.smarthome.bean.CChangePass2_Phone;
import com.garritia.smarthome.bean.CChangePass3_Phone;
import com.garritia.smarthome.bean.CLogin;
import com.garritia.smarthome.bean.CRegister1;
import com.garritia.smarthome.bean.CRegister2;
import com.garritia.smarthome.bean.CRegister3;
import com.garritia.smarthome.bean.RChangeNick;
import com.garritia.smarthome.bean.RChangePass1;
import com.garritia.smarthome.bean.RChangePass1_Phone;
import com.garritia.smarthome.bean.RChangePass2;
import com.garritia.smarthome.bean.RChangePass2_Phone;
import com.garritia.smarthome.bean.RChangePass3_Phone;
import com.garritia.smarthome.bean.RChangePhone1;
import com.garritia.smarthome.bean.RChangePhone2;
import com.garritia.smarthome.bean.RChangePhone3;
import com.garritia.smarthome.bean.RChangePhone4;
import com.garritia.smarthome.bean.RDeviceBind;
import com.garritia.smarthome.bean.RDeviceList;
import com.garritia.smarthome.bean.RDeviceName;
import com.garritia.smarthome.bean.RDownloadPortrait;
import com.garritia.smarthome.bean.RFamily;
import com.garritia.smarthome.bean.RGetFamilies;
import com.garritia.smarthome.bean.RGetPhoneBindInfo;
import com.garritia.smarthome.bean.RGetUserInfo;
import com.garritia.smarthome.bean.RGetUserLog;
import com.garritia.smarthome.bean.RMessageInfo;
import com.garritia.smarthome.bean.RRegister1;
import com.garritia.smarthome.bean.RRegister2;
import com.garritia.smarthome.bean.RRegister3;
import com.garritia.smarthome.bean.RUploadPortrait;
import com.garritia.smarthome.bean.RUserLogin;
import com.garritia.smarthome.bean.RWanDeviceInfo;
import com.garritia.smarthome.bean.RWebSocketInfo;
import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.bll.AppState;
import com.garritia.smarthome.util.LoginSession;
import com.garritia.smarthome.util.PreferenceStore;
import com.garritia.smarthome.util.JsonParser;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.comm.MessageManager;
import com.garritia.smarthome.comm.NetworkMessage;
import com.garritia.smarthome.dal.user.UserInfo;
import com.garritia.smarthome.tongfangUI.activity.FamilyActivity;
import com.garritia.smarthome.tongfangUI.activity.MainSocketActivity;
import com.garritia.smarthome.tongfangUI.dialog.DialogUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.DataSupport;

import static com.garritia.smarthome.util.JsonParser.fromJson;

/**
 * Reached through getShare. Most methods read the user field directly, so they expect a user that
 * was restored at startup or set by a successful login.
 */
public class UserManage {
    /**
     * The shared event bus. It is reassigned on each construction and used to post the *_CALLBACK
     * results that the screens listen for.
     */
    private static EventBus notification;
    /**
     * Created on the first getShare call and reused after that.
     */
    private static UserManage userManage;
    /**
     * The current user. It stays null until initUserData restores a stored id or a login succeeds.
     * cancelLogin puts an empty UserInfo here rather than null.
     */
    private UserInfo user;

    /**
     * Key returned by step 1 of registration or of the phone password reset, sent with step 2.
     * Both flows share this field, so starting one flow overwrites the other's key.
     */
    private String step1key;

    /**
     * Key returned by step 2 of either flow and sent with step 3. It is shared in the same way as
     * step1key.
     */
    private String step2key;
    /**
     * Only written through setNeedForceUpgrade and read by isNeedForceUpgrade.
     */
    private boolean isForce;


    //定义接收消息的Handler实例
     Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String title = "";
            String content = "";
            String hostId = "";
            //获取msg里边的bundle
            Bundle data = msg.getData();
            if (data != null) {
                //赋值
             title = data.getString("title");
             content = data.getString("content");
             hostId = data.getString("hostId");
            }
            Logger.log("回复邀请信息:","title"+title+"___content:"+content+"___hostId:"+hostId);
            // Types 1 to 4 and 6 show a one-button notice. Type 5 is an invitation whose two
            // buttons reply to the inviting host. -1 shows a progress dialog while families
            // reload. Any other value shows nothing.
            switch (msg.what) {
                case 1:
                case 2:
                case 3:
                case 4:
                    DialogUtils.showTipDialog(AppController.getInstance().getCurrentActivity(), title, content);
                    break;
                case 5:
                    Logger.log("回复邀请信息___家庭户主id：",hostId);
                    // The listeners below need a final local, so the host id is copied before the
                    // anonymous classes capture it.
                    String finalHostId = hostId;
                    DialogUtils.showTipTwoButtonDialog(AppController.getInstance().getCurrentActivity(), title, content, "确认加入", "忽略",new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtils.showProgressDialog(AppController.getInstance().getCurrentActivity(), "正在回复邀请");
                            // Accepting replies "yes" for this host. The matching response arrives
                            // later through /mobile/invitationcfm in httpResponse.
                            FamilyManage.defaultManager().userInvitationcfm(finalHostId, "yes");
                        }
                    },new View.OnClickListener(){
                        @Override
                        public void onClick(View v) {
                            DialogUtils.showProgressDialog(AppController.getInstance().getCurrentActivity(), "正在回复邀请");
                            // Declining sends the same confirmation request with "no".
                            FamilyManage.defaultManager().userInvitationcfm(finalHostId, "no");
                        }
                    });
                    break;
                case 6:
                    DialogUtils.showTipDialog(AppController.getInstance().getCurrentActivity(), title, content);
                    break;
                case -1:
                    DialogUtils.showProgressDialog(AppController.getInstance().getCurrentActivity(), "正在获取家庭信息");
                    break;
            }
        }
    };

    /**
     * In-memory copy of the stored users. initUserData and getInfoList replace it with the full
     * table, and addUserInfoList appends to it without deduplicating against the database.
     */
    private List<UserInfo> userInfoList = new ArrayList<>();

    public UserManage() {

        // The bus is assigned before initUserData runs, so any later callback can post through it.
        notification = EventBus.getInstance();

        initUserData();
    }

    /**
     * 添加用户到数据库
     */
    private void addUserToDatabase(UserInfo userInfo) {
        // Inserts the user if no row has this userId. Otherwise it goes through
        // updateUserFromDatabase, which writes only the non-empty fields. In both cases the passed
        // object becomes the in-memory user, and its id is saved so initUserData can restore it on
        // the next start.
        UserInfo findUser = findUserFromDatabase(userInfo.getUserId());
        if (findUser == null) {
            userInfo.save();
            userInfo.saveThrows();
        } else {
            updateUserFromDatabase(userInfo);
        }
        //缓存当前用户到内存
        user = userInfo;
        //缓存当前用户Id
        PreferenceStore pStore = PreferenceStore.getInstance(AppController.getContext());
        pStore.save(user.getUserId(), "user_id", 0);
    }

    /**
     * 从文件取userId
     *
     * @return userId
     */
    private String fileFindUserId() {
        // An empty string means no saved user. initUserData then leaves user unset.
        String userId = "";
        try {
            PreferenceStore pStore = PreferenceStore.getInstance(AppController.getContext());
            userId = pStore.getString("user_id");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return userId;
    }

    /**
     * 从数据库查找用户列表
     */
    private List<UserInfo> findUserListFromDatabase() {
        // Returns every stored user row, not only the current one.
        return DataSupport.findAll(UserInfo.class);
    }

    public static UserManage getShare() {
        if (userManage == null) {
            userManage = new UserManage();
        }
        return userManage;
    }

    /**
     * 解析广域网推送消息
     *
     * @param messType  消息推送类型
     * @param messInfo  消息推送实体类
     */
    private void parseUserData(byte messType, RMessageInfo messInfo) {
        // Builds a message from the reader's point of view: mId is the member the event is about
        // and hostId is the family owner. For example, with type 1 and the current id equal to
        // mId, the text says the user joined hostNick's family, and familyId becomes hostId.
        if (messInfo != null) {
            Logger.log("消息推送解析___消息内容", messInfo.toString());
            String title = "";
            String content = "";

            // Dereferences user, so a push that arrives before any user is restored or logged in
            // would fail here.
            String uid = user.getUserId();
            String hostId = messInfo.getHostId();
            String hostNick = messInfo.getHostNick();
            String mId = messInfo.getmId();
            String mNick = messInfo.getmNick();

            switch (messType) {
                case 1://加入家庭
                    title = "加入家庭";
                    if (uid.equals(mId)) {
                        content = "您已成功加入" + hostNick + "的家庭";
                    } else if (uid.equals(hostId)) {
                        content = mNick + "已成功加入您的家庭";
                    } else {
                        content = mNick + "已成功加入到" + hostNick + "的家庭";
                    }
                    // Only the member who joined and the host store the new familyId. Other family
                    // members' records stay unchanged.
                    if (uid.equals(mId) || uid.equals(hostId)){
                        //更新内存中的家庭id
                        user.setFamilyId(hostId);
                        //更新数据库信息
                        updateUserFromDatabase(user);
                    }

                    break;
                case 2://删除成员
                    title = "删除成员";
                    if (uid.equals(mId)) {
                        content = "您已被" + hostNick + "从家庭中删除";
                    } else if (uid.equals(hostId)) {
                        content = mNick + "已从您的家庭删除";
                    } else {
                        content = mNick + "已被" + hostNick + "从家庭中删除";
                    }

                    break;
                case 3://退出家庭
                    title = "退出家庭";
                    if (uid.equals(mId)) {
                        content = "您已成功退出" + hostNick + "的家庭";
                    } else if (uid.equals(hostId)) {
                        content = mNick + "已退出您的家庭";
                    } else {
                        content = mNick + "已退出" + hostNick + "的家庭";
                    }

                    break;
                case 4://解散家庭
                    title = "解散家庭";
                    // A disband notice has only two views, host or not host, because there is no
                    // single affected member.
                    if (uid.equals(hostId)) {
                        content = "您的家庭已成功解散";
                    } else {
                        content = hostNick + "已将家庭解散";
                    }

                    break;
                case 5://邀请信息
                    title = "邀请信息";
                    // The text does not depend on who the reader is. hostId still goes into the
                    // message so the dialog buttons can answer that host.
                    content = hostNick + "邀请您加入到他/她的家庭";

                    break;
                case 6://拒绝加入
                    title = "拒绝加入";
                    if (uid.equals(mId)) {
                        content = "您已拒绝加入" + hostNick + "的家庭";
                    } else if (uid.equals(hostId)) {
                        content = mNick + "已拒绝加入您的家庭";
                    }
                    break;
            }
            // Queued for every type. Types that match no case in the handler show nothing.
            sendMessage(messType, title, content, hostId);
            if (!content.equals("")) {
                UserLogManage.defaultManager().setHomePageLog(content, UserLogManage.LogCategory.LOG_NORMAL);
            }
            // Types 1 to 4 change membership. The family list reloads only while FamilyActivity is
            // in front, but the device list is requested every time.
            boolean isJoinFamily = messType >= 1 && messType <= 4;
            //加入、删除、退出、解散
            if (isJoinFamily) {
                Activity currentActivity = AppController.getInstance().getCurrentActivity();
                if (currentActivity instanceof FamilyActivity) {
                    FamilyManage.defaultManager().getUserfamilies();
                    Logger.log("家庭管理:", "111111111111111111111");
                }
                user.getUserDevices();
                Logger.log("家庭管理:", "请求广域网设备列表");
            }

        }
    }

    /**
     * 解析广域网推送消息
     *
     * @param messType  消息推送类型
     * @param uId       家庭户主id
     */
    private void parseUserData(byte messType, String uId) {
        // Used for packets with no JSON body. Only type 4 produces text here, and uId is the host
        // id taken from the packet header.
        String title = "";
        String content = "";
        switch (messType) {

            case 4://解散家庭
                title = "解散家庭";
                content = "您的家庭已被解散";

                break;
        }
        sendMessage(messType, title, content, uId);

        if (!content.equals("")) {
            UserLogManage.defaultManager().setHomePageLog(content, UserLogManage.LogCategory.LOG_NORMAL);
        }
        boolean isJoinFamily = messType >= 1 && messType <= 4;
        //加入、删除、退出、解散
        if (isJoinFamily) {
            Activity currentActivity = AppController.getInstance().getCurrentActivity();
            if (currentActivity instanceof FamilyActivity) {
                // Queued after the notice from sendMessage. The main looper handles them in order,
                // so the progress dialog appears after the disband notice while families reload.
                Message msg = new Message();
                msg.what = -1;
                //向Handler发送消息，显示进度框
                handler.sendMessage(msg);
                FamilyManage.defaultManager().getUserfamilies();
            }
            user.getUserDevices();
            Logger.log("家庭管理:", "请求广域网设备列表");
        }
    }

    /**
     * 发送handle,通知弹框
     */
    private void sendMessage(int messType, String title, String content, String hostId) {
        // Packs the three strings under the keys the handler reads back. The push type becomes
        // msg.what, which selects the dialog kind.
        Message msg = new Message();
        Bundle data = new Bundle();
        data.putString("title",title);
        data.putString("content",content);
        data.putString("hostId",hostId);
        msg.what = messType;
        msg.setData(data);
        //向Handler发送消息，弹出提示框
        handler.sendMessage(msg);
    }

    /**
     * Skips the user if any cached entry has an equal phone, so each phone appears at most once in
     * the list. A cached entry with a null phone would throw here.
     */
    public void addUserInfoList(UserInfo userInfo) {
        for (UserInfo user : userInfoList) {
            if (user.getUserPhone().equals(userInfo.getUserPhone())) {
                return;
            }
        }
        userInfoList.add(userInfo);

    }

    /**
     * The request body is the bean's toString bytes, encoded with the platform default charset.
     * The URI comes from the bean's origin, and httpResponse later matches replies on that same
     * URI string.
     */
    public NetworkMessage buildBean(Bean bean) {
        Logger.log("发送数据到远程", bean.getUrlOrigin());
        NetworkMessage message = new NetworkMessage(true, bean.toString().getBytes(), null,
                16, "");
        message.setHeader("http://service.example:10004");
        message.setUri(bean.getUrlOrigin());
        return message;
    }

    /**
     * The TCP link is reset before the user data is destroyed. Removing user_id stops initUserData
     * from restoring this account at the next start. An empty UserInfo replaces the old one so
     * later calls that read user do not meet null.
     */
    public void cancelLogin() {
        MessageManager.getInstance().resetTcp();
        //销毁用户数据
        user.logout();
        //删除用户Id
        PreferenceStore pStore = PreferenceStore.getInstance(AppController.getContext());
        pStore.remove("user_id");
        user = null;
        user = new UserInfo();
        AppController.getInstance().reset();
    }

    public void changePassByPhoneStep1(String phone) {
        // When not connected, the request is silently dropped and no callback is posted, so the
        // screen gets no reply.
        if (AppController.getInstance().isConnected()) {
            NetworkMessage message = buildBean(new CChangePass1_Phone(phone));
            MessageManager.getInstance().enqueueMessage(message);
        }
    }

    public void changePassByPhoneStep1Response(RChangePass1_Phone rChangePass1_mobile) {
        if (rChangePass1_mobile != null) {
            // Stored whatever the result mode is. Registration stores its key only on Bean.OK.
            step1key = rChangePass1_mobile.getStep1key();
            notification.post("FORGET_PASSWORD1_CALLBACK", null, rChangePass1_mobile);
        }
    }

    public void changePassByPhoneStep2(String phone, String vercode) {
        if (AppController.getInstance().isConnected()) {
            NetworkMessage message = buildBean(
                  new CChangePass2_Phone(phone, step1key, vercode));
            MessageManager.getInstance().enqueueMessage(message);
        }
    }

    public void changePassByPhoneStep2Response(RChangePass2_Phone rChangePass2_mobile) {
        if (rChangePass2_mobile != null) {
            step2key = rChangePass2_mobile.getStep2key();
            notification.post("FORGET_PASSWORD2_CALLBACK", null, rChangePass2_mobile);
        }
    }

    public void changePassByPhoneStep3(String phone, String newPass) {
        if (AppController.getInstance().isConnected()) {
            NetworkMessage message = buildBean(
                  new CChangePass3_Phone(phone, step2key, newPass));
            MessageManager.getInstance().enqueueMessage(message);
        }
    }

    public void changePassByPhoneStep3Response(RChangePass3_Phone rChangePass3_mobile) {
        if (rChangePass3_mobile != null) {
            notification.post("FORGET_PASSWORD3_CALLBACK", null, rChangePass3_mobile);
        }
    }

    public void deleteFamilyIdFromDatabase() {
        // Writes the empty value directly, because updateUserFromDatabase skips empty fields and
        // could not clear familyId.
        ContentValues values = new ContentValues();
        values.put("familyId", "");
        DataSupport.updateAll(UserInfo.class, values, "userId = ?", user.getUserId());
        //更新内存中的家庭id
        user.setFamilyId("");
    }

    public UserInfo findUserFromDatabase(String userId) {
        // Returns the first row with this id, or null when there is none. Callers treat null as an
        // unknown user.
        List<UserInfo> userList = DataSupport.where("userId = ?", userId)
              .find(UserInfo.class);
        if (!userList.isEmpty()) {
            return userList.get(0);
        }
        return null;
    }

    public List<UserInfo> getInfoList() {
        // Reloads the cache from the table on each call, so entries added only in memory by
        // addUserInfoList are dropped.
        userInfoList = findUserListFromDatabase();
        return userInfoList;
    }

    public UserInfo getUser() {
        // The fresh UserInfo returned when nobody is signed in is not kept, so changes made to it
        // are lost.
        return user == null ? new UserInfo() : user;
    }

    public void httpResponse(NetworkMessage message) {
        if (message != null) {
            String uri = message.getUri();
            // The reply body is decoded with the platform default charset before JSON parsing.
            String result = new String(message.getBinaryMsg());
            Logger.log("http接收", "url:" + uri);
            // URIs must match exactly; a reply whose URI is not listed is ignored. Login,
            // registration and phone reset are handled in this class. Account and device replies
            // go to the current user, and family and log replies go to their managers.
            if (uri.equals("/login")) {
                RUserLogin rUserLogin = fromJson(result, RUserLogin.class);
                userLoginResponse(rUserLogin);
            } else if (uri.equals("/rp/1")) {
                RRegister1 rRegister_mobile = fromJson(result, RRegister1.class);
                userRegisterByPhoneStep1Response(rRegister_mobile);
            } else if (uri.equals("/rp/2")) {
                RRegister2 rRegister_mobile = fromJson(result, RRegister2.class);
                userRegisterByPhoneStep2Response(rRegister_mobile);
            } else if (uri.equals("/rp/3")) {
                RRegister3 rRegister_mobile = fromJson(result, RRegister3.class);
                userRegisterByPhoneStep3Response(rRegister_mobile);
            } else if (uri.equals("/mobile/phonebindinfo")) {
                RGetPhoneBindInfo rPhoneBindInfo = fromJson(result,
                      RGetPhoneBindInfo.class);
                // This branch and the other user-directed ones dereference user, so they expect a
                // logged-in or restored user.
                user.getUserPhoneBindInfoResponse(rPhoneBindInfo);
            }  else if (uri.equals("/mobile/cometadr")) {
                RWebSocketInfo rWebSocketInfo = fromJson(result, RWebSocketInfo.class);
                user.getCometadrResponse(rWebSocketInfo);
            } else if (uri.equals("/mobile/devices")) {
                Logger.log("广域数据", "返回列表：" + result);
                RDeviceList rDeviceList = JsonParser.fromJson(result, RDeviceList.class);
                user.userDevicesResponse(rDeviceList);
            } else if (uri.equals("/mobile/cn")) {
                RChangeNick rChangeNick_Mobile = fromJson(result, RChangeNick.class);
                user.changeUserNickResponse(rChangeNick_Mobile);
            } else if (uri.equals("/mobile/bind")) {
                RDeviceBind rBindDevice_mobile = fromJson(result, RDeviceBind.class);
                user.bindUserResponse(rBindDevice_mobile);
            } else if (uri.equals("/mobile/cop/1")) {
                RChangePass1 rChangePass1_mobile = fromJson(result,
                      RChangePass1.class);
                user.changeUserPasswordStep1Response(rChangePass1_mobile);
            } else if (uri.equals("/mobile/cop/2")) {
                RChangePass2 rChangePass2_mobile = fromJson(result,
                      RChangePass2.class);
                user.changeUserPasswordStep2Response(rChangePass2_mobile);
            } else if (uri.equals("/cpp/1")) {
                RChangePass1_Phone rChangePass1_mobile = fromJson(result,
                      RChangePass1_Phone.class);
                changePassByPhoneStep1Response(rChangePass1_mobile);
            } else if (uri.equals("/cpp/2")) {
                RChangePass2_Phone rChangePass2_mobile = fromJson(result,
                      RChangePass2_Phone.class);
                changePassByPhoneStep2Response(rChangePass2_mobile);
            } else if (uri.equals("/cpp/3")) {
                RChangePass3_Phone rChangePass3_mobile = fromJson(result,
                      RChangePass3_Phone.class);
                changePassByPhoneStep3Response(rChangePass3_mobile);
            } else if (uri.equals("/mobile/cp/1")) {
                RChangePhone1 rChangePhone1_mobile = fromJson(result,
                      RChangePhone1.class);
                user.changePhoneStep1Response(rChangePhone1_mobile);
            } else if (uri.equals("/mobile/cp/2")) {
                RChangePhone2 rChangePhone2_mobile = fromJson(result,
                      RChangePhone2.class);
                user.changePhoneStep2Response(rChangePhone2_mobile);
            } else if (uri.equals("/mobile/cp/3")) {
                RChangePhone3 rChangePhone3_mobile = fromJson(result,
                      RChangePhone3.class);
                user.changePhoneStep3Response(rChangePhone3_mobile);
            } else if (uri.equals("/mobile/cp/4")) {
                RChangePhone4 rChangePhone4_mobile = fromJson(result,
                      RChangePhone4.class);
                user.changePhoneStep4Response(rChangePhone4_mobile);
            } else if (uri.equals("/mobile/faceup")) {
                RUploadPortrait rUploadPortraitMobile = fromJson(result,
                      RUploadPortrait.class);
                user.uploadPortraitResponse(rUploadPortraitMobile);
            } else if (uri.equals("/mobile/facedown")) {
                RDownloadPortrait rDownloadPortraitMobile = fromJson(result,
                      RDownloadPortrait.class);
                user.downloadPortraitResponse(rDownloadPortraitMobile);
            } else if (uri.equals("/mobile/invitation")) {
                RFamily rFamily = fromJson(result,
                      RFamily.class);
                FamilyManage.defaultManager().userInvitationResponse(rFamily);
            }else if (uri.equals("/mobile/invitationcfm")) {
                RFamily rFamily = fromJson(result,
                      RFamily.class);
                FamilyManage.defaultManager().userInvitationcfmResponse(rFamily);
            }else if (uri.equals("/mobile/demission")) {
                RFamily rFamily = fromJson(result,
                      RFamily.class);
                FamilyManage.defaultManager().userDemissionResponse(rFamily);
            }else if (uri.equals("/mobile/quit")) {
                RFamily rFamily = fromJson(result,
                      RFamily.class);
                FamilyManage.defaultManager().userQuitResponse(rFamily);
            }else if (uri.equals("/mobile/demissionFamily")) {
                RFamily rFamily = fromJson(result,
                      RFamily.class);
                FamilyManage.defaultManager().userDemissionFamilyResponse(rFamily);
            }else if (uri.equals("/mobile/usr")) {
                RGetUserInfo rGetUserInfo = fromJson(result,RGetUserInfo.class);
                user.getUserInfoResponse(rGetUserInfo);
            }else if (uri.equals("/mobile/unbind")) {
                RDeviceBind rBindDevice_mobile = fromJson(result,
                      RDeviceBind.class);
                user.unbindUserResponse(rBindDevice_mobile);
            }else if (uri.equals("/mobile/families")) {
                RGetFamilies rGetFamilies_mobile = fromJson(result,
                      RGetFamilies.class);
                FamilyManage.defaultManager().getUserfamiliesResponse(rGetFamilies_mobile);
            }else if (uri.equals("/mobile/getUserLog")) {
                RGetUserLog rGetUserLog_mobile = fromJson(result,
                        RGetUserLog.class);
                UserLogManage.defaultManager().getUserLogNetWorkResponse(rGetUserLog_mobile);
            }else if (uri.equals("/mobile/chdn")) {
                RDeviceName rDeviceName = fromJson(result,
                      RDeviceName.class);
                user.changeDeviceNameResponse(rDeviceName);
            } else if (uri.equals("/mobile/device")) {
                RWanDeviceInfo rWanDeviceInfo_mobile = fromJson(result, RWanDeviceInfo.class);
                rWanDeviceInfo_mobile.mode();
            }

        }
    }

    public void initUserData() {
        // Clears the list, then replaces it with the full table.
        userInfoList.clear();
        userInfoList = findUserListFromDatabase();
        if (!userInfoList.isEmpty()) {
            String userId = fileFindUserId();
            // Restores user only when the table has rows and an id was saved. If the saved id is
            // not in the table, user becomes null.
            if (!userId.equals("")) {
                user = findUserFromDatabase(userId);
            }
            Logger.log("本地用户列表:", userInfoList.toString());
        }
    }

    public boolean isNeedForceUpgrade() {
        if (isForce) {
            Logger.log("当前APP必须升级后方可使用");
        }
        return isForce;
    }

    /**
     * 接收推送消息包，并解析
     *
     * @param bytes 推送包
     */
    public void parseUserMessageInfo(byte[] bytes) {
        // Packet layout: byte 0 is the type, bytes 1 to 8 are a little-endian long id, byte 9 is
        // the body length, and the UTF-8 JSON body starts at byte 10. For example, bytes {4, 0x2A,
        // 0,0,0,0,0,0,0, 0} give type 4, uId 42 and length 0, so the header-only overload runs
        // with "42".
        ByteBuffer buf = ByteBuffer.allocate(bytes.length).order(ByteOrder.LITTLE_ENDIAN);
        buf.put(bytes, 0, bytes.length);
        //返回消息类型
        byte messType = buf.get(0);
        //返回用户id
        long uId = buf.getLong(1);
        //返回数据长度
        int length = buf.get(9) & 0xFF;
        byte[] infodata = new byte[length];
        // Throws if the packet is shorter than 10 plus the declared length.
        System.arraycopy(bytes, 10, infodata, 0, infodata.length);
        Logger.log("消息推送解析:", "messType:" + messType + "___uId:" + uId + "___length:" + length);
        try {
            // A zero length means there is no JSON body. The header id is then passed on as a
            // decimal string.
            if (length > 0) {
                String str = new String(infodata, "UTF-8");
                RMessageInfo rMessage = fromJson(str, RMessageInfo.class);
                parseUserData(messType, rMessage);
            } else {
                parseUserData(messType, uId + "");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public void setNeedForceUpgrade(boolean needForceUpgrade) {
        isForce = needForceUpgrade;
    }

    /**
     * 启动Activity
     */
    public void startActivity() {
        // If the main screen is already in front, it posts events to close the login screen and
        // refresh the main UI. Otherwise it starts the main screen from the current activity.
        Activity currentActivity = AppController.getInstance().getCurrentActivity();
        if (currentActivity instanceof MainSocketActivity) {
            EventBus.getInstance().post("CANCEL_LOGIN_ACTIVITY_CAllBACk");
            EventBus.getInstance().post("CHANGE_MAIN_UI_CALLBACK");
        } else {
            Intent intent = new Intent(AppController.getInstance().getCurrentActivity(),
                  MainSocketActivity.class);
            AppController.getInstance().getCurrentActivity().startActivity(intent);
        }
    }

    public void updateFaceStampLocalFromDatabase(String faceStampLocal) {
        // Updates the stored row and the in-memory user together so the two stay the same.
        ContentValues values = new ContentValues();
        values.put("faceStampLocal", faceStampLocal);
        DataSupport.updateAll(UserInfo.class, values, "userId = ?", user.getUserId());
        //更新内存中的头像时间戳
        user.setFaceStampLocal(faceStampLocal);
    }

    public void updateUserFromDatabase(UserInfo userInfo) {
        // Only non-empty fields are written, so this method can never clear a stored value.
        // Clearing familyId goes through deleteFamilyIdFromDatabase.
        ContentValues values = new ContentValues();
        if (!TextUtils.isEmpty(userInfo.getUserNick())) {
            values.put("userNick", userInfo.getUserNick());
        }
        if (!TextUtils.isEmpty(userInfo.getUserPhone())) {
            values.put("userPhone", userInfo.getUserPhone());
        }
        if (!TextUtils.isEmpty(userInfo.getUserCookie())) {
            values.put("userCookie", userInfo.getUserCookie());
        }
        if (!TextUtils.isEmpty(userInfo.getFamilyId())) {
            values.put("familyId", userInfo.getFamilyId());
        }
        if (!TextUtils.isEmpty(userInfo.getFaceStamp())) {
            values.put("faceStamp", userInfo.getFaceStamp());
        }
        DataSupport.updateAll(UserInfo.class, values, "userId = ?",
              userInfo.getUserId());
    }

    public void userLogin(String phone, String password) {
        // As with the other requests, nothing is sent and no callback is posted while
        // disconnected.
        if (AppController.getInstance().isConnected()) {
            NetworkMessage message = buildBean(new CLogin(phone, password));
            MessageManager.getInstance().enqueueMessage(message);
        }
    }

    public void userLoginResponse(RUserLogin rUserLogin) {
        if (rUserLogin != null) {
            // On success, a new UserInfo holding only the id and the URL-encoded cookie is saved
            // as the current user, and the controller is reset. Fields not set here keep their
            // stored values, because the update skips empty fields.
            if (rUserLogin.mode() == Bean.OK) {
                UserInfo userInfo = new UserInfo();
                userInfo.setUserId(rUserLogin.getUserId());
                try {
                    userInfo.setUserCookie(
                          URLEncoder.encode(rUserLogin.getCookie(), "utf-8"));
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                Logger.log("Cookie", "!!!!!!!登录返回Cookie");
                addUserToDatabase(userInfo);
                AppController.getInstance().reset();
            }
            // Posted for failures as well, so the login screen can act on the returned mode.
            notification.post("LOGIN_CAllBACk", null, rUserLogin);
        }
    }

    public void userRegisterByPhoneStep1(String phone) {
        if (AppController.getInstance().isConnected()) {
            NetworkMessage message = buildBean(new CRegister1(phone));
            MessageManager.getInstance().enqueueMessage(message);
        }
    }

    public void userRegisterByPhoneStep1Response(RRegister1 rRegister_mobile) {
        if (rRegister_mobile != null) {
            // The key is stored only on Bean.OK, so a failed step 1 leaves any earlier key in
            // place.
            if (rRegister_mobile.mode() == Bean.OK) {
                step1key = rRegister_mobile.getStep1key();

            }
            notification.post("REGISTER1_CAllBACk", null, rRegister_mobile);
        }
    }

    public void userRegisterByPhoneStep2(String phone, String vercode) {
        if (AppController.getInstance().isConnected()) {
            CRegister2 cRegister2 = new CRegister2(phone, step1key, vercode);
            // Logs only whether a key is present, never its value.
            Logger.log("用户注册第一步凭证：", TextUtils.isEmpty(step1key) ? "" : "***");
            NetworkMessage message = buildBean(cRegister2);
            MessageManager.getInstance().enqueueMessage(message);
        }
    }

    public void userRegisterByPhoneStep2Response(RRegister2 rRegister_mobile) {
        if (rRegister_mobile != null) {
            if (rRegister_mobile.mode() == Bean.OK) {
                // Stored only on success, like step1key in step 1.
                step2key = rRegister_mobile.getStep2key();
            }
            notification.post("REGISTER2_CAllBACk", null, rRegister_mobile);
        }
    }

    public void userRegisterByPhoneStep3(String phone, String pass) {
        if (AppController.getInstance().isConnected()) {
            CRegister3 cRegister3 = new CRegister3(phone, step2key, pass);
            Logger.log("用户注册第二步凭证：", TextUtils.isEmpty(step2key) ? "" : "***");
            NetworkMessage message = buildBean(cRegister3);
            MessageManager.getInstance().enqueueMessage(message);
        }
    }

    public void userRegisterByPhoneStep3Response(RRegister3 rRegister_mobile) {
        if (rRegister_mobile != null) {
            // The final step stores nothing; it only passes the result on to the screen.
            notification.post("REGISTER3_CAllBACk", null, rRegister_mobile);
        }
    }

    public void webSocketConnectState(int connect) {
        Logger.log("消息推送:", connect + "");
        // Connection changes are handled only while the app state is ApplicationActivate; other
        // states are only logged.
        if (AppController.getInstance().state == AppState.ApplicationActivate) {
            switch (connect) {
                // Code 0 re-requests the device list.
                case 0:
                    user.getUserDevices();
                    break;
                case 12:
                    // Signs out and moves to the main screen only if a session id is held. The
                    // session id must not be null here.
                    if (!LoginSession.getSessionId().equals("")) {
                        cancelLogin();
                        startActivity();
                    }
                    //已在别处登录，退出登录

                    Logger.log("用户已在别处登录，请确认是否为本人操作");
                    break;
            }
        }
    }
}

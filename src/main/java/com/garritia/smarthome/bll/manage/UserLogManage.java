package com.garritia.smarthome.bll.manage;

import com.garritia.smarthome.bean.CGetUserLog;
import com.garritia.smarthome.bean.RGetUserLog;
import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.comm.MessageManager;
import com.garritia.smarthome.dal.user.HomeUserLogInfo;
import com.garritia.smarthome.dal.user.UserLogInfo;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.LoginSession;

import org.litepal.crud.DataSupport;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The user's log: the latest line shown on the home page, and the full log from the server.
 */
public class UserLogManage {
    private static UserLogManage manager;
    private HomeUserLogInfo homePageLog;

    /**
     * The index is what HomeUserLogInfo stores as its type.
     */
    public enum LogCategory {
        LOG_NORMAL(1),
        LOG_DEVICEALARM(2);

        private int index;

        LogCategory(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    public static synchronized UserLogManage defaultManager() {
        if (manager == null) {
            manager = new UserLogManage();
        }
        return manager;
    }

    /**
     * Keeps the line as the home-page log and announces it as SET_USER_LOG_CALLBACK.
     */
    public void setHomePageLog(String msg, LogCategory category) {
        homePageLog = new HomeUserLogInfo(msg, category.getIndex());
        EventBus.getInstance().post("SET_USER_LOG_CALLBACK", null, homePageLog);
    }

    /**
     * @return the latest home-page log, null before the first
     */
    public HomeUserLogInfo getHomePageLog() {
        return homePageLog;
    }

    /**
     * Asks the server for the user's log; the reply comes to getUserLogNetWorkResponse.
     */
    public void getUserLogNetWork() {
        if (AppController.getInstance().isReady()) {
            CGetUserLog bean = new CGetUserLog(LoginSession.getSessionId());
            MessageManager.getInstance().enqueueMessage(UserManage.getShare().buildBean(bean));
        }
    }

    public void getUserLogNetWorkResponse(RGetUserLog bean) {
        if (bean != null) {
            EventBus.getInstance().post("GET_USER_LOGS_CALLBACK", null, bean);
        }
    }

    /**
     * Keeps the server's entries (newest first) that the user's local log lacks; they are saved
     * oldest first, so the newest has the highest id.
     */
    public void addUserLogToDatabase(ArrayList<UserLogInfo> logs) {
        String userId = LoginSession.getUserId();
        for (int i = logs.size() - 1; i >= 0; i--) {
            UserLogInfo log = logs.get(i);
            if (DataSupport.where("userId = ? and createTime = ? and category = ? and contents = ?", userId,
                    log.getCreateTime(), log.getCategory(), log.getContents()).find(UserLogInfo.class).isEmpty()) {
                log.setUserId(userId);
                log.save();
            }
        }
    }

    /**
     * @param key "all", a category, or words of the contents
     * @return the user's local log, newest first
     */
    public List<UserLogInfo> findUserLogFromDatabase(String key) {
        String userId = LoginSession.getUserId();
        List<UserLogInfo> logs = key.equals("all")
                ? DataSupport.where("userId = ?", userId).find(UserLogInfo.class)
                : DataSupport.where("userId = ? and (category = ? or contents like ?)", userId, key, "%" + key + "%")
                        .find(UserLogInfo.class);
        Collections.reverse(logs);
        return logs;
    }
}

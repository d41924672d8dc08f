package com.garritia.smarthome.dal.user;

import org.litepal.crud.DataSupport;

/**
 * One entry of the user's log, as the server lists it; stored locally under the user's id.
 */
public class UserLogInfo extends DataSupport {
    private String userId;
    private String createTime;
    private String category;
    private String contents;

    public String getCreateTime() {
        return createTime;
    }

    public String getCategory() {
        return category;
    }

    public String getContents() {
        return contents;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

package com.garritia.smarthome.dal.user;

import org.litepal.crud.DataSupport;

/**
 * One entry of the user's log, as the server lists it.
 */
public class UserLogInfo extends DataSupport {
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
}

package com.garritia.smarthome.bean;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Base of the server requests (C*) and replies (R*). A request's urlOrigin is its path and its
 * toString() the JSON body; a reply is the JSON object {status, statusMsg, ...its fields}.
 */
public class Bean {
    public static final int OK = 0;
    public static final int TOAST = 1;
    public static final int DIALOG = 2;
    public static final int ERROR = 3;

    /** The body holds the subclass's own fields only. */
    private static final Gson body = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getDeclaringClass() == Bean.class;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    protected String urlOrigin;
    protected String status;
    protected String statusMsg;

    public String getUrlOrigin() {
        return urlOrigin;
    }

    public String getStatus() {
        return status;
    }

    public String getStatusMsg() {
        return statusMsg;
    }

    /**
     * "0000" is success; "1..." shows the server's message in a dialog, "2..." in a toast; any
     * other status is an error, which subclasses may remap.
     */
    public int mode() {
        if ("0000".equals(status)) {
            return OK;
        }
        if (status != null && status.startsWith("1")) {
            return DIALOG;
        }
        if (status != null && status.startsWith("2")) {
            return TOAST;
        }
        return ERROR;
    }

    @Override
    public String toString() {
        return body.toJson(this);
    }
}

package com.garritia.smarthome.util;

import com.garritia.smarthome.bean.RBean;

/**
 * What EventBus hands to a registered handler: the event name, an optional status bean and the
 * payload.
 */
public class EventMessage {
    public String name;
    public RBean result;
    public Object data;

    public EventMessage(String name, RBean result, Object data) {
        this.name = name;
        this.result = result;
        this.data = data;
    }
}

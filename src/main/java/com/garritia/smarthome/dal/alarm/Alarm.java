/*
 * Holds one decoded alarm entry: its numeric code, whether it is active, the frame it came from,
 * and a timestamp string. getDescription turns the code into fixed Chinese text, so the text
 * depends only on the code.
 */
package com.garritia.smarthome.dal.alarm;

import com.garritia.smarthome.util.DateFormatter;

import java.util.Date;

public class Alarm {
    /**
     * Points back to the AlarmFrame whose parse created this entry.
     */
    final AlarmFrame report;
    private int code;
    /**
     * Package-private so AlarmFrame.getActiveAlarms can read it directly when filtering.
     */
    boolean active;
    private String time;

    public Alarm(AlarmFrame report, int code, boolean active) {
        this.report = report;
        this.code = code;
        this.active = active;
        // The time is taken from the clock when the object is built, which is the moment the frame
        // was parsed, not a time carried in the frame.
        this.time = DateFormatter.format(new Date());
    }

    public String getTime() {
        return this.time;
    }

    public String getDescription() {
        String text;
        switch (code) {
            case 0x01:
                text = "过压";
                break;
            case 0x02:
                text = "过流";
                break;
            case 0x03:
                text = "超功率";
                break;
            case 0x04:
                text = "漏电";
                break;
            case 0x05:
                text = "电弧";
                break;
            case 0x10:
                text = "烟雾浓度超标";
                break;
            case 0x11:
                text = "甲烷浓度超标";
                break;
            case 0x12:
                text = "一氧化碳浓度超标";
                break;
            case 0x20:
                text = "水浸检测漏水";
                break;
            case 0x30:
                text = "红外检测入侵";
                break;
            case 0x40:
                text = "过温告警";
                break;
            case 0x41:
                text = "主电源AC丢失告警";
                break;
            case 0x42:
                text = "电池容量告警";
                break;
            case 0x43:
                text = "系统监测故障告警";
                break;
            // A code not listed above gets the fallback text followed by the decimal code, e.g.
            // code 0x50 gives "未定义80".
            default:
                text = "未定义" + code;
                break;
        }
        return text;
    }
}

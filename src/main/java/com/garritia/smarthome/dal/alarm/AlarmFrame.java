/*
 * Decodes an alarm report packet into a list of Alarm objects and lets callers pick out the active
 * ones. parse checks the minimum length, unwraps the packet with PacketCodec, copies the payload
 * into a little-endian buffer, clears earlier results and hands off to parseAlarms.
 * getActiveAlarms then filters whatever the last parse left.
 */
package com.garritia.smarthome.dal.alarm;

import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.util.Packet;
import com.garritia.smarthome.util.PacketCodec;
import com.garritia.smarthome.util.DeviceHelper;
import com.garritia.smarthome.dal.DeviceConstants;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

public class AlarmFrame {

    private List<Alarm> alarms = new ArrayList<>();

    /**
     * The payload holds an entry count in byte 0, followed by that many 16-bit entries. A count of
     * 3 needs at least 7 bytes. Because size is a signed byte, a count above 127 reads as
     * negative, so the check passes and nothing is added.
     */
    private boolean parseAlarms(ByteBuffer d) {
        int i = 0;
        byte size = d.get(i);
        Logger.log("告警", "回复长度" + size + "   " + DeviceHelper.toHex(d.array(), true));
        //判断数据长度是否正确
        if (d.array().length < 2 * size + 1) {
            return DeviceConstants.failure;
        }
        //解析数组
        for (i = 0; i < size; i++) {
            // Entry i sits at offset 1+2i. Its low 12 bits are the code and bit 15 is the active
            // flag, so 0x8001 gives code 1 active and 0x0010 gives code 16 inactive.
            int entry = d.getShort(i * 2 + 1);
            int code = entry & 0x0FFF;
            boolean active = ((entry >> 15) & 1) == 1;
            Alarm alarm = new Alarm(this, code, active);
            alarms.add(alarm);
        }
        return DeviceConstants.success;
    }

    public List<Alarm> getActiveAlarms() {
        List<Alarm> actives = new ArrayList<>();
        for (int i = 0; i < alarms.size(); i++) {
            if (alarms.get(i).active) {
                actives.add(alarms.get(i));
            }
        }
        return actives;
    }

    public boolean parse(byte[] msg) {
        if (msg.length < 8) {
            return DeviceConstants.failure;
        }
        // A null decode result is a failure and leaves the previous alarms untouched.
        Packet p = PacketCodec.decode(msg);
        if (p != null) {
            byte[] d = p.data;
            ByteBuffer b = ByteBuffer.allocate(d.length).order(ByteOrder.LITTLE_ENDIAN);
            b.put(d, 0, d.length);
            // The list is cleared before parsing, so each decoded packet replaces the earlier
            // alarms and a failed length check leaves the list empty.
            alarms.clear();
            return parseAlarms(b);
        }
        return DeviceConstants.failure;
    }
}

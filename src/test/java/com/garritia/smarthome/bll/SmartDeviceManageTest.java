package com.garritia.smarthome.bll;

import com.garritia.smarthome.AppTestCase;
import com.garritia.smarthome.bean.RDeviceList;
import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.dal.SmartDevice;
import com.garritia.smarthome.dal.control.SmokeAlarmDevice;
import com.garritia.smarthome.dal.control.SocketDevice;
import com.garritia.smarthome.util.JsonParser;
import com.garritia.smarthome.util.PacketCodec;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Which devices the manager lists, in which order, and which count as alarming.
 */
public class SmartDeviceManageTest extends AppTestCase {
    @Test
    public void listShowsTheAccountsAndTheConnectedDevices() {
        SmartDeviceManage manager = SmartDeviceManage.defaultManager();
        System.setProperty("garritia.lan.heartbeat", "60000");
        manager.updateWanDevices(list("{mac:'0a00000000d1', name:'b', devType:2, devVersion:1},"
                + "{mac:'0A00000000D2', name:'a', devType:4, devVersion:1}"));
        SmartDevice socket = manager.getDeviceHashMap().get("0A00000000D1");
        assertTrue(socket instanceof SocketDevice);
        assertTrue(manager.getDeviceHashMap().get("0A00000000D2") instanceof SmokeAlarmDevice);
        socket.addNetworkFlag(2);
        assertEquals(Arrays.asList("0A00000000D2", "0A00000000D1"), macs(manager.findDeviceListSort(1)));
        assertEquals(Arrays.asList("0A00000000D1", "0A00000000D2"), macs(manager.findDeviceListSort(3)));

        manager.updateWanDevices(list("{mac:'0A00000000D2', name:'a', devType:4, devVersion:1}"));
        assertFalse(socket.hasOperatingState(4));
        assertEquals(2, manager.findDeviceListSort(1).size());
        socket.clearNetworkFlag(2, true);
        assertEquals(Arrays.asList("0A00000000D2"), macs(manager.findDeviceListSort(1)));
    }

    @Test
    public void alarmStateFollowsTheLastAlarmFrame() {
        SmartDeviceManage manager = SmartDeviceManage.defaultManager();
        manager.updateWanDevices(list("{mac:'0A00000000D3', name:'s', devType:4, devVersion:1}"));
        SmartDevice smoke = manager.getDeviceHashMap().get("0A00000000D3");
        smoke.onMessage(true, PacketCodec.encode(new byte[]{1, 0x10, (byte) 0x80, 0}, (byte) 0x31), 49);
        assertEquals(1, manager.findDeviceStateList(16).size());
        smoke.onMessage(true, PacketCodec.encode(new byte[]{0, 0, 0, 0}, (byte) 0x31), 49);
        assertEquals(0, manager.findDeviceStateList(16).size());
    }

    private static RDeviceList list(String devices) {
        return JsonParser.fromJson("{status:'0000', devices:[" + devices + "]}", RDeviceList.class);
    }

    private static List<String> macs(List<SmartDevice> devices) {
        List<String> macs = new ArrayList<>();
        for (SmartDevice device : devices) {
            macs.add(device.getDeviceMac());
        }
        return macs;
    }
}

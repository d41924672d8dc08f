/*
 * Keeps two flags, active and enabled, in step with a device over the packet protocol.
 * parseDeviceInfo loads both flags from a decoded reply, setEnabled changes the local flag and
 * pushes both flags at once through sendFlags, and check reports the enabled flag. Incoming
 * packets are logged and passed on to the inherited onMessage handler.
 */
package com.garritia.smarthome.dal.control;

import com.garritia.smarthome.util.DeviceHelper;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.util.Packet;
import com.garritia.smarthome.util.PacketCodec;
import com.garritia.smarthome.dal.Checkable;
import com.garritia.smarthome.dal.DeviceConstants;
import com.garritia.smarthome.dal.SmartDevice;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ControlDevice extends SmartDevice implements Checkable {

    private boolean active; //激活状态
    private boolean enabled; //启用状态

    /**
     * Builds a 4-byte body with the active byte, the enabled byte and two zero bytes, each flag
     * being 0x01 or 0x00. For example, active=true and enabled=false gives 01 00 00 00. Success is
     * returned as soon as the packet is handed to sendPacket.
     */
    public boolean sendFlags() {
        // 第一字节: 激活状态, 第二字节: 启用状态
        byte activeByte = 0x00;
        activeByte |= active ? 0x01 : 0;
        byte enabledByte = 0x00;
        enabledByte |= enabled ? 0x01 : 0;
        byte code = 0x00;

        ByteBuffer bBuffer = ByteBuffer.allocate(4).order(ByteOrder.LITTLE_ENDIAN);

        bBuffer.put(activeByte);
        bBuffer.put(enabledByte);
        bBuffer.put(code);
        bBuffer.put((byte) 0x00);

        Logger.log("校验方法", "原数据体：" + DeviceHelper.toHex(bBuffer.array(), true));

        byte state = (byte) 0x11;

        // The body is framed with state 0x11 and sent under message id 0x11.
        byte[] dataPacket = PacketCodec.encode(bBuffer.array(), state);

        Logger.log("校验方法", "数据体：" + DeviceHelper.toHex(dataPacket, true));

        sendPacket((short) 0x11, dataPacket);
        return DeviceConstants.success;
    }

    @Override
    public void onPacketReceived(boolean isSuccess, byte[] dataPacket, int messageId) {
        Logger.log("墙插接收数据", "(设备MAC)--> :" + getDeviceMac() +
                ",(消息ID)-->" + Integer.toHexString(messageId) + ",(数据内容)-->" + DeviceHelper.toHex(dataPacket, true));
        onMessage(isSuccess, dataPacket, messageId);
    }


    @Override
    public boolean parseDeviceInfo(byte[] data) {
        if (data.length < 4) {
            return DeviceConstants.failure;
        }
        Packet p = PacketCodec.decode(data);
        if (p != null) {
            byte[] body = p.data;
            Logger.log("校验方法", "数据体：" + DeviceHelper.toHex(body, true) + "!!! 数据" + p.length);
            if (body.length < 4) {
                return DeviceConstants.failure;
            }

            byte active = (byte) (body[0] & 0xFF);
            byte enabled = (byte) (body[1] & 0xFF);

            // A flag is set only when its byte is exactly 0x01, so 0x02 reads as false.
            this.active = active == 0x01;
            this.enabled = enabled == 0x01;

            return DeviceConstants.success;
        }
        return DeviceConstants.failure;
    }

    @Override
    public boolean check() {
        return enabled;
    }

    public boolean setEnabled(boolean enabled) {
        // The field is assigned before sending so the outgoing packet carries the new value
        // together with the current active flag.
        this.enabled = enabled;
        return sendFlags();
    }

}

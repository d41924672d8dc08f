/*
 * Reads and writes the byte layouts exchanged with one SmartDevice and stores what it decodes
 * directly into that device. fillDeviceInfo copies a server record, parseDeviceHeader decodes a
 * 14-byte device header, parseResponseHeader splits a login reply into a 2-byte session and a
 * payload, and parseSessionHeader reads a heartbeat reply. buildLoginPacket is the only writer.
 * Except in parseSessionHeader, length checks are left to the SmartDevice callers.
 */
package com.garritia.smarthome.dal;

import com.garritia.smarthome.bean.RSecurityDevice;
import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.util.DeviceHelper;
import com.garritia.smarthome.util.Encryptor;
import com.garritia.smarthome.util.LoginSession;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.util.UidGenerator;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * 设备编解码类
 */
public class DevicePacketCodec {
    private SmartDevice device;

    public DevicePacketCodec(SmartDevice device) {
        this.device = device;
    }

    /**
     * fill the device information
     *
     * @param record the server-side device record
     */
    public void fillDeviceInfo(RSecurityDevice record) {
        device.setDeviceId(record.getId() + "");
        device.setDeviceMac(record.getMac().toUpperCase());
        device.setDeviceModel(record.getName());
        device.setState(record.getState());
        device.setDefense(record.getDefense());
        device.setDeviceType(record.getDevType());
        device.setDevVersion(record.getDevVersion());
        device.setCommunicationType(record.getCommunicationType());
        device.setManufacturerEncoding(record.getManufacturerEncoding());
        device.setDeviceVendor("DEVICE_PASSWORD");
        device.setUserId(LoginSession.getUserId());
    }

    /**
     * 解析包头数据
     */

    public void parseDeviceHeader(byte[] dataUdp) {
        ByteBuffer sb = ByteBuffer.allocate(dataUdp.length).order(ByteOrder.LITTLE_ENDIAN);
        sb.put(dataUdp, 0, dataUdp.length);

        // Bit 3 of byte 0 can only set ready, never clear it, so a header with the bit clear
        // leaves an earlier true in place; for example 0x0C gives (0x0C & 0x08) >> 3 = 1.
        byte flags = sb.get(0);

        if (((flags & 0x08) >> 3) == 1) {
            device.setReady(true);
        }

        device.setDeviceVendor("DEVICE_PASSWORD");


        byte statusByte = sb.get(1);
        // Bit 4 of byte 1 marks new firmware, and masking with 0x1 after the shift drops the sign
        // extension, so a byte of 0x90 still yields 1.
        int newFirmware = (sb.get(1) >> 4) & 0x1;
        device.setStatusFlags(newFirmware);
        // The status flag tells of new firmware for the device: operating state 1, upgradable.
        if (newFirmware == 1) {
            device.addOperatingState(1);
        } else {
            device.removeOperatingState(1);
        }
        Logger.log("AP功能设置", "当前_byte_6::" + statusByte);


        // Bytes 2-3 and 4-5 are little-endian shorts and bytes 6-13 form the long given to
        // toMacString, so the 14-byte minimum in parseHeaderPacket covers every read here.
        short version = sb.getShort(2);
        device.setProtocolVersion(version);

        version = sb.getShort(4);
        device.setAppVersionNumber(version);
        Logger.log("设备解析", "版本号-----------> :" + version);
        /*** mac*/
        String mac12 = DeviceHelper.toMacString(sb.getLong(6));
        device.setDeviceMac(mac12);
        Logger.log("设备解析", "mac :" + mac12);
    }


    /**
     * build login packet
     *
     * @return (byte[]) <br>
     * the packet
     */

    public byte[] buildLoginPacket() {
        // Uses type 5 with the decimal user id when the session has one, otherwise type 4 with a
        // generated app id parsed as hex; either parse throws NumberFormatException on a
        // non-numeric string.
        byte type = 4; // 0x04表示登录数据类型
        long uid = 0;
        String userID = LoginSession.getUserId();
        if (!userID.equals("")) {
            uid = Long.parseLong(userID, 10);
            type = 5; // 0x05 Uid登陆数据类型
        } else {
            String appUid = UidGenerator.generate(AppController.getInstance());
            uid = Long.parseLong(appUid, 16);
        }
        ByteBuffer sb = ByteBuffer.allocate(8).order(ByteOrder.LITTLE_ENDIAN).putLong(uid);
        byte[] userIdArray = sb.array();

        // build Passwd
        String passwd = device.getDeviceVendor();
        passwd = "DEVICE_PASSWORD";

        byte[] passwdBytes = Encryptor.getBytes(passwd);

        byte[] tempUtf8 = new byte[passwdBytes.length + 8];
        System.arraycopy(passwdBytes, 0, tempUtf8, 0, passwdBytes.length);
        System.arraycopy(userIdArray, 0, tempUtf8, passwdBytes.length, 8);
        // The digest covers the password bytes followed by the same 8 little-endian uid bytes that
        // go into the packet. The 25-byte packet leaves 16 bytes after type and uid, so a longer
        // digest makes put throw BufferOverflowException.
        byte[] digest = Encryptor.digest(tempUtf8);

        // data = type(1) + UserID(8) + 校验数据
        byte[] data = ByteBuffer.allocate(25).put(type).put(userIdArray).put(digest).array();
        Logger.log("设备解析", "登录发送次数:" + data.length);
        return data;
    }

    public void parseResponseHeader(byte[] dataUdp) {
        ByteBuffer sb = ByteBuffer.allocate(dataUdp.length).order(ByteOrder.LITTLE_ENDIAN);
        sb.put(dataUdp, 0, dataUdp.length);
        // The short is re-encoded little-endian, so sessionData holds bytes 0-1 exactly as
        // received. dataUdp needs at least 2 bytes, or the payload array size goes negative.
        short session = sb.getShort(0);
        ByteBuffer sessionbb = ByteBuffer.allocate(2).order(ByteOrder.LITTLE_ENDIAN).putShort(session);
        device.setSessionData(sessionbb.array());

        byte[] payload = new byte[dataUdp.length - 2];
        System.arraycopy(sb.array(), 2, payload, 0, payload.length);
        device.setPayload(payload);
    }

    public boolean parseSessionHeader(byte[] dataUdp) {
        // A reply under 5 bytes counts as not yet arrived, so receive stays true and false is
        // returned. Otherwise receive is cleared, bytes 0-3 become the session id and byte 4 the
        // header flags.
        if (dataUdp.length < 5) {
            // 判断返回会话管理报文长度
            device.setReceive(true);
            return DeviceConstants.failure;
        }
        // 开始解析会话管理报文数据
        device.setReceive(false);
        byte[] sessionid = new byte[4];
        System.arraycopy(dataUdp, 0, sessionid, 0, sessionid.length);
        device.setSessionId(DeviceHelper.toInt(sessionid));
        byte headflag = dataUdp[4];
        device.setHeaderFlags(headflag);
        return DeviceConstants.success;
    }
}

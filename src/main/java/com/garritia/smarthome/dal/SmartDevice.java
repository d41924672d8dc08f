/*
 * Models one connected device: its identity, a connection state object that does the sending, a
 * bitmask of network paths, per-message packet counters, a heartbeat thread and alarm parsing.
 * Identity comes from a server record through initFromDevice or from a device header through
 * parseHeaderPacket, both decoded by the shared DevicePacketCodec. Outgoing packets go through
 * sendPacket, which advances the counter for the message id and hands a PacketRequest to the
 * current DeviceConnectState. Incoming data enters through handleMessage or handleConnectionReply
 * and reaches the subclass's onPacketReceived. Adding and clearing network flags moves the device
 * among the login, connect and disconnect states.
 */
package com.garritia.smarthome.dal;

import com.smarthome.head.SmartHomeData;
import com.garritia.smarthome.bean.RSecurityDevice;
import com.garritia.smarthome.util.DeviceHelper;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.LoginSession;
import com.garritia.smarthome.util.Logger;
import com.garritia.smarthome.dal.alarm.AlarmFrame;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 智能设备
 */
public abstract class SmartDevice {
    /**
     * Last outgoing counter per message id, keyed by the id as a decimal string and created on
     * first use by whichever method reaches it first.
     */
    private HashMap<String, Integer> packetNumbers;
    private HashMap<String, Integer> receivePacketNumbers;
    private volatile int sequence = 0;
    private String deviceMac;
    private String deviceId;
    private int deviceGroup;
    private int deviceType;
    private int state;
    private int defense;
    private int devVersion;
    private short protocolVersion;
    private short appVersionNumber;
    private int communicationType;
    private int manufacturerEncoding;
    /**
     * Bitmask of network paths; clearFirstNetworkFlag scans bits 1 to 16, and whether the mask is
     * zero decides between login and disconnect.
     */
    private int deviceNetWork;
    private String deviceVendor;
    private String deviceName;
    private String deviceModel;
    private String deviceIp;
    private boolean ready;
    private String account;
    private String token;
    private String userId = "";
    private int statusFlags;
    private int netFlags;
    private byte[] sessionData;
    private int sessionId;
    private int headerFlags;
    private byte[] payload;
    private boolean receive;
    private int receiveSequence;
    private int deviceNumber;
    private long srcId;
    private boolean visible;
    private int sortState;
    private int sqlId;
    /**
     * Built with this during field initialization, so every decode writes straight into this
     * device's fields.
     */
    private DevicePacketCodec packetCodec = new DevicePacketCodec(this);
    private DeviceConnectState smartDeviceState = DeviceConnectState
            .INIT_DEVICE;
    private HeartbeatThread heartbeat;
    /**
     * Bitmask in which bit 1 marks upgradable firmware from the header, and bit 4, set by
     * initFromDevice, makes refreshVisible report the device visible.
     */
    private int operatingState;
    /**
     * Session bytes from login replies, keyed by message id and filled only by parseDeviceLogin.
     */
    public Map<Integer, byte[]> payloadsById;
    private AlarmFrame bodyParser;
    private int deviceStatus;

    public SmartDevice() {
        // INIT_DEVICE.onEnter runs before payloadsById and bodyParser are assigned, and before any
        // subclass fields are set, so it sees them all as null.
        smartDeviceState.onEnter(this);
        payloadsById = new ConcurrentHashMap<Integer, byte[]>();
      bodyParser=new AlarmFrame();
    }

    /**
     * Any remaining flag re-enters LOGIN_DEVICE, even when it is already the state. With no flags
     * left, the state moves to DISCONNECT_DEVICE only once, so a repeat exit and enter is skipped.
     */
    private void updateLoginState() {
        if (deviceNetWork != 0) {
            changeState(DeviceConnectState.LOGIN_DEVICE);
        } else if (smartDeviceState != DeviceConnectState.DISCONNECT_DEVICE) {
            changeState(DeviceConnectState.DISCONNECT_DEVICE);
        }
    }

    /**
     * Acknowledges a message by sending four zero bytes under the same id, with no ack, outside
     * control and without a head.
     */
    private boolean sendZeroedPacket(short msgId) {
        return sendPacketNoAck(msgId, ByteBuffer.allocate(4).putInt(0).array());
    }

    public int getDevVersion() {
        return devVersion;
    }

    public int getCommunicationType() {
        return communicationType;
    }

    public int getManufacturerEncoding() {
        return manufacturerEncoding;
    }


    public int getState() {
        return state;
    }

    public int getDefense() {
        return defense;
    }

    public String getDeviceVendor() {
        return deviceVendor;
    }

    public short getProtocolVersion() {
        return protocolVersion;
    }

    public AlarmFrame getBodyParser() {
        return bodyParser;
    }

    public String getDeviceMac() {
        return deviceMac;
    }

    public String getAccount() {
        return account;
    }

    public int getDeviceStatus() {
        return deviceStatus;
    }


    public short getAppVersionNumber() {
        return appVersionNumber;
    }

    public int getDeviceNetWork() {
        return deviceNetWork;
    }


    public byte[] getSessionData() {
        return sessionData;
    }


    public boolean isReady() {
        return ready;
    }

    public boolean isReceive() {
        return receive;
    }


    public boolean isVisible() {
        return visible;
    }


    public int getSortState() {
        return sortState;
    }

    public int getDeviceNumber() {
        return deviceNumber;
    }

    public void incrementDeviceNumber() {
        deviceNumber++;
    }

    /**
     * A null is returned as an empty string, as getToken and getDeviceName also do.
     */
    public String getUserId() {
        return userId == null ? "" : userId;
    }

    public byte[] getPayload() {
        return payload;
    }

    public int getNetFlags() {
        return netFlags;
    }

    public int getStatusFlags() {
        return statusFlags;
    }

    /**
     * Wraps from Integer.MAX_VALUE to 0 rather than overflowing to a negative value.
     */
    public void incrementSequence() {
        if (sequence < (Integer.MAX_VALUE)) {
            sequence++;
        } else {
            sequence = 0;
        }
    }

    public void setReceiveSequence(int receiveSequence) {
        this.receiveSequence = receiveSequence;
    }

    /**
     * Keeps only the latest sequence received for each message id, keyed by the id as a string.
     */
    public void putReceivePacketNumber(int id, int value) {
        if (receivePacketNumbers == null) {
            receivePacketNumbers = new HashMap<String, Integer>();
        }
        receivePacketNumbers.put("" + id, value);
    }

    /**
     * 把某个网络标记清除掉
     * @param flag
     * @param refreshState
     */
    public void clearNetworkFlag(int flag, boolean refreshState) {
        // Example: clearing 0x02 from a mask of 0x06 leaves 0x04, and with refreshState true
        // updateLoginState then moves to LOGIN_DEVICE.
        deviceNetWork &= ~flag;
        Logger.log("设备解析", "发送登录 ：" + deviceNetWork+"@@@@@"+refreshState);
        if (refreshState) {
            updateLoginState();
        }
    }

    public void setSrcId(long srcId) {
        this.srcId = srcId;
    }

    /**
     * 改变智能设备的状态：通知旧状态退出，再通知新状态进入
     */
    public void changeState(DeviceConnectState state) {
        // The old state always exits first, even when the new state is the same object, which then
        // enters again.
        smartDeviceState.onExit(this);
        smartDeviceState = state;
        smartDeviceState.onEnter(this);
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void incrementPacketNumber(short msgId) {
        if (packetNumbers == null) {
            packetNumbers = new HashMap<String, Integer>();
        }
        // The first call for an id stores 0, and later calls add 1 and wrap once 127 is reached.
        // Values therefore stay within 0 to 126; for example, 126 becomes 0.
        Integer number = packetNumbers.get("" + msgId);
        if (number != null) {
            Integer seq = number + 1;
            if (seq >= 127)
                seq = 0;
            packetNumbers.put("" + msgId, seq);
        } else {
            packetNumbers.put("" + msgId, 0);
        }
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }


    /**
     * Only the single flags 0x01, 0x02, 0x04 and 0x08 change state, and only 0x02 leads to
     * CONNECT_DEVICE. Any other value, or apply false, leaves the state as it is.
     */
    public void applyLoginState(boolean apply,int flag) {
        if (apply) {
            switch (flag){
                case 0x01:
                    changeState(DeviceConnectState.LOGIN_DEVICE);
                    break;
                case 0x02:
                    changeState(DeviceConnectState.CONNECT_DEVICE);
                    break;
                case 0x04:
                    changeState(DeviceConnectState.LOGIN_DEVICE);
                    break;
                case 0x08:
                    changeState(DeviceConnectState.LOGIN_DEVICE);
                    break;
            }
            // The log runs whenever apply is true, even for a flag that matches no case.
            Logger.log("设备解析",
                    "发送登录22 ：" + deviceMac+",登录设备"
            );

        }
    }


    /**
     * 处理设备发来的数据包：记录报文编号、回复确认后交给子类解析
     */

    public boolean handleMessage(SmartHomeData packet) {
        // Records the received sequence, acknowledges with a zeroed packet, then hands the data to
        // the subclass, and returns true whatever the send did.
        putReceivePacketNumber(packet.msgID, packet.dataSequ);
        sendZeroedPacket(packet.msgID);
        onPacketReceived(packet.isRead, packet.data, packet.msgID);
        return true;
    }

    /**
     * Receives the payload of each incoming packet; handleConnectionReply calls it with the 4-byte
     * status removed.
     */
    public abstract void onPacketReceived(boolean isSuccess, byte[] datas, int messageID);


    public boolean initFromDevice(RSecurityDevice device) {
        // A null record fails at once; otherwise operating state 4 is set, so refreshVisible
        // counts the device as visible.
        if (device == null) throw new NullPointerException();
        packetCodec.fillDeviceInfo(device);
        addOperatingState(4);
        Logger.log("广域网列表", "添加设备---》" + this.toString());
        return DeviceConstants.success;
    }

    public final boolean sendPacket(short msgId, byte[] data) {
        return sendPacket(msgId, data, false, true, false);
    }

    public final boolean sendPacket(short msg_ID, byte[] data, boolean ack) {
        return sendPacket(msg_ID, data, ack, true, false);
    }

    /**
     * The counter for the id is advanced before the request is built. The current state then
     * decides whether and how the request is sent, so the result depends on that state. The
     * shorter overloads default to no ack, control true and a head included.
     */
    public final boolean sendPacket(short msg_ID, byte[] data, boolean ack, boolean control, boolean noHead) {
        incrementPacketNumber(msg_ID);
        PacketRequest packetRequest = new PacketRequest(this);
        packetRequest.build(data, ack, noHead, msg_ID);
        return smartDeviceState.send(packetRequest, control);
    }


    /**
     * 解析设备信息
     */
    public abstract boolean parseDeviceInfo(byte[] datas);


    public boolean parseDeviceLogin(byte[] dataUdp, int msgId) {
        // Needs at least 18 bytes. The first 2 become sessionData, which is also stored in
        // payloadsById under msgId, the rest become the payload, and the device moves to
        // CONNECT_DEVICE.
        if (dataUdp.length < 18) {
            return DeviceConstants.failure;
        }
        packetCodec.parseResponseHeader(dataUdp);
        payloadsById.put(msgId, sessionData);
        Logger.log("parseDeviceLogin", msgId + "!!!!!!!" + DeviceHelper.toHex(dataUdp, true));
        changeState(DeviceConnectState.CONNECT_DEVICE);
        return DeviceConstants.success;
    }


    public int getSequence() {
        return sequence;
    }

    public int handleConnectionReply(SmartHomeData packet) {
        // Only status 0 yields resultOk: the 4 status bytes are stripped and the rest goes to
        // onPacketReceived, so data of exactly 4 bytes passes an empty array. Status -1 and the
        // listed 2001-2006, 401, 404 and 406 give serverError, with a toast for -1 and 2004. Any
        // other status gives unknownError.
        int status = DeviceHelper.toInt(packet.data);
        Logger.log("回复连接数据", status + "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
        Logger.log("设备解析", "回复解析:" + getDeviceMac() + "-->消息ID:" + packet.msgID + "!!!!-->数据：" + DeviceHelper.toHex(packet.data, true));
        switch (status) {
            case -1:
                Logger.toast("系统错误,请求设备服务失败");
                return DeviceConstants.serverError;
            case 0:
                if (packet.data == null || packet.data.length < 4) {
                    return DeviceConstants.unknownError;
                }
                byte[] cut = new byte[packet.data.length - 4];
                System.arraycopy(packet.data, 4, cut, 0, cut.length);
                onPacketReceived(packet.isRead, cut, packet.msgID);
                return DeviceConstants.resultOk;
            case 2001:
                return DeviceConstants.serverError;
            case 2002:
                return DeviceConstants.serverError;
            case 2003:
                return DeviceConstants.serverError;
            case 2004: // 链接数达到上限
                Logger.toast(LoginSession.getDisplayName(getDeviceMac()) + ",当前设备连接数,已达到上限...");
                return DeviceConstants.serverError;
            case 2005:
                return DeviceConstants.serverError;
            case 2006:
                return DeviceConstants.serverError;
            case 404:
                return DeviceConstants.serverError;
            case 406:
                return DeviceConstants.serverError;
            case 401:
                return DeviceConstants.serverError;

        }
        return DeviceConstants.unknownError;
    }

    /**
     * 取得终端收到报文编号
     */
    public short getReceivePacketNumber(int id) {
        if (receivePacketNumbers == null) {
            receivePacketNumbers = new HashMap<String, Integer>();
        }
        Integer reId = receivePacketNumbers.get("" + id);
        if (reId != null) {
            return reId.shortValue();
        }
        return 0;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public void setProtocolVersion(short protocolVersion) {
        this.protocolVersion = protocolVersion;
    }

    public void setReceive(boolean receive) {
        this.receive = receive;
    }

    /**
     * 48 and 114 parse device info and post the sync event, and 49 and 115 parse alarms and post
     * the alarm event. 80 posts the restore event, 112 reads a heartbeat reply and 16 shows a
     * toast. Any other id does nothing.
     */
    public void onMessage(boolean isRead, byte[] data, int msg_ID) {
        switch (msg_ID) {
            case 16:
                Logger.toast(deviceName+",设备重启成功,请稍后连接");
                break;
            case 48://回复设备信息
                if (parseDeviceInfo(data)) {
                    EventBus.getInstance().post("DEVICES_INFO_SYNCHRONOUS_CAllBACk", null, this);//同步服务器设备信息参数
                }
                break;
            case 49: // 设备发出的告警
            case 115://设备发出刷新通知
                if(parseAlarmData(data)){
                    Logger.log("告警",deviceMac+"通知刷新"+bodyParser.getActiveAlarms().size());
                    EventBus.getInstance().post("DEVICE_MESSAGE_ALARM_CAllBACk", null, this);// 设备信息同步通知刷新
                }
                break;

            case 80: //  重置设备
                EventBus.getInstance().post("RESTORE_DEFAULT_CAllBACk", null, this);//设备重置成功
                break;
            case 112: //获取心跳
                parseSessionPacket(data);
                break;
            case 114:// 设备信息同步
                if (parseDeviceInfo(data)) {
                    EventBus.getInstance().post("DEVICES_INFO_SYNCHRONOUS_CAllBACk", null, this);//同步服务器设备信息参数
                }
                break;
        }
    }


    /**
     * Sends with ack false, control false and noHead true, in that order of the full sendPacket
     * arguments.
     */
    public final boolean sendPacketNoAck(short msgId, byte[] data) {
        return sendPacket(msgId, data, false, false, true);
    }

    /**
     * 解析告警数据
     */
    public boolean parseAlarmData(byte[] data) {
        // Returns the parser's result unchanged; onMessage reads getActiveAlarms on the same
        // parser after a true result.
        boolean alarm = bodyParser.parse(data);
        Logger.log("告警",deviceMac+"解析后长度"+bodyParser.getActiveAlarms().size());
        return alarm;
    }

    public short getPacketNumber(int msgId) {
        if (packetNumbers == null) {
            packetNumbers = new HashMap<String, Integer>();
        }
        // A missing id reads as 0, the same value that the first increment stores.
        Integer number = packetNumbers.get("" + msgId);
        if (number != null) {
            return number.shortValue();
        }
        return 0;
    }

    public void clearPacketNumbers() {
        if (packetNumbers != null) packetNumbers.clear();
    }

    public void setDeviceIp(String deviceIp) {
        this.deviceIp = deviceIp;
    }

    public void setAppVersionNumber(short appVersionNumber) {
        this.appVersionNumber = appVersionNumber;
    }



    /**
     * The 14-byte minimum covers the flags byte, the status byte, two shorts and the 8-byte MAC
     * field that parseDeviceHeader reads.
     */
    public boolean parseHeaderPacket(byte[] dataUdp) {
        // 判断返回设备登陆包头长度
        if (dataUdp.length < 14) {
            return DeviceConstants.failure;
        }
        // 开始解析设备登录包头数据
        packetCodec.parseDeviceHeader(dataUdp);
        return DeviceConstants.success;
    }

    public void refreshVisible() {
        if (hasOperatingState(4)
                || smartDeviceState == DeviceConnectState.CONNECT_DEVICE) {
            visible = true;
        } else {
            visible = false;
        }
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }




    /**
     * Resets the heartbeat miss count only when the reply is long enough to parse, but returns
     * success either way.
     */
    public boolean parseSessionPacket(byte[] data) {
        if (packetCodec.parseSessionHeader(data)) {
            if (heartbeat != null)
                heartbeat.setMissCount(0);
        }
        return DeviceConstants.success;
    }


    public boolean hasNetworkFlag(int flag) {
        return ((deviceNetWork & flag) != 0);
    }

    /**
     * Checks bits 1, 2, 4, 8 and 16 from the lowest, clears the first one set with a state refresh
     * and returns the remaining mask; for example 0x0A clears 0x02 and returns 0x08. It returns 0
     * both when no bit was set and when the cleared bit was the last one.
     */
    public int clearFirstNetworkFlag() {
        for (int flag = 1; flag <= 16; flag <<= 1) {
            if (hasNetworkFlag(flag)) {
                clearNetworkFlag(flag, true);
                return deviceNetWork;
            }
        }
        return 0;
    }


    public void setDeviceModel(String deviceModel) {
        this.deviceModel = deviceModel;
    }


    public void setSessionData(byte[] sessionData) {
        this.sessionData = sessionData;
    }

    public void addNetworkFlag(int flag) {
        Logger.log("设备解析", "发送登录11：" + deviceMac + ",登录设备的标记" + deviceNetWork + "和net-->" + flag);
        boolean apply = false;
        // The state change is applied unless the device is already connected and the mask before
        // this flag is not above the flag. Example: connected with mask 0x02, adding 0x04 keeps
        // CONNECT_DEVICE, while connected with mask 0x08, adding 0x01 moves to LOGIN_DEVICE.
        if ((smartDeviceState != DeviceConnectState.CONNECT_DEVICE || deviceNetWork > flag)) {
            apply = true;
        }
        deviceNetWork |= flag;
        Logger.log("设备解析", "发送登录1.5：" + apply);
        applyLoginState(apply,flag);//更新登录状态
    }

    public void addOperatingState(int flag) {
        operatingState |= flag;
    }


    public void setDeviceVendor(String deviceVendor) {
        this.deviceVendor = deviceVendor;
    }



    public void setPayload(byte[] payload) {
        this.payload = payload;
    }

    /**
     * Sends the login packet as message 3 with the default options, drops the send result and
     * always returns success.
     */
    public boolean sendLoginPacket() {
        sendPacket((short) 3, packetCodec.buildLoginPacket());
        return DeviceConstants.success;

    }


    public void removeOperatingState(int flag) {
        operatingState &= ~flag;// 有备注的清0
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    /**
     * 请求更新心跳
     *
     * @return
     */
    public boolean sendStatusRequest() {
        // receive marks a pending heartbeat request, and parseSessionHeader clears it when a reply
        // of at least 5 bytes arrives.
        setReceive(true);
        return sendPacket((short) 112, null, false, false, false);
    }

    public void setAccount(String account) {
        this.account = account;
    }


    /**
     * Sends with ack and no data; like the 115 and 116 variants, it returns success whatever the
     * send returns.
     */
    public boolean sendType114Request() {
        sendPacket((short) 114, null, true);
        return DeviceConstants.success;
    }


    public boolean hasOperatingState(int flag) {
        return ((operatingState & flag) != 0);
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }


    public boolean sendType115Request() {
        sendPacket((short) 115, null, true);
        return DeviceConstants.success;
    }

    public void setSqlId(int sqlId) {
        this.sqlId = sqlId;
    }


    public boolean sendType116Request() {
        sendPacket((short) 116, null, true);
        return DeviceConstants.success;
    }

    public void setDeviceGroup(int deviceGroup) {
        this.deviceGroup = deviceGroup;
    }



    /**
     * At most one heartbeat thread exists per device, so calling this again while one runs does
     * nothing. The thread is named before it starts, since a heartbeat that disconnects the
     * device at once drops the reference.
     */
    public void startHeartbeat() {
        if (heartbeat == null) {
            heartbeat = new HeartbeatThread(this);
            heartbeat.setName("HEART");
            heartbeat.start();
        }
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }


    /**
     * Interrupts the thread and drops the reference, so a later startHeartbeat creates a new
     * thread.
     */
    public void stopHeartbeat() {
        if (heartbeat != null) {
            heartbeat.interrupt();
            heartbeat = null;
            Logger.log("心跳", "设备名称：" + deviceMac
                    + "!!断开心跳");
        }
    }

    public void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }


    /**
     * Pause and resume only toggle the running flag of an existing thread, and do nothing when
     * there is no thread.
     */
    public void resumeHeartbeat() {
        if (heartbeat != null) {
            heartbeat.setRunning(true);
        }

    }


    public void setDevVersion(int devVersion) {
        this.devVersion = devVersion;
    }


    public void pauseHeartbeat() {
        if (heartbeat != null) {
            heartbeat.setRunning(false);
        }
    }

    public void setCommunicationType(int communicationType) {
        this.communicationType = communicationType;
    }

    public String getToken() {
        return token == null ? "" : token;
    }

    public void setManufacturerEncoding(int manufacturerEncoding) {
        this.manufacturerEncoding = manufacturerEncoding;
    }


    public long getSrcId() {
        return srcId;
    }


    public void setState(int state) {
        this.state = state;
    }

    public int getSqlId() {
        return sqlId;
    }


    public void setDefense(int defense) {
        this.defense = defense;
    }

    public int getDeviceGroup() {
        return deviceGroup;
    }



    public void setHeaderFlags(int headerFlags) {
        this.headerFlags = headerFlags;
    }

    public DeviceConnectState getSmartDeviceState() {
        return smartDeviceState;
    }

    public void setSessionId(int sessionId) {
        this.sessionId = sessionId;
    }

    public String getDeviceId() {
        return deviceId;
    }


    public void setDeviceStatus(int deviceStatus) {
        this.deviceStatus = deviceStatus;
    }


    @Override
    public String toString() {
        return "SmartDevice{" +
                "sqlID=" + sqlId +
                ", deviceMac='" + deviceMac + '\'' +
                ", deviceId='" + deviceId + '\'' +
                ", deviceType=" + deviceType +
                ", appVersionNumber=" + appVersionNumber +
                ", deviceNetWork=" + deviceNetWork +
                ", deviceName='" + deviceName + '\'' +
                ", deviceIp='" + deviceIp + '\'' +
                ", mPacketNumber=" + packetNumbers +
                ", mReceivePacketNumber=" + receivePacketNumbers +
                ", sequence=" + sequence +
                ", receiveSequence=" + receiveSequence +
                ", sessionId=" + sessionData +
                ", isReceive=" + receive +
                ", smartDeviceState=" + smartDeviceState +
                ", operatingState=" + operatingState +
                ", isVisible=" + visible +
                ", srcID=" + srcId +
                ", sortState=" + sortState +
                ", userID='" + userId + '\'' +
                ", deviceNumber='" + deviceNumber + '\'' +
                '}';
    }


    /**
     * Returns the same field as getSequence.
     */
    public int getSequenceNumber() {
        return sequence;
    }

    /**
     * Replaces the whole mask without any state change, unlike addNetworkFlag and
     * clearNetworkFlag.
     */
    public void setDeviceNetWork(int deviceNetWork) {
        this.deviceNetWork = deviceNetWork;
    }



    public int getReceiveSequence() {
        return receiveSequence;
    }


    public void setSortState(int sortState) {
        this.sortState = sortState;
    }

    public String getDeviceIp() {
        return deviceIp;
    }


    public void setDeviceNumber(int deviceNumber) {
        this.deviceNumber = deviceNumber;
    }


    public String getDeviceName() {
        return deviceName == null ? "" : deviceName;
    }


    public void setNetFlags(int netFlags) {
        this.netFlags = netFlags;
    }

    public String getDeviceModel() {
        return deviceModel;
    }



    public void setStatusFlags(int statusFlags) {
        this.statusFlags = statusFlags;
    }


    public int getDeviceType() {
        return deviceType;
    }
}

/*
 * Handles messages for the owning AppController on the thread that created it. A message with what
 * 1 carries connection details and opens a new socket connection through the shared
 * MessageManager. A message with what 2 requests the remote address again, but only while the
 * owner's reconnectCount is 0. Other what values are ignored.
 */
package com.garritia.smarthome.bll;

import android.os.Handler;
import android.os.Message;

import com.garritia.smarthome.bean.RWebSocketInfo;
import com.garritia.smarthome.bll.manage.UserManage;
import com.garritia.smarthome.comm.MessageManager;
import com.garritia.smarthome.comm.WebSocketState;
import com.garritia.smarthome.util.LoginSession;
import com.garritia.smarthome.util.Logger;

class SocketMessageHandler extends Handler {

    /**
     * Its reconnectCount is read and changed here, so that a run of reconnect messages is limited.
     */
    final  AppController owner;

    SocketMessageHandler(AppController owner) {
        super();
        this.owner = owner;
    }



    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);

        switch (msg.what) {           //获取消息
            //开始连接
            case 1:
                RWebSocketInfo info = (RWebSocketInfo) msg.obj;
                MessageManager manager = MessageManager.getInstance();

                // Any connection that is not closed is reset first, so the new connection does not
                // run beside an old one.
                if (manager.getTcpClient() != WebSocketState.WS_STATE_CLOSE) {
                    manager.resetTcp();
                }

                // The heartbeat arrives as a string; a non-numeric value makes Integer.valueOf
                // throw NumberFormatException before any send.
                manager.sendTcp(info.getProxyKey(), Integer.valueOf(info.getHeartBeat()), info.getProxyAddr());
                break;
            //重连广域网
            case 2: {
                Logger.log("重连广域网", "-------------->");
                // The count goes up even when no user is logged in, so later reconnect messages do
                // nothing until reconnectCount returns to 0.
                if (owner.reconnectCount == 0) {
                    if (!LoginSession.getUserId().equals("")) {
                        //获取远程信息
                        UserManage.getShare().getUser().getCometadr();
                    }
                    owner.reconnectCount++;
                }
                break;
            }
        }
    }


}

package com.garritia.smarthome.comm;

import android.os.Handler;
import android.os.Looper;

import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.bll.manage.UserManage;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.JsonParser;
import com.garritia.smarthome.util.LoginSession;
import com.garritia.smarthome.util.Logger;
import com.google.gson.JsonObject;

import org.apache.commons.io.IOUtils;
import org.java_websocket.client.WebSocketClient;
import org.java_websocket.handshake.ServerHandshake;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * The app's transport: HTTP requests to the account server, and the push channel. Replies and
 * push frames are handed to UserManage on the main thread, one at a time, in arrival order.
 */
public class MessageManager {
    private static MessageManager instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final ExecutorService http = Executors.newSingleThreadExecutor(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "http");
            thread.setDaemon(true);
            return thread;
        }
    });
    private PushClient tcpClient;

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    /**
     * POSTs the message's body to header + uri. A request that gets no reply is only logged: the
     * screen's progress dialog times out. None goes out while a forced upgrade is not taken.
     */
    public void enqueueMessage(final NetworkMessage message) {
        if (UserManage.getShare().isNeedForceUpgrade()) {
            return;
        }
        http.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final NetworkMessage reply = new NetworkMessage(http(message.header + message.getUri(), message.getBinaryMsg()), message.getUri());
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            UserManage.getShare().httpResponse(reply);
                        }
                    });
                } catch (IOException e) {
                    Logger.log("http", message.getUri() + " failed: " + e);
                }
            }
        });
    }

    /**
     * One HTTP exchange with a server of the app: POSTs body as JSON (a GET when body is null) to
     * url, mapped by ServerConfig.
     *
     * @return the reply's body; an IOException for anything but HTTP 200
     */
    public static byte[] http(String url, byte[] body) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(ServerConfig.resolve(url)).openConnection();
        try {
            conn.setConnectTimeout(5000);
            conn.setReadTimeout(30000);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                OutputStream out = conn.getOutputStream();
                out.write(body);
                out.close();
            }
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + conn.getResponseCode());
            }
            return IOUtils.toByteArray(conn.getInputStream());
        } finally {
            conn.disconnect();
        }
    }

    public WebSocketState getTcpClient() {
        if (tcpClient == null || tcpClient.isClosing() || tcpClient.isClosed()) {
            return WebSocketState.WS_STATE_CLOSE;
        }
        return tcpClient.isOpen() ? WebSocketState.WS_STATE_OPEN : WebSocketState.WS_STATE_CONNECTING;
    }

    /**
     * Opens the push channel: proxyKey is sent as the first text frame; a ping every heartBeat
     * seconds finds a dead connection.
     */
    public void sendTcp(String proxyKey, Integer heartBeat, String proxyAddr) {
        tcpClient = new PushClient(URI.create(proxyAddr), proxyKey);
        tcpClient.setConnectionLostTimeout(heartBeat);
        tcpClient.connect();
    }

    /**
     * Closes the push channel; what it still delivers is dropped and its close asks for no
     * reconnect.
     */
    public void resetTcp() {
        if (tcpClient != null) {
            PushClient client = tcpClient;
            tcpClient = null;
            client.close();
        }
    }

    private class PushClient extends WebSocketClient {
        private final String proxyKey;

        PushClient(URI uri, String proxyKey) {
            super(uri);
            this.proxyKey = proxyKey;
        }

        /** Runs the task on the main thread while this is still the current channel. */
        private void onMain(final Runnable task) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (tcpClient == PushClient.this) {
                        task.run();
                    }
                }
            });
        }

        @Override
        public void onOpen(ServerHandshake handshake) {
            send(proxyKey);
            onMain(new Runnable() {
                @Override
                public void run() {
                    AppController.getInstance().reconnectCount = 0;
                    UserManage.getShare().webSocketConnectState(0);
                }
            });
        }

        /** A connection state ("12": logged in elsewhere) or a device event {"event", "mac"}. */
        @Override
        public void onMessage(String text) {
            if (text.startsWith("{")) {
                final JsonObject event = JsonParser.fromJson(text, JsonObject.class);
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        String name = "bind".equals(event.get("event").getAsString()) ? "PUSH_DEVICE_BIND_CALLBACK" : "PUSH_DEVICE_UNBIND_CALLBACK";
                        EventBus.getInstance().post(name, null, SmartDeviceManage.defaultManager().getDeviceHashMap().get(event.get("mac").getAsString()));
                    }
                });
            } else {
                final int state = Integer.parseInt(text.trim());
                onMain(new Runnable() {
                    @Override
                    public void run() {
                        UserManage.getShare().webSocketConnectState(state);
                    }
                });
            }
        }

        /** Family notices. */
        @Override
        public void onMessage(ByteBuffer bytes) {
            final byte[] frame = new byte[bytes.remaining()];
            bytes.get(frame);
            onMain(new Runnable() {
                @Override
                public void run() {
                    UserManage.getShare().parseUserMessageInfo(frame);
                }
            });
        }

        /** A drop while logged in asks SocketMessageHandler for a reconnect. */
        @Override
        public void onClose(int code, String reason, boolean remote) {
            Logger.log("push", "closed " + code + " " + reason);
            onMain(new Runnable() {
                @Override
                public void run() {
                    tcpClient = null;
                    if (!LoginSession.getSessionId().equals("")) {
                        AppController.getInstance().handler.sendEmptyMessage(2);
                    }
                }
            });
        }

        @Override
        public void onError(Exception e) {
            Logger.log("push", "error " + e);
        }
    }
}

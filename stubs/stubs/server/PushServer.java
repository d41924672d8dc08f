// Stand-in for the cloud's push proxy (part of the account server stand-in, AccountServer): a
// WebSocket server on 127.0.0.1. A client opens it and sends its proxyKey (from /mobile/cometadr) as
// its first text frame. Family notices go to a user's connections as binary frames; connection
// states ("12": logged in elsewhere) and device events ({"event":"bind"|"unbind","mac":...}) as text.
package stubs.server;

import com.google.gson.JsonObject;

import org.java_websocket.WebSocket;
import org.java_websocket.handshake.ClientHandshake;
import org.java_websocket.server.WebSocketServer;

import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.util.concurrent.CountDownLatch;

class PushServer extends WebSocketServer {
    private final AccountServer server;
    private final CountDownLatch started = new CountDownLatch(1);

    PushServer(AccountServer server, int port) {
        super(new InetSocketAddress("127.0.0.1", port));
        this.server = server;
        setReuseAddr(true);
    }

    void startAndWait() throws InterruptedException {
        start();
        started.await();
    }

    @Override
    public void onOpen(WebSocket conn, ClientHandshake handshake) {
    }

    @Override
    public void onMessage(WebSocket conn, String message) {
        if (conn.getAttachment() == null && server.userByKey(message) != null) {
            conn.setAttachment(message);
        }
    }

    @Override
    public void onMessage(WebSocket conn, ByteBuffer message) {
    }

    @Override
    public void onClose(WebSocket conn, int code, String reason, boolean remote) {
    }

    @Override
    public void onError(WebSocket conn, Exception ex) {
    }

    @Override
    public void onStart() {
        started.countDown();
    }

    void sendNotice(String userId, int type, JsonObject info) {
        byte[] frame = AccountServer.noticeFrame(type, userId, info);
        for (WebSocket conn : getConnections()) {
            if (isUser(conn, userId)) {
                conn.send(frame);
            }
        }
    }

    void sendText(String userId, String text) {
        for (WebSocket conn : getConnections()) {
            if (isUser(conn, userId)) {
                conn.send(text);
            }
        }
    }

    /** Tells the connections of an ended login that the account logged in elsewhere. */
    void kick(String key) {
        for (WebSocket conn : getConnections()) {
            if (key.equals(conn.getAttachment())) {
                conn.send("12");
                conn.close();
            }
        }
    }

    private boolean isUser(WebSocket conn, String userId) {
        String key = conn.getAttachment();
        AccountServer.User user = key == null ? null : server.userByKey(key);
        return user != null && user.id.equals(userId);
    }
}

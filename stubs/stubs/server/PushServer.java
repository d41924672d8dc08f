// Stand-in for the cloud's push proxy (part of the account server stand-in, AccountServer): a
// WebSocket server on 127.0.0.1. A client opens it and sends its proxyKey (from /mobile/cometadr) as
// its first text frame; when a newer login of the same user does so, the connections of the older
// logins are told "12" (logged in elsewhere) and closed. Family notices go to a user's connections as binary frames; connection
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

    /** The first text frame names the login (its proxyKey); a connection is then that user's. */
    @Override
    public void onMessage(WebSocket conn, String message) {
        AccountServer.User user = conn.getAttachment() == null ? server.userByKey(message) : null;
        if (user != null) {
            conn.setAttachment(user.id);
            kickOthers(conn, user.id);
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

    /**
     * Tells the user's connections of earlier logins, when a newer login opens its channel, that the
     * account logged in elsewhere.
     */
    private void kickOthers(WebSocket newest, String userId) {
        for (WebSocket conn : getConnections()) {
            if (conn != newest && userId.equals(conn.getAttachment())) {
                conn.send("12");
                conn.close();
            }
        }
    }

    private static boolean isUser(WebSocket conn, String userId) {
        return userId.equals(conn.getAttachment());
    }
}

package com.garritia.smarthome.comm;

/**
 * The app's transport: HTTP requests to the account server, and the push channel.
 */
public class MessageManager {
    private static MessageManager instance;

    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    public void enqueueMessage(NetworkMessage message) {
        throw new UnsupportedOperationException("TODO issue 6");
    }

    public WebSocketState getTcpClient() {
        throw new UnsupportedOperationException("TODO issue 6");
    }

    public void sendTcp(String proxyKey, Integer heartBeat, String proxyAddr) {
        throw new UnsupportedOperationException("TODO issue 6");
    }

    public void resetTcp() {
        throw new UnsupportedOperationException("TODO issue 6");
    }
}

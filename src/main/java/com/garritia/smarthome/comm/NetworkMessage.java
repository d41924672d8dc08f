package com.garritia.smarthome.comm;

/**
 * One message for MessageManager: a request (header = server base, uri = path, binaryMsg = body)
 * or a reply (binaryMsg = the reply body of uri).
 */
public class NetworkMessage {
    boolean http;
    byte[] binaryMsg;
    Object attachment;
    int type;
    String header;
    String uri;

    public NetworkMessage(boolean http, byte[] binaryMsg, Object attachment, int type, String uri) {
        this.http = http;
        this.binaryMsg = binaryMsg;
        this.attachment = attachment;
        this.type = type;
        this.uri = uri;
    }

    public NetworkMessage(byte[] binaryMsg, String uri) {
        this.binaryMsg = binaryMsg;
        this.uri = uri;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUri() {
        return uri;
    }

    public byte[] getBinaryMsg() {
        return binaryMsg;
    }
}

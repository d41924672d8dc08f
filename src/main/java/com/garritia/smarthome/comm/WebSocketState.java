package com.garritia.smarthome.comm;

/**
 * State of the push channel.
 */
public enum WebSocketState {
    WS_STATE_CONNECTING,
    WS_STATE_OPEN,
    WS_STATE_CLOSE
}

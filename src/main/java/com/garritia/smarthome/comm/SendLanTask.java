package com.garritia.smarthome.comm;

/**
 * Quick connect: hands the home Wi-Fi's SSID and password to the device with the given MAC over
 * the LAN.
 */
public class SendLanTask {
    private final String mac;
    private final String ssid;
    private final String password;

    public SendLanTask(String mac, String ssid, String password) {
        this.mac = mac;
        this.ssid = ssid;
        this.password = password;
    }

    public void sendQuickConnect() {
        throw new UnsupportedOperationException("TODO issue 11");
    }
}

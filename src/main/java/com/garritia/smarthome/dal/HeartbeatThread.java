package com.garritia.smarthome.dal;

/**
 * Keeps a device's session alive with status requests; a reply resets the miss count. After
 * MAX_MISSES unanswered requests the device loses its network path, which takes it offline when
 * it has no other. The interval is the setting garritia.lan.heartbeat (ms, default 10000).
 */
public class HeartbeatThread extends Thread {
    static final int MAX_MISSES = 3;
    private final SmartDevice device;
    private volatile int missCount;
    private volatile boolean running = true;

    public HeartbeatThread(SmartDevice device) {
        this.device = device;
        setDaemon(true);
    }

    public void setMissCount(int missCount) {
        this.missCount = missCount;
    }

    /**
     * false pauses the heartbeat, true resumes it.
     */
    public void setRunning(boolean running) {
        this.running = running;
    }

    @Override
    public void run() {
        long interval = Long.getLong("garritia.lan.heartbeat", 10000);
        try {
            while (!isInterrupted()) {
                Thread.sleep(interval);
                if (!running) {
                    continue;
                }
                if (missCount >= MAX_MISSES) {
                    device.clearFirstNetworkFlag();
                    return;
                }
                missCount++;
                device.sendStatusRequest();
            }
        } catch (InterruptedException e) {
            // stopped
        }
    }
}

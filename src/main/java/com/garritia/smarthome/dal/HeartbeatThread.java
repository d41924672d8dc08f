package com.garritia.smarthome.dal;

/**
 * Keeps a device's session alive with status requests; a reply resets the miss count.
 */
public class HeartbeatThread extends Thread {
    private final SmartDevice device;
    private volatile int missCount;
    private volatile boolean running = true;

    public HeartbeatThread(SmartDevice device) {
        this.device = device;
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
        throw new UnsupportedOperationException("TODO issue 8");
    }
}

// Stand-in for the smart-home devices on the LAN (sockets and sensors; devices are not rebuilt):
// a plain UDP responder on 127.0.0.1 that speaks the app's LAN protocol (frames as
// com.garritia.smarthome.comm.LanTransport describes them) as three devices of the types
// DeviceFactory knows: a power strip (type 2), a wall socket (type 3) and a smoke alarm (type 4,
// subtype 1). It answers discovery, login (checking the password digest), heartbeat and info
// requests, keeps the strip's switch and each device's enabled (alarm sound) flag from the
// commands it gets and tells the app the new state, keeps the timers the app writes (message 9,
// as dal.control.SocketDevice describes it) and switches the strip on when one falls due (its
// clock checks them at the start of each minute; checkTimers runs them for any given time),
// raises or clears an alarm when told (and reports a raised one to the account server, the setting
// garritia.account), and can stop answering as a device without power does.
// When told, it offers a device new firmware, which the device then upgrades to with progress
// reports, and adds a new power strip that waits for its Wi-Fi settings (by quick connect, or on
// its own access point in AP mode, then a Wi-Fi restart); one that takes them registers with the
// account server (the setting garritia.account) under the user who gave them and shows up on the
// LAN.
// Run on its own: java [-Dgarritia.account=URL] stubs.device.DeviceSimulator [port] (default
// 10006), then type "alarm MAC [code]", "clear MAC", "firmware MAC", "new MAC [ap]", "off", "on"
// or "list"; tests start it in-process.
package stubs.device;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.SocketAddress;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class DeviceSimulator {
    public static final String SOCKET = "0A0000000001";
    public static final String WALL_SOCKET = "0A0000000002";
    public static final String SMOKE_ALARM = "0A0000000003";
    /** MAC, type, subtype of each device; the cloud knows them too (AccountServer). */
    private static final Object[][] MADE = {{SOCKET, 2, 1}, {WALL_SOCKET, 3, 1}, {SMOKE_ALARM, 4, 1}};
    private static final int HEADER = 20;

    /** One device's state. */
    static class Device {
        final String mac;
        final int type;
        final int subtype;
        short session;
        SocketAddress app;
        int sequence;
        boolean on;
        boolean enabled = true;
        int firmware = 1;
        boolean newFirmware;
        boolean upgrading;
        /** On the home network; a new device is not until it has its Wi-Fi settings. */
        boolean ready = true;
        /** A new device that serves its own access point (AP mode), not quick connect. */
        boolean ap;
        /** The Wi-Fi it was given, null before. */
        String ssid;
        final List<Integer> alarms = new ArrayList<>();
        /** Each timer: id, hour 0-23, minute, week days (bit 0 Sunday; none = once), 1 on. */
        final List<byte[]> timers = new ArrayList<>();

        Device(String mac, int type, int subtype) {
            this.mac = mac;
            this.type = type;
            this.subtype = subtype;
        }
    }

    private final DatagramSocket socket;
    private final Map<String, Device> devices = new LinkedHashMap<>();
    private final Random random = new Random();
    private final Timer clock = new Timer("devices' clock", true);
    private volatile boolean answering = true;

    public DeviceSimulator(int port) throws IOException {
        socket = new DatagramSocket(port, InetAddress.getByName("127.0.0.1"));
        for (Object[] made : MADE) {
            devices.put((String) made[0], new Device((String) made[0], (Integer) made[1], (Integer) made[2]));
        }
    }

    public static void main(String[] args) throws Exception {
        DeviceSimulator simulator = new DeviceSimulator(args.length > 0 ? Integer.parseInt(args[0]) : 10006);
        simulator.start();
        System.out.println("devices on udp 127.0.0.1:" + simulator.getPort());
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            String[] w = line.trim().split("\\s+");
            if (w[0].equals("alarm") && w.length > 1) {
                simulator.raiseAlarm(w[1].toUpperCase(), w.length > 2 ? Integer.decode(w[2]) : 0x10);
            } else if (w[0].equals("clear") && w.length > 1) {
                simulator.clearAlarm(w[1].toUpperCase());
            } else if (w[0].equals("firmware") && w.length > 1) {
                simulator.offerFirmware(w[1].toUpperCase());
            } else if (w[0].equals("new") && w.length > 1) {
                simulator.addNewDevice(w[1].toUpperCase(), w.length > 2 && w[2].equals("ap"));
            } else if (w[0].equals("off") || w[0].equals("on")) {
                simulator.setAnswering(w[0].equals("on"));
            }
            for (Device d : simulator.devices.values()) {
                System.out.println(d.mac + " type " + d.type + "/" + d.subtype + (d.type == 2 ? d.on ? " on" : " off" : "")
                        + (d.enabled ? "" : " muted") + " alarms " + d.alarms + " timers " + d.timers.size() + (simulator.answering ? "" : " (not answering)"));
            }
        }
    }

    /** @return {type, subtype} of a device this stand-in is, null for another MAC */
    public static int[] typeOf(String mac) {
        for (Object[] made : MADE) {
            if (made[0].equals(mac)) {
                return new int[]{(Integer) made[1], (Integer) made[2]};
            }
        }
        return null;
    }

    public void start() {
        Thread thread = new Thread("devices") {
            @Override
            public void run() {
                byte[] buffer = new byte[2048];
                while (true) {
                    DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                    try {
                        socket.receive(packet);
                    } catch (IOException e) {
                        return;
                    }
                    answer(packet);
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
        clock.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                checkTimers(Calendar.getInstance());
            }
        }, 60000 - System.currentTimeMillis() % 60000, 60000);
    }

    public void stop() {
        socket.close();
        clock.cancel();
    }

    public int getPort() {
        return socket.getLocalPort();
    }

    /** false: the devices ignore everything, as without power; true: they answer again. */
    public void setAnswering(boolean answering) {
        this.answering = answering;
    }

    public synchronized boolean isOn(String mac) {
        return devices.get(mac).on;
    }

    public synchronized boolean isEnabled(String mac) {
        return devices.get(mac).enabled;
    }

    /**
     * Raises the alarm code (e.g. 0x10 smoke), tells the app that is logged in and reports it to
     * the account server.
     */
    public synchronized void raiseAlarm(String mac, int code) {
        Device d = devices.get(mac);
        d.alarms.add(code);
        push(d, 49, alarms(d));
        tellAccount("/device/alarm", String.format("{\"mac\":\"%s\",\"code\":%d}", mac, code));
    }

    public synchronized void clearAlarm(String mac) {
        Device d = devices.get(mac);
        d.alarms.clear();
        push(d, 49, alarms(d));
    }

    /**
     * Runs the timers that are on and due at the given minute: the device switches on, and a
     * one-off timer is off afterwards; the app is told both.
     */
    public synchronized void checkTimers(Calendar at) {
        int day = at.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        for (Device d : devices.values()) {
            boolean ran = false;
            boolean once = false;
            for (byte[] t : d.timers) {
                if (t[4] == 1 && t[1] == at.get(Calendar.HOUR_OF_DAY) && t[2] == at.get(Calendar.MINUTE)
                        && (t[3] == 0 || (t[3] >> day & 1) == 1)) {
                    ran = true;
                    if (t[3] == 0) {
                        t[4] = 0;
                        once = true;
                    }
                }
            }
            if (ran) {
                d.on = true;
                push(d, 114, info(d));
            }
            if (once) {
                push(d, 9, timers(d));
            }
        }
    }

    private synchronized void answer(DatagramPacket packet) {
        if (!answering || packet.getLength() < HEADER) {
            return;
        }
        ByteBuffer in = ByteBuffer.wrap(packet.getData(), 0, packet.getLength()).order(ByteOrder.LITTLE_ENDIAN);
        SocketAddress from = packet.getSocketAddress();
        if (in.get(0) == 1) {
            for (Device d : devices.values()) {
                if (d.ready || d.ap) {
                    send(from, frame(2, d, 0, 0, announce(d)));
                }
            }
            return;
        }
        Device d = devices.get(String.format("%012X", in.getLong(2) & 0xFFFFFFFFFFFFL));
        byte[] body = Arrays.copyOfRange(packet.getData(), HEADER, packet.getLength());
        if (d != null && in.get(0) == 5 && !d.ready && !d.ap) {
            d.ready = take(d, body);
        }
        if (d == null || in.get(0) != 3 || !d.ready && !d.ap) {
            return;
        }
        int msg = in.getShort(10);
        int number = in.getInt(12);
        if (msg == 3) {
            if (body.length == 25 && Arrays.equals(Arrays.copyOfRange(body, 9, 25),
                    md5("DEVICE_PASSWORD", Arrays.copyOfRange(body, 1, 9)))) {
                d.session = (short) (1 + random.nextInt(Short.MAX_VALUE));
                d.app = from;
                send(from, frame(4, d, 3, number, ByteBuffer.allocate(18).order(ByteOrder.LITTLE_ENDIAN)
                        .putShort(d.session).put(body, 9, 16).array()));
            }
            return;
        }
        if (in.getShort(16) != d.session) {
            send(from, frame(4, d, msg, number, status(401, new byte[0])));
            return;
        }
        switch (msg) {
            case 112:
                send(from, frame(4, d, msg, number, status(0, ByteBuffer.allocate(5)
                        .order(ByteOrder.LITTLE_ENDIAN).putInt(d.session).array())));
                break;
            case 114:
                send(from, frame(4, d, msg, number, status(0, info(d))));
                break;
            case 64:
                send(from, frame(4, d, msg, number, status(0, new byte[0])));
                upgrade(d);
                break;
            case 66:
                send(from, frame(4, d, msg, number, status(take(d, body) ? 0 : 406, new byte[0])));
                break;
            case 67:
                // The device restarts its Wi-Fi, on the network it was given if any: new login.
                send(from, frame(4, d, msg, number, status(0, new byte[0])));
                d.ready = d.ssid != null;
                d.ap = !d.ready;
                d.session = 0;
                d.app = null;
                break;
            case 0x11:
                byte[] command = decode(body);
                if (command == null || command.length < (d.type == 2 ? 1 + 2 * command[0] : 2)) {
                    send(from, frame(4, d, msg, number, status(406, new byte[0])));
                    break;
                }
                if (d.type == 2) {
                    for (int i = 0; i < command[0]; i++) {
                        if (command[1 + 2 * i] == 0) {
                            d.on = command[2 + 2 * i] == 1;
                        }
                    }
                } else {
                    d.enabled = command[1] == 1;
                }
                send(from, frame(4, d, msg, number, status(0, new byte[0])));
                push(d, 114, info(d));
                break;
            case 9:
                byte[] timers = decode(body);
                if (timers == null || timers[0] == 1 && (timers.length < 2 || timers[1] < 0 || timers[1] > 10
                        || timers.length != 2 + 5 * timers[1])) {
                    send(from, frame(4, d, msg, number, status(406, new byte[0])));
                    break;
                }
                if (timers[0] == 1) {
                    d.timers.clear();
                    for (int i = 2; i < timers.length; i += 5) {
                        d.timers.add(Arrays.copyOfRange(timers, i, i + 5));
                    }
                }
                send(from, frame(4, d, msg, number, status(0, timers(d))));
                break;
            default:
                send(from, frame(4, d, msg, number, status(404, new byte[0])));
        }
    }

    /**
     * Adds a new device, a power strip waiting for its Wi-Fi settings: by quick connect (silent
     * until then) or on its own access point (ap).
     */
    public synchronized void addNewDevice(String mac, boolean ap) {
        Device d = new Device(mac, 2, 1);
        d.ready = false;
        d.ap = ap;
        devices.put(mac, d);
    }

    /**
     * Takes the Wi-Fi settings (owner uid u64, SSID and password each a length u8 and UTF-8) and
     * registers with the account server (the setting garritia.account) under the owner, if any.
     *
     * @return false for a damaged body
     */
    private boolean take(Device d, byte[] body) {
        int name = body.length < 10 ? -1 : body[8] & 0xFF;
        if (name < 0 || body.length < 10 + name || body.length != 10 + name + (body[9 + name] & 0xFF)) {
            return false;
        }
        long owner = ByteBuffer.wrap(body).order(ByteOrder.LITTLE_ENDIAN).getLong();
        d.ssid = new String(body, 9, name, StandardCharsets.UTF_8);
        if (owner != 0) {
            tellAccount("/device/bind", String.format("{\"mac\":\"%s\",\"uid\":\"%d\",\"devType\":%d,\"devVersion\":%d}",
                    d.mac, owner, d.type, d.subtype));
        }
        return true;
    }

    /** POSTs the JSON to the account server (the setting garritia.account), when one is set. */
    private static void tellAccount(String path, String json) {
        String account = System.getProperty("garritia.account");
        if (account == null) {
            return;
        }
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(account + path).openConnection();
            conn.setDoOutput(true);
            conn.getOutputStream().write(json.getBytes(StandardCharsets.UTF_8));
            conn.getInputStream().close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /** Offers the device new firmware: its announce tells so until it has upgraded. */
    public synchronized void offerFirmware(String mac) {
        devices.get(mac).newFirmware = true;
    }

    public synchronized int firmware(String mac) {
        return devices.get(mac).firmware;
    }

    /**
     * Fetches the new firmware (message 65 tells the app: state 0 with the percent done, then
     * 1 done; 2 while another upgrade runs) and runs it.
     */
    private void upgrade(final Device d) {
        if (d.upgrading) {
            push(d, 65, new byte[]{2, 0});
            return;
        }
        d.upgrading = true;
        new Thread("upgrade " + d.mac) {
            @Override
            public void run() {
                for (int percent = 20; percent <= 100; percent += 20) {
                    pause(150);
                    synchronized (DeviceSimulator.this) {
                        push(d, 65, new byte[]{0, (byte) percent});
                    }
                }
                pause(150);
                synchronized (DeviceSimulator.this) {
                    d.upgrading = false;
                    d.newFirmware = false;
                    d.firmware++;
                    push(d, 65, new byte[]{1, 100});
                }
            }
        }.start();
    }

    private static void pause(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    /** A request of the device to the app it last logged in with. */
    private void push(Device d, int msg, byte[] body) {
        if (answering && d.app != null) {
            send(d.app, frame(3, d, msg, ++d.sequence, body));
        }
    }

    private void send(SocketAddress to, byte[] frame) {
        try {
            socket.send(new DatagramPacket(frame, frame.length, to));
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static byte[] frame(int kind, Device d, int msg, int number, byte[] body) {
        return ByteBuffer.allocate(HEADER + body.length).order(ByteOrder.LITTLE_ENDIAN).put((byte) kind).put((byte) 0)
                .putLong(Long.parseLong(d.mac, 16)).putShort((short) msg).putInt(number).putShort(d.session)
                .putShort((short) body.length).put(body).array();
    }

    /**
     * Flags (ready), status flags (new firmware), protocol and firmware version, MAC; then type and
     * subtype.
     */
    private static byte[] announce(Device d) {
        return ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN).put((byte) (d.ready ? 0x08 : 0))
                .put((byte) (d.newFirmware ? 0x10 : 0))
                .putShort((short) 1).putShort((short) d.firmware).putLong(Long.parseLong(d.mac, 16))
                .put((byte) d.type).put((byte) d.subtype).array();
    }

    private static byte[] status(int code, byte[] data) {
        return ByteBuffer.allocate(4 + data.length).order(ByteOrder.LITTLE_ENDIAN).putInt(code).put(data).array();
    }

    /** The strip: outlet count and states; the others: active, enabled. */
    private static byte[] info(Device d) {
        return encode(0x72, d.type == 2 ? new byte[]{1, (byte) (d.on ? 1 : 0)}
                : new byte[]{1, (byte) (d.enabled ? 1 : 0), 0, 0});
    }

    /** The timer count, then each timer. */
    private static byte[] timers(Device d) {
        ByteBuffer b = ByteBuffer.allocate(1 + 5 * d.timers.size()).put((byte) d.timers.size());
        for (byte[] t : d.timers) {
            b.put(t);
        }
        return encode(9, b.array());
    }

    /** The alarm count, then each active code with bit 15 set; at least 4 bytes. */
    private static byte[] alarms(Device d) {
        ByteBuffer b = ByteBuffer.allocate(Math.max(4, 1 + 2 * d.alarms.size())).order(ByteOrder.LITTLE_ENDIAN);
        b.put((byte) d.alarms.size());
        for (int code : d.alarms) {
            b.putShort((short) (code | 0x8000));
        }
        return encode(0x31, b.array());
    }

    /** A device body frame: state u8, length u16, body, sum of the bytes before it. */
    private static byte[] encode(int state, byte[] body) {
        byte[] frame = ByteBuffer.allocate(4 + body.length).order(ByteOrder.LITTLE_ENDIAN)
                .put((byte) state).putShort((short) body.length).put(body).array();
        for (int i = 0; i < frame.length - 1; i++) {
            frame[frame.length - 1] += frame[i];
        }
        return frame;
    }

    /** @return the body of a frame, null when it is damaged or empty */
    private static byte[] decode(byte[] frame) {
        if (frame.length < 5 || (frame[1] & 0xFF | (frame[2] & 0xFF) << 8) != frame.length - 4) {
            return null;
        }
        byte sum = 0;
        for (int i = 0; i < frame.length - 1; i++) {
            sum += frame[i];
        }
        return sum == frame[frame.length - 1] ? Arrays.copyOfRange(frame, 3, frame.length - 1) : null;
    }

    private static byte[] md5(String password, byte[] uid) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(password.getBytes(StandardCharsets.UTF_8));
            return md.digest(uid);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

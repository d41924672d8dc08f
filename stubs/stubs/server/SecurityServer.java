// Stand-in for the security company's server (a server that commands devices; not rebuilt).
// A plain HTTP server on 127.0.0.1 for the security app (securityUserManage, securityUserInfo,
// ApiClient): it hands out tokens on /authorize after checking the sign as CSecurityToken makes
// it, logs users in, and keeps in memory what clients send: personal accounts and passwords,
// device names and defense states. Users with their customer record, services and devices, and
// the newest app version with its APK, are entered as the company's back office would: through
// addUser/addDevice/publish, or from a JSON file {"users": [User...], "version": n, "apk": path}
// whose passwords are plain text. Run on its own: java stubs.server.SecurityServer [port]
// [file.json]; tests start it in-process.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.io.IOUtils;

import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.server.AccountServer.ok;
import static stubs.server.AccountServer.s;
import static stubs.server.AccountServer.status;

/**
 * Each request body is read as JSON (an empty body as an empty object) and answered while holding
 * the server's lock, except /app/download, which returns the published APK bytes, or a 404 with no
 * body when none is set. Access goes in three steps: /authorize issues a random hex token for a
 * correct MD5 sign of key, uid and timestamp; /user/login binds a matching user to that token's
 * session; the remaining user and device paths then act on that bound user. /app/checkVersion
 * needs no token, and any RuntimeException while answering becomes status 9999.
 */
public class SecurityServer {
    /** A user; password is the MD5 hex that the app sends. */
    public static class User {
        public String login;
        public String account;
        public String password;
        public String districtPhone;
        public Customer customer;
        public List<Service> service = new ArrayList<>();
        public List<Device> devices = new ArrayList<>();
    }

    public static class Customer {
        public String name, phone, address, emgUser, emgPhone, standbyUser, standbyPhone;
    }

    /** A bought service; times in seconds, state 0 or 2 in force. */
    public static class Service {
        public String serviceName;
        public long updateTime;
        public long deadline;
        public int state;
    }

    /** A device; defense 1 armed, 2 disarmed. */
    public static class Device {
        public long id;
        public String mac;
        public String name = "";
        public int state;
        public int defense = 2;
        public int devType;
        public int devVersion;
        public int communicationType;
        public int manufacturerEncoding;
    }

    /** What a token stands for: once logged in, the user. */
    private static class Session {
        User user;
    }

    private static class Entries {
        List<User> users = new ArrayList<>();
        int version;
        String apk;
    }

    private final HttpServer http;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final List<User> users = new ArrayList<>();
    private final Map<String, Session> tokens = new LinkedHashMap<>();
    private long nextDeviceId = 1;
    private int version;
    private byte[] apk;

    public SecurityServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static void main(String[] args) throws Exception {
        SecurityServer server = new SecurityServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        if (args.length > 1) {
            Entries entries = new Gson().fromJson(new String(Files.readAllBytes(Paths.get(args[1])),
                    StandardCharsets.UTF_8), Entries.class);
            for (User user : entries.users) {
                user.password = md5(user.password);
                for (Device device : user.devices) {
                    device.id = server.nextDeviceId++;
                }
                server.users.add(user);
            }
            if (entries.apk != null) {
                server.publish(entries.version, Files.readAllBytes(Paths.get(entries.apk)));
            }
        }
        server.start();
        System.out.println("security server on http://127.0.0.1:" + server.getPort());
    }

    public void start() {
        http.start();
    }

    public void stop() {
        http.stop(0);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public synchronized User addUser(String login, String password) {
        User user = new User();
        user.login = login;
        user.password = md5(password);
        users.add(user);
        return user;
    }

    public synchronized Device addDevice(User user, String mac, int devType, int devVersion) {
        Device device = new Device();
        device.id = nextDeviceId++;
        device.mac = mac;
        device.devType = devType;
        device.devVersion = devVersion;
        user.devices.add(device);
        return device;
    }

    /** Makes version the newest one, served as apk. */
    public synchronized void publish(int version, byte[] apk) {
        this.version = version;
        this.apk = apk;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = IOUtils.toByteArray(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        byte[] reply;
        String type = "application/json;charset=utf-8";
        if (path.equals("/app/download")) {
            synchronized (this) {
                reply = apk == null ? new byte[0] : apk;
            }
            type = "application/vnd.android.package-archive";
        } else {
            JsonObject request = body.length == 0 ? new JsonObject()
                    : gson.fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
            JsonObject answer;
            try {
                answer = answer(path, request, exchange.getRequestHeaders().getFirst("Host"));
            } catch (RuntimeException e) {
                e.printStackTrace();
                answer = status("9999", "server error: " + e);
            }
            reply = answer.toString().getBytes(StandardCharsets.UTF_8);
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(reply.length == 0 ? 404 : 200, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    synchronized JsonObject answer(String path, JsonObject q, String host) {
        if (path.equals("/authorize")) {
            if (s(q, "key").isEmpty() || !md5(s(q, "key") + s(q, "uid") + s(q, "timestamp")).equals(s(q, "sign"))) {
                return status("2003", "签名错误");
            }
            String token = new BigInteger(128, random).toString(16);
            tokens.put(token, new Session());
            JsonObject r = ok();
            r.addProperty("token", token);
            return r;
        }
        if (path.equals("/app/checkVersion")) {
            JsonObject r = ok();
            r.addProperty("flag", version > q.get("version").getAsInt() ? 1 : 0);
            r.addProperty("downLoadUrl", "http://" + host + "/app/download");
            return r;
        }
        Session session = tokens.get(s(q, "token"));
        if (session == null) {
            return status("2001", "授权已失效，请重新登录");
        }
        if (path.equals("/user/login")) {
            String account = s(q, "account");
            for (User user : users) {
                if ((account.equals(user.login) || account.equals(user.account))
                        && user.password.equals(s(q, "password"))) {
                    session.user = user;
                    return userReply(user);
                }
            }
            return status("2002", "账号或密码错误");
        }
        User user = session.user;
        if (user == null) {
            return status("2001", "授权已失效，请重新登录");
        }
        switch (path) {
            case "/user/info":
                return userReply(user);
            case "/user/saveAccount": {
                String account = s(q, "account");
                for (User other : users) {
                    if (other != user && (account.equals(other.login) || account.equals(other.account))) {
                        return status("2004", "该账号已被使用");
                    }
                }
                user.account = account;
                user.password = s(q, "password");
                return ok();
            }
            case "/user/logout":
                tokens.remove(s(q, "token"));
                return ok();
            case "/device/list": {
                JsonObject r = ok();
                r.add("devices", gson.toJsonTree(user.devices));
                return r;
            }
            case "/device/updateDefense":
                for (JsonElement item : gson.fromJson(s(q, "data"), JsonElement.class).getAsJsonArray()) {
                    Device device = device(user, s(item.getAsJsonObject(), "id"));
                    if (device != null) {
                        device.defense = item.getAsJsonObject().get("defense").getAsInt();
                    }
                }
                return ok();
            case "/device/updateName": {
                Device device = device(user, s(q, "id"));
                if (device == null) {
                    return status("2005", "设备不存在");
                }
                device.name = s(q, "name");
                return ok();
            }
            default:
                return status("9404", "unknown path " + path);
        }
    }

    private JsonObject userReply(User user) {
        JsonObject info = new JsonObject();
        info.addProperty("userAccount", user.account);
        info.addProperty("districtPhone", user.districtPhone);
        info.add("customer", gson.toJsonTree(user.customer));
        info.add("service", gson.toJsonTree(user.service));
        JsonObject r = ok();
        r.add("user", info);
        return r;
    }

    private static Device device(User user, String id) {
        for (Device device : user.devices) {
            if (String.valueOf(device.id).equals(id)) {
                return device;
            }
        }
        return null;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

// Stand-in for the smart-home cloud account server (a server that commands devices; not rebuilt).
// A plain HTTP server on 127.0.0.1 that answers the app's requests (UserManage.httpResponse's URIs,
// the logout bean's, the portrait upload and download) from state it keeps in memory of what clients
// sent: users, passwords, cookies, nicknames, portraits, bound devices, families and logs (filed under
// the log screen's categories 告警, 账号安全, 注册登录 and 家庭管理). The SMS codes it makes are printed
// on its console in place of an SMS, and each reply tells how many went to that phone so far. Its push
// channel is PushServer.
// It knows the type of the devices the device stand-in (stubs.device.DeviceSimulator) plays, and
// binds a new device to its owner when the device registers itself (/device/bind {mac, uid,
// devType, devVersion}) after it took its Wi-Fi settings; an alarm the device reports (/device/alarm
// {mac, code}) is logged for the users it is bound to.
// It also stands in for the app's version service (/backstage/check) and serves the newest APK
// (/backstage/apk), both from what it is given: publish(versionCode, versionName, forced, apk).
// Run on its own: java stubs.server.AccountServer [httpPort] [pushPort] [versionCode versionName
// optional|forced file.apk]; tests start it in-process.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.apache.commons.io.IOUtils;

import stubs.device.DeviceSimulator;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class AccountServer {
    /** A user's account as the server keeps it. */
    static class User {
        String id;
        String phone;
        String password;
        String nick = "";
        String facestamp = "";
        byte[] portrait;
        String hostId = "";
        final Map<String, String> devices = new LinkedHashMap<>();
        final List<JsonObject> logs = new ArrayList<>();
    }

    private final HttpServer http;
    private final PushServer push;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> usersByPhone = new LinkedHashMap<>();
    private final Map<String, User> usersById = new LinkedHashMap<>();
    private final Map<String, User> cookies = new LinkedHashMap<>();
    /** Pending SMS codes and step keys, by phone. */
    private final Map<String, String> codes = new LinkedHashMap<>();
    private final Map<String, String> stepKeys = new LinkedHashMap<>();
    /** How many SMS codes went to each phone. */
    private final Map<String, Integer> codesSent = new LinkedHashMap<>();
    /** Pending family invitations: invitee id to inviting host id. */
    private final Map<String, String> invitations = new LinkedHashMap<>();
    private long nextUserId = 10001;
    /** The newest app version, none while apk is null. */
    private int verCode;
    private String ver;
    private boolean forced;
    private byte[] apk;
    /** Type and subtype of the devices that registered themselves, by MAC. */
    private final Map<String, int[]> deviceTypes = new LinkedHashMap<>();

    public AccountServer(int httpPort, int pushPort) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", httpPort), 0);
        http.createContext("/", this::handle);
        push = new PushServer(this, pushPort);
    }

    public static void main(String[] args) throws Exception {
        AccountServer server = new AccountServer(args.length > 0 ? Integer.parseInt(args[0]) : 10004,
                args.length > 1 ? Integer.parseInt(args[1]) : 10005);
        if (args.length > 5) {
            server.publish(Integer.parseInt(args[2]), args[3], args[4].equals("forced"),
                    java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(args[5])));
        }
        server.start();
        System.out.println("account server on http://127.0.0.1:" + server.getPort()
                + ", push on ws://127.0.0.1:" + server.push.getPort());
    }

    public void start() throws InterruptedException {
        http.start();
        push.startAndWait();
    }

    public void stop() throws InterruptedException {
        http.stop(0);
        push.stop(1000);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    /** Makes the version the newest one, served as apk; a null apk withdraws it. */
    public synchronized void publish(int verCode, String ver, boolean forced, byte[] apk) {
        this.verCode = verCode;
        this.ver = ver;
        this.forced = forced;
        this.apk = apk;
    }

    /** The last SMS code sent to a phone, as its console showed it. */
    public synchronized String smsCode(String phone) {
        return codes.get(phone);
    }

    synchronized User userByKey(String proxyKey) {
        return cookies.get(proxyKey);
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body = IOUtils.toByteArray(exchange.getRequestBody());
        String path = exchange.getRequestURI().getPath();
        byte[] reply;
        int code = 200;
        String type = "application/json;charset=utf-8";
        try {
            if (path.equals("/mobile/faceup")) {
                reply = bytes(uploadPortrait(new String(body, StandardCharsets.ISO_8859_1), body));
            } else if (path.equals("/mobile/facedown")) {
                reply = downloadPortrait(form(new String(body, StandardCharsets.UTF_8)));
                type = "image/jpeg";
                if (reply == null) {
                    code = 404;
                    reply = new byte[0];
                }
            } else if (path.equals("/backstage/apk")) {
                synchronized (this) {
                    reply = apk == null ? new byte[0] : apk;
                }
                type = "application/vnd.android.package-archive";
                code = reply.length == 0 ? 404 : 200;
            } else {
                JsonObject request = body.length == 0 ? new JsonObject()
                        : new Gson().fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
                reply = bytes(answer(path, request));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = bytes(status("9999", "server error: " + e));
        }
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, reply.length == 0 ? -1 : reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    synchronized JsonObject answer(String path, JsonObject q) {
        switch (path) {
            case "/login": {
                User user = usersByPhone.get(s(q, "phone"));
                if (user == null || !user.password.equals(decode(s(q, "password")))) {
                    return status("1001", "手机号或密码错误");
                }
                cookies.values().removeIf(u -> u == user);
                String cookie = token();
                cookies.put(cookie, user);
                log(user, "注册登录", "登录成功");
                JsonObject r = ok();
                r.addProperty("userId", user.id);
                r.addProperty("cookie", cookie);
                return r;
            }
            case "/rp/1":
                if (usersByPhone.containsKey(s(q, "phone"))) {
                    return status("1002", "该手机号已注册");
                }
                return sendCode(s(q, "phone"));
            case "/cpp/1":
                if (!usersByPhone.containsKey(s(q, "phone"))) {
                    return status("1003", "该手机号未注册");
                }
                return sendCode(s(q, "phone"));
            case "/rp/2":
            case "/cpp/2":
                return checkCode(s(q, "phone"), s(q, "step1key"), s(q, "vercode"));
            case "/rp/3": {
                String phone = s(q, "phone");
                if (!stepKeys.remove(phone + "#2", s(q, "step2key")) || usersByPhone.containsKey(phone)) {
                    return status("1004", "注册已失效，请重新获取验证码");
                }
                User user = new User();
                user.id = String.valueOf(nextUserId++);
                user.phone = phone;
                user.password = decode(s(q, "pass"));
                usersByPhone.put(phone, user);
                usersById.put(user.id, user);
                return ok();
            }
            case "/backstage/check":
                return checkVersion(q.has("verCode") ? q.get("verCode").getAsInt() : 0);
            case "/device/bind": {
                // A device that took its Wi-Fi settings registers under the user who gave them.
                User owner = usersById.get(s(q, "uid"));
                if (owner == null) {
                    return status("1010", "用户不存在");
                }
                String mac = s(q, "mac").toUpperCase();
                owner.devices.put(mac, "");
                deviceTypes.put(mac, new int[]{q.get("devType").getAsInt(), q.get("devVersion").getAsInt()});
                log(owner, "家庭管理", "绑定设备 " + mac);
                push.sendText(owner.id, "{\"event\":\"bind\",\"mac\":\"" + mac + "\"}");
                return ok();
            }
            case "/device/alarm": {
                // A device tells of an alarm: each user it is bound to gets it in the log.
                String mac = s(q, "mac").toUpperCase();
                for (User each : usersById.values()) {
                    if (each.devices.containsKey(mac)) {
                        String name = each.devices.get(mac);
                        log(each, "告警", (name.isEmpty() ? mac : name) + " 告警 0x" + Integer.toHexString(q.get("code").getAsInt()));
                    }
                }
                return ok();
            }
            case "/cpp/3": {
                User user = usersByPhone.get(s(q, "phone"));
                if (user == null || !stepKeys.remove(user.phone + "#2", s(q, "step2key"))) {
                    return status("1004", "操作已失效，请重新获取验证码");
                }
                user.password = decode(s(q, "newPass"));
                log(user, "账号安全", "找回密码");
                return ok();
            }
            default:
                break;
        }
        User user = cookies.get(decode(s(q, "cookie")));
        if (user == null) {
            return status("1005", "登录已失效，请重新登录");
        }
        switch (path) {
            case "/mobile/logout":
                cookies.remove(decode(s(q, "cookie")));
                return ok();
            case "/mobile/cometadr": {
                JsonObject r = ok();
                r.addProperty("proxyKey", decode(s(q, "cookie")));
                r.addProperty("heartBeat", "30");
                r.addProperty("proxyAddr", "ws://127.0.0.1:" + push.getPort());
                return r;
            }
            case "/mobile/phonebindinfo":
                return ok();
            case "/mobile/usr": {
                User who = usersById.get(s(q, "uId"));
                if (who == null) {
                    return status("1006", "用户不存在");
                }
                JsonObject r = ok();
                r.addProperty("nick", who.nick);
                r.addProperty("family", who.hostId);
                r.addProperty("mobile", who.phone);
                r.addProperty("facestamp", who.facestamp);
                return r;
            }
            case "/mobile/cn":
                user.nick = decode(s(q, "nick"));
                return ok();
            case "/mobile/cop/1": {
                if (!user.password.equals(decode(s(q, "oldPass")))) {
                    return status("1007", "原密码错误");
                }
                String key = token();
                stepKeys.put(user.phone + "#cop", key);
                JsonObject r = ok();
                r.addProperty("step1key", key);
                return r;
            }
            case "/mobile/cop/2":
                if (!stepKeys.remove(user.phone + "#cop", s(q, "step1key"))) {
                    return status("1004", "操作已失效，请重新验证原密码");
                }
                user.password = decode(s(q, "newPass"));
                log(user, "账号安全", "修改密码");
                return ok();
            case "/mobile/cp/1":
                return sendCode(user.phone);
            case "/mobile/cp/2":
                return checkCode(user.phone, s(q, "step1key"), s(q, "verifycode"));
            case "/mobile/cp/3": {
                String phone = s(q, "newPhone");
                if (!s(q, "step2key").equals(stepKeys.get(user.phone + "#2"))) {
                    return status("1004", "操作已失效，请重新获取验证码");
                }
                if (usersByPhone.containsKey(phone)) {
                    return status("1002", "该手机号已注册");
                }
                stepKeys.remove(user.phone + "#2");
                JsonObject r = sendCode(phone);
                stepKeys.put(phone + "#new", user.phone);
                r.addProperty("step3key", r.remove("step1key").getAsString());
                return r;
            }
            case "/mobile/cp/4": {
                String phone = null;
                for (Map.Entry<String, String> e : stepKeys.entrySet()) {
                    if (e.getValue().equals(s(q, "step3key")) && e.getKey().endsWith("#1")) {
                        phone = e.getKey().substring(0, e.getKey().length() - 2);
                    }
                }
                if (phone == null || !user.phone.equals(stepKeys.get(phone + "#new"))
                        || !s(q, "verifycode").equals(codes.get(phone))) {
                    return status("1008", "验证码错误");
                }
                stepKeys.remove(phone + "#1");
                stepKeys.remove(phone + "#new");
                usersByPhone.remove(user.phone);
                user.phone = phone;
                usersByPhone.put(phone, user);
                log(user, "账号安全", "更换手机号 " + phone);
                return ok();
            }
            case "/mobile/bind":
                user.devices.put(s(q, "mac").toUpperCase(), s(q, "desc"));
                log(user, "家庭管理", "绑定设备 " + s(q, "mac"));
                push.sendText(user.id, "{\"event\":\"bind\",\"mac\":\"" + s(q, "mac").toUpperCase() + "\"}");
                return ok();
            case "/mobile/unbind":
                if (user.devices.remove(s(q, "mac").toUpperCase()) == null) {
                    return status("1009", "设备未绑定");
                }
                log(user, "家庭管理", "解绑设备 " + s(q, "mac"));
                push.sendText(user.id, "{\"event\":\"unbind\",\"mac\":\"" + s(q, "mac").toUpperCase() + "\"}");
                return ok();
            case "/mobile/chdn": {
                String mac = s(q, "id").toUpperCase();
                if (!user.devices.containsKey(mac)) {
                    return status("0003", "");
                }
                user.devices.put(mac, decode(s(q, "name")));
                return ok();
            }
            case "/mobile/devices": {
                JsonArray list = new JsonArray();
                for (Map.Entry<String, String> e : user.devices.entrySet()) {
                    JsonObject d = new JsonObject();
                    d.addProperty("mac", e.getKey());
                    d.addProperty("name", e.getValue());
                    int[] type = deviceTypes.containsKey(e.getKey()) ? deviceTypes.get(e.getKey()) : DeviceSimulator.typeOf(e.getKey());
                    if (type != null) {
                        d.addProperty("devType", type[0]);
                        d.addProperty("devVersion", type[1]);
                    }
                    list.add(d);
                }
                JsonObject r = ok();
                r.add("devices", list);
                return r;
            }
            case "/mobile/device":
                return ok();
            case "/mobile/getUserLog": {
                JsonArray list = new JsonArray();
                for (JsonObject entry : user.logs) {
                    list.add(entry);
                }
                JsonObject r = ok();
                r.add("userlogs", list);
                return r;
            }
            case "/mobile/families":
                return families(user);
            case "/mobile/invitation":
                return invite(user, usersById.get(s(q, "uId")));
            case "/mobile/invitationcfm":
                return answerInvitation(user, s(q, "hostId"), "yes".equals(s(q, "answer")));
            case "/mobile/demission": {
                User member = usersById.get(s(q, "uId"));
                if (!user.id.equals(user.hostId)) {
                    return status("001E", "");
                }
                if (member == null || !user.id.equals(member.hostId) || member == user) {
                    return status("0008", "");
                }
                notifyFamily(user, 2, member);
                member.hostId = "";
                return ok();
            }
            case "/mobile/quit": {
                if (user.hostId.isEmpty()) {
                    return status("0029", "");
                }
                if (user.id.equals(user.hostId)) {
                    return status("0030", "");
                }
                User host = usersById.get(user.hostId);
                notifyFamily(host, 3, user);
                user.hostId = "";
                return ok();
            }
            case "/mobile/demissionFamily": {
                if (user.hostId.isEmpty()) {
                    return status("0029", "");
                }
                if (!user.id.equals(user.hostId)) {
                    return status("0034", "");
                }
                notifyFamily(user, 4, user);
                for (User member : usersById.values()) {
                    if (user.id.equals(member.hostId)) {
                        member.hostId = "";
                    }
                }
                return ok();
            }
            default:
                return status("9404", "unknown request " + path);
        }
    }

    /**
     * The version service's answer to an app of the given versionCode: status "1" up to date, "2" a
     * newer version, "3" a newer version that must be taken, "4" none published; msg, ver and the
     * APK's url.
     */
    private JsonObject checkVersion(int appVerCode) {
        JsonObject r = new JsonObject();
        if (apk == null) {
            r.addProperty("status", "4");
            r.addProperty("msg", "暂无版本信息");
            return r;
        }
        boolean newer = verCode > appVerCode;
        r.addProperty("status", !newer ? "1" : forced ? "3" : "2");
        r.addProperty("msg", !newer ? "已是最新版本" : "发现新版本V" + ver + (forced ? "，升级后才能继续使用" : "，是否升级？"));
        r.addProperty("ver", ver);
        r.addProperty("url", "http://127.0.0.1:" + getPort() + "/backstage/apk");
        return r;
    }

    private JsonObject families(User user) {
        JsonObject r = ok();
        JsonArray members = new JsonArray();
        for (User member : usersById.values()) {
            if (!user.hostId.isEmpty() && user.hostId.equals(member.hostId)) {
                JsonObject m = new JsonObject();
                m.addProperty("uId", member.id);
                m.addProperty("username", member.phone);
                m.addProperty("nick", member.nick);
                m.addProperty("mobile", member.phone);
                m.addProperty("email", "");
                m.addProperty("facestamp", member.facestamp);
                members.add(m);
            }
        }
        r.addProperty("fId", user.hostId);
        r.add("members", members);
        return r;
    }

    private JsonObject invite(User host, User member) {
        if (member == null) {
            return status("0008", "");
        }
        if (member == host) {
            return status("0047", "");
        }
        if (!host.hostId.isEmpty() && !host.id.equals(host.hostId)) {
            return status("001E", "");
        }
        if (!member.hostId.isEmpty()) {
            return status("001F", "");
        }
        invitations.put(member.id, host.id);
        push.sendNotice(member.id, 5, notice(host, member));
        return ok();
    }

    private JsonObject answerInvitation(User member, String hostId, boolean yes) {
        User host = usersById.get(hostId);
        if (host == null || !invitations.remove(member.id, hostId)) {
            return status("0032", "");
        }
        if (!yes) {
            push.sendNotice(host.id, 6, notice(host, member));
            push.sendNotice(member.id, 6, notice(host, member));
            return ok();
        }
        if (!member.hostId.isEmpty()) {
            return status("001F", "");
        }
        host.hostId = host.id;
        member.hostId = host.id;
        notifyFamily(host, 1, member);
        return ok();
    }

    /** Pushes a family notice to every member of host's family and logs it for them. */
    private void notifyFamily(User host, int type, User member) {
        for (User each : usersById.values()) {
            if (host.id.equals(each.hostId)) {
                push.sendNotice(each.id, type, notice(host, member));
                log(each, "家庭管理", (type == 1 ? "加入家庭 " : type == 2 ? "删除成员 " : type == 3
                        ? "退出家庭 " : "解散家庭 ") + (member.nick.isEmpty() ? member.phone : member.nick));
            }
        }
    }

    private static JsonObject notice(User host, User member) {
        JsonObject n = new JsonObject();
        n.addProperty("hostId", host.id);
        n.addProperty("hostNick", host.nick.isEmpty() ? host.phone : host.nick);
        n.addProperty("mId", member.id);
        n.addProperty("mNick", member.nick.isEmpty() ? member.phone : member.nick);
        return n;
    }

    /** A push notice frame as the app parses it: type u8, user id u64 LE, length u8, JSON. */
    static byte[] noticeFrame(int type, String userId, JsonObject info) {
        byte[] json = info.toString().getBytes(StandardCharsets.UTF_8);
        ByteBuffer frame = ByteBuffer.allocate(10 + json.length).order(ByteOrder.LITTLE_ENDIAN);
        frame.put((byte) type).putLong(Long.parseLong(userId)).put((byte) json.length).put(json);
        return frame.array();
    }

    private JsonObject sendCode(String phone) {
        String code = String.format("%06d", random.nextInt(1000000));
        String key = token();
        codes.put(phone, code);
        stepKeys.put(phone + "#1", key);
        System.out.println("SMS to " + phone + ": verification code " + code);
        JsonObject r = ok();
        r.addProperty("step1key", key);
        r.addProperty("count", codesSent.merge(phone, 1, Integer::sum));
        return r;
    }

    private JsonObject checkCode(String phone, String step1key, String code) {
        if (!step1key.equals(stepKeys.get(phone + "#1")) || !code.equals(codes.get(phone))) {
            return status("1008", "验证码错误");
        }
        stepKeys.remove(phone + "#1");
        codes.remove(phone);
        String key = token();
        stepKeys.put(phone + "#2", key);
        JsonObject r = ok();
        r.addProperty("step2key", key);
        return r;
    }

    private synchronized JsonObject uploadPortrait(String text, byte[] body) {
        String cookie = part(text, "cookie");
        User user = cookie == null ? null : cookies.get(cookie.trim());
        int start = text.indexOf("\r\n\r\n", text.indexOf("name=pic"));
        int end = text.lastIndexOf("\r\n--");
        if (user == null || start < 0 || end < start) {
            return status("1005", "登录已失效，请重新登录");
        }
        user.portrait = java.util.Arrays.copyOfRange(body, start + 4, end);
        user.facestamp = String.valueOf(System.currentTimeMillis());
        return ok();
    }

    private synchronized byte[] downloadPortrait(Map<String, String> q) {
        User who = cookies.containsKey(q.get("cookie")) ? usersById.get(q.get("uId")) : null;
        return who == null ? null : who.portrait;
    }

    /** The value of a multipart part written as the app writes it (name=x, a blank line, value). */
    private static String part(String text, String name) {
        int at = text.indexOf("name=" + name + "\r\n\r\n");
        if (at < 0) {
            return null;
        }
        int start = at + name.length() + 9;
        return text.substring(start, text.indexOf("\r\n", start));
    }

    private void log(User user, String category, String contents) {
        JsonObject entry = new JsonObject();
        entry.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        entry.addProperty("category", category);
        entry.addProperty("contents", contents);
        user.logs.add(0, entry);
    }

    private String token() {
        return Long.toHexString(random.nextLong() & Long.MAX_VALUE);
    }

    static JsonObject ok() {
        return status("0000", "");
    }

    static JsonObject status(String status, String msg) {
        JsonObject r = new JsonObject();
        r.addProperty("status", status);
        r.addProperty("statusMsg", msg);
        return r;
    }

    static String s(JsonObject q, String name) {
        return q.has(name) && !q.get(name).isJsonNull() ? q.get(name).getAsString() : "";
    }

    private static String decode(String value) {
        try {
            return URLDecoder.decode(value, "UTF-8");
        } catch (IOException | IllegalArgumentException e) {
            return value;
        }
    }

    private static Map<String, String> form(String body) {
        Map<String, String> values = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                values.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
            }
        }
        return values;
    }

    private static byte[] bytes(JsonObject reply) {
        return reply.toString().getBytes(StandardCharsets.UTF_8);
    }
}

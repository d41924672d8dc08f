/*
 * Exercises the message layer end to end: queued HTTP requests, frames pushed over the WebSocket
 * channel, and reconnection after drops or after the network is lost. A test subscribes by calling
 * EventBus.register with a topic and the string "received", and that method collects each posted
 * EventMessage into events for the assertions. pushClient reads MessageManager's private tcpClient
 * field by reflection. That lets a test close the live channel, and reconnected then waits for a
 * different, open client to take its place.
 */
package com.garritia.smarthome.comm;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.AccountTestCase;
import com.garritia.smarthome.bean.CLogin;
import com.garritia.smarthome.bll.AppController;
import com.garritia.smarthome.bll.NetState;
import com.garritia.smarthome.bll.manage.SmartDeviceManage;
import com.garritia.smarthome.bll.manage.UserManage;
import com.garritia.smarthome.dal.control.SocketDevice;
import com.garritia.smarthome.tongfangUI.activity.UserInfoActivity;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.EventMessage;
import com.garritia.smarthome.util.LoginSession;

import org.java_websocket.client.WebSocketClient;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

public class MessageManagerTest extends AccountTestCase {
    /**
     * Starts empty for each test because JUnit builds a new instance per test, and fills only
     * through received once a topic is registered.
     */
    private final List<EventMessage> events = new ArrayList<>();

    /**
     * Named as a string in each EventBus.register call below, so renaming it means changing those
     * strings too.
     */
    private void received(EventMessage message) {
        events.add(message);
    }

    private static WebSocketClient pushClient() throws Exception {
        // Reflection ties these tests to the private field name tcpClient, so renaming that field
        // breaks every reconnect check.
        Field field = MessageManager.class.getDeclaredField("tcpClient");
        field.setAccessible(true);
        return (WebSocketClient) field.get(MessageManager.getInstance());
    }

    /** Waits for a new push channel to open in place of the given one. */
    private static void reconnected(WebSocketClient old) throws Exception {
        // pushClient is read again on each poll. Comparing identity with old tells a new client
        // from the closed one, and isOpen waits until that client has finished opening.
        waitFor("reconnect", () -> pushClient() != null && pushClient() != old && pushClient().isOpen());
    }

    @Test
    public void aFailedRequestIsDroppedAndTheNextGoesOut() throws Exception {
        EventBus.getInstance().register(this, "LOGIN_CAllBACk", "received");
        NetworkMessage lost = UserManage.getShare().buildBean(new CLogin(newPhone(), "abc123"));
        // Port 1 on loopback has nothing listening, so this first request fails. The assertion
        // below expects the queue to drop it and still send the login that follows.
        lost.setHeader("http://127.0.0.1:1");
        MessageManager.getInstance().enqueueMessage(lost);
        UserManage.getShare().userLogin(newPhone(), "abc123");
        waitFor("login reply", () -> !events.isEmpty());
        // Exactly one login callback arrives, so the failed request produced none of its own.
        assertEquals(1, events.size());
    }

    @Test
    public void aFamilyNoticeFrameShowsItsDialogWhateverItsLength() throws Exception {
        String phone = newUser("abc123");
        logIn(phone, "abc123", false);
        Robolectric.buildActivity(UserInfoActivity.class).setup();
        String host = newUser("host123");
        String hostCookie = post("/login", "phone", host, "password", "host123").get("cookie").getAsString();
        // The long nick makes the invitation notice long, and the dialog must still show the whole
        // name.
        String nick = "一家之主的名字很长很长很长很长很长很长很长很长很长很长很长很长很长很长很长";
        post("/mobile/cn", "cookie", hostCookie, "nick", nick);
        post("/mobile/invitation", "cookie", hostCookie, "uId", LoginSession.getUserId());
        // The host acts only through HTTP posts, so the dialog can come only from what the
        // logged-in client receives afterwards.
        waitFor("invitation", () -> ShadowDialog.getLatestDialog() != null);
        TextView content = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_tip_two_content);
        assertEquals(nick + "邀请您加入到他/她的家庭", content.getText().toString());
    }

    @Test
    public void aDeviceEventPostsTheKnownDevice() throws Exception {
        SocketDevice device = new SocketDevice();
        device.setDeviceMac("AABBCCDDEEFF");
        // The device goes into the map before login so the bind event can hand back this very
        // object, and assertSame checks identity rather than an equal copy.
        SmartDeviceManage.defaultManager().getDeviceHashMap().put("AABBCCDDEEFF", device);
        logIn(newUser("abc123"), "abc123", false);
        EventBus.getInstance().register(this, "PUSH_DEVICE_BIND_CALLBACK", "received");
        // The stored session id is URL-encoded, while the cookie parameter is sent decoded.
        String cookie = URLDecoder.decode(LoginSession.getSessionId(), "utf-8");
        // The mac is posted in lower case but the map key is upper case, so the event can only
        // find the device if the lookup ignores case.
        post("/mobile/bind", "cookie", cookie, "mac", "aabbccddeeff", "desc", "lamp");
        waitFor("bind event", () -> !events.isEmpty());
        assertSame(device, events.get(0).data);
    }

    @Test
    public void eachDropWhileLoggedInReconnects() throws Exception {
        logIn(newUser("abc123"), "abc123", false);
        WebSocketClient first = pushClient();
        // closeBlocking returns once the close has finished, so the reconnect awaited next is the
        // client's response to the drop.
        first.closeBlocking();
        reconnected(first);
        WebSocketClient second = pushClient();
        // A second drop shows that reconnection happens each time, not just once.
        second.closeBlocking();
        reconnected(second);
    }

    @Test
    public void aLostNetworkIsAnnouncedAndItsReturnReconnects() throws Exception {
        logIn(newUser("abc123"), "abc123", false);
        EventBus.getInstance().register(this, "NET_STATE_CHANGE", "received");
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the connectivity broadcast read as a loss of network.
        shadowOf(cm).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // idle lets the broadcast be delivered before netState is read.
        idle();
        assertEquals(NetState.Net_Non, AppController.getInstance().netState);
        // The client is captured after the loss so that reconnected waits for one made when the
        // network returns.
        WebSocketClient old = pushClient();
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        reconnected(old);
        assertEquals(NetState.Net_WIFI, AppController.getInstance().netState);
        // There are two network-state events, one for the loss and one for the return.
        assertEquals(2, events.size());
    }
}

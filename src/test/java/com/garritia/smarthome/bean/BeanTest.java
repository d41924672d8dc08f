/*
 * Checks the beans against JsonParser. It covers how a status code becomes a display mode and
 * which endpoint-specific codes replace the server's text with a fixed one. It also checks that a
 * request body keeps its endpoint out of the JSON and that a QR payload parses back to the same
 * ids.
 */
package com.garritia.smarthome.bean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.garritia.smarthome.util.JsonParser;
import com.google.gson.JsonObject;

import org.junit.Test;

public class BeanTest {

    /**
     * Parses a reply that holds only a status into an RRegister1. A null status gives an empty
     * object, so mode() sees no status at all.
     */
    private static int mode(String status) {
        return JsonParser.fromJson(status == null ? "{}" : "{\"status\":\"" + status + "\"}", RRegister1.class).mode();
    }

    @Test
    public void baseMode() {
        // As asserted here, 0000 is OK, 1002 a dialog and 2001 a toast. Both the unlisted 0003 and
        // a missing status are errors.
        assertEquals(Bean.OK, mode("0000"));
        assertEquals(Bean.DIALOG, mode("1002"));
        assertEquals(Bean.TOAST, mode("2001"));
        assertEquals(Bean.ERROR, mode("0003"));
        assertEquals(Bean.ERROR, mode(null));
    }

    @Test
    public void familyAndDeviceNameCodes() {
        // The URL is passed in because a code means different things per endpoint. A code known
        // for the endpoint gives a toast with a fixed text in place of the server's. An unknown
        // code falls back to ERROR and keeps the server text.
        RFamily family = new RFamily("/mobile/invitation", "001F", "server text");
        assertEquals(Bean.TOAST, family.mode());
        assertEquals("该用户已有家庭，没有权限添加此用户", family.getStatusMsg());
        RFamily unknown = new RFamily("/mobile/quit", "0099", "server text");
        assertEquals(Bean.ERROR, unknown.mode());
        assertEquals("server text", unknown.getStatusMsg());
        assertEquals(Bean.OK, new RFamily("/mobile/quit", "0000", "").mode());

        RDeviceName name = new RDeviceName("/mobile/chdn", "0003", "server text");
        assertEquals(Bean.TOAST, name.mode());
        assertEquals("设备不存在", name.getStatusMsg());
        assertEquals(Bean.ERROR, new RDeviceName("/mobile/chdn", "0004", "").mode());
    }

    @Test
    public void requestBodyHoldsOwnFieldsOnly() {
        CLogin login = new CLogin("13800138000", "secret");
        JsonObject body = JsonParser.fromJson(login.toString(), JsonObject.class);
        assertEquals("13800138000", body.get("phone").getAsString());
        assertEquals("secret", body.get("password").getAsString());
        // The endpoint path is still available through getUrlOrigin but must stay out of the
        // serialised body.
        assertFalse(body.has("urlOrigin"));
        assertEquals("/login", login.getUrlOrigin());
    }

    @Test
    public void qrPayloadParsesBack() {
        String qr = new CodeInfo("1001", "13800138000", "Tom").toString();
        CodeInfo info = JsonParser.fromJson(qr, CodeInfo.class);
        assertEquals("1001", info.getuId());
        assertEquals("13800138000", info.getMobile());
    }
}

/*
 * Checks that ServerConfig.resolve swaps the known default server bases for the ones set in the
 * garritia.account and garritia.version system properties, keeping the path, and leaves other URLs
 * unchanged.
 */
package com.garritia.smarthome.comm;

import static org.junit.Assert.assertEquals;

import org.junit.After;
import org.junit.Test;

public class ServerConfigTest {

    @After
    public void clear() {
        // System properties are JVM-wide, so both are cleared after each test.
        System.clearProperty("garritia.account");
        System.clearProperty("garritia.version");
    }

    @Test
    public void defaultBasesMapToTheConfiguredServers() {
        // With no property set, a default URL comes back as it was.
        assertEquals("http://service.example:10004/login", ServerConfig.resolve("http://service.example:10004/login"));
        System.setProperty("garritia.account", "http://127.0.0.1:9000");
        System.setProperty("garritia.version", "http://127.0.0.1:9001");
        assertEquals("http://127.0.0.1:9000/login", ServerConfig.resolve("http://service.example:10004/login"));
        assertEquals("http://127.0.0.1:9000/mobile/faceup", ServerConfig.resolve("http://app.api.vendor.example:10004/mobile/faceup"));
        assertEquals("http://127.0.0.1:9001/backstage/check", ServerConfig.resolve("http://203.0.113.10:8080/backstage/check"));
        // A host that is not a known default passes through even with both properties set.
        assertEquals("http://other/x", ServerConfig.resolve("http://other/x"));
    }
}

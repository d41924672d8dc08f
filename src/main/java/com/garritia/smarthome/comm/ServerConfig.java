package com.garritia.smarthome.comm;

/**
 * Where the servers are. The code names its default addresses; each is mapped to the one set in
 * a Java system property: garritia.account (the account server), which also serves the portraits and the version
 * service when it is set, unless garritia.portrait or garritia.version is set; garritia.security (the
 * security app's server).
 */
public class ServerConfig {
    static final String ACCOUNT = "http://service.example:10004";
    static final String PORTRAIT = "http://app.api.vendor.example:10004";
    static final String VERSION = "http://203.0.113.10:8080";
    static final String SECURITY = "http://security.example:8080";

    /**
     * @return url with its default server base replaced by the configured one; other urls as
     * given
     */
    public static String resolve(String url) {
        String account = System.getProperty("garritia.account", ACCOUNT);
        if (url.startsWith(ACCOUNT)) {
            return account + url.substring(ACCOUNT.length());
        }
        if (url.startsWith(PORTRAIT)) {
            return System.getProperty("garritia.portrait", System.getProperty("garritia.account", PORTRAIT)) + url.substring(PORTRAIT.length());
        }
        if (url.startsWith(VERSION)) {
            return System.getProperty("garritia.version", System.getProperty("garritia.account", VERSION)) + url.substring(VERSION.length());
        }
        if (url.startsWith(SECURITY)) {
            return System.getProperty("garritia.security", SECURITY) + url.substring(SECURITY.length());
        }
        return url;
    }
}

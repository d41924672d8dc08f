package com.garritia.smarthome.comm;

import android.content.Context;

/**
 * HTTP calls of the security app.
 */
public class ApiClient {

    public static void downloadApk(Context context, String url) {
        throw new UnsupportedOperationException("TODO issue 7");
    }
}

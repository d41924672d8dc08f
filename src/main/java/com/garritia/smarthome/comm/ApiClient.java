package com.garritia.smarthome.comm;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;

import com.garritia.smarthome.bean.Bean;
import com.garritia.smarthome.util.EventBus;
import com.garritia.smarthome.util.JsonParser;
import com.garritia.smarthome.util.Logger;


import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * HTTP calls of the security app: requests to the security server, and the APK download.
 */
public class ApiClient {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor();

    /**
     * Receives a parsed reply on the main thread.
     */
    public interface Callback<T> {
        void onReply(T reply);
    }

    /**
     * POSTs the bean's JSON body to its path on the security server, one request at a time. A
     * reply is parsed as replyType and handed to the callback; a failed request posts
     * SECURITY_HTTP_ERROR instead.
     */
    public static <T> void post(final Bean bean, final Class<T> replyType, final Callback<T> callback) {
        worker.execute(new Runnable() {
            @Override
            public void run() {
                String json = null;
                try {
                    json = new String(MessageManager.http(ServerConfig.SECURITY + bean.getUrlOrigin(),
                            bean.toString().getBytes("UTF-8")), "UTF-8");
                } catch (IOException e) {
                    Logger.log("安防服务器", bean.getUrlOrigin() + ": " + e);
                }
                if (json == null) {
                    EventBus.getInstance().post("SECURITY_HTTP_ERROR");
                    return;
                }
                final T reply = JsonParser.fromJson(json, replyType);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onReply(reply);
                    }
                });
            }
        });
    }

    /**
     * Hands the download to the system's download manager; the finished APK opens the installer
     * from its notification.
     */
    public static void downloadApk(Context context, String url) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(ServerConfig.resolve(url)));
        request.setMimeType("application/vnd.android.package-archive");
        request.setDestinationInExternalFilesDir(context, Environment.DIRECTORY_DOWNLOADS, "security.apk");
        request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        ((DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE)).enqueue(request);
    }
}

// Stand-in for the analytics SDK's session agent (an outside ad/analytics service, not rebuilt):
// it keeps the debug flag and sends nothing, so the screens' calls run.
package com.analytics.agent;

import android.app.Activity;

public final class AnalyticsAgent {
    private static boolean debugMode;

    private AnalyticsAgent() {
    }

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void recordResume(Activity activity) {
    }

    public static void recordPause(Activity activity) {
    }
}

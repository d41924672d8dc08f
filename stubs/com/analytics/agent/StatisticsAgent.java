// Stand-in for the analytics SDK's page statistics (an outside ad/analytics service, not rebuilt):
// it only remembers the page that is open, so the screens' calls run.
package com.analytics.agent;

import android.app.Activity;

public final class StatisticsAgent {
    private static String currentPage;

    private StatisticsAgent() {
    }

    public static void onPageStart(String page) {
        currentPage = page;
    }

    public static void onPageEnd(String page) {
        if (page != null && page.equals(currentPage)) {
            currentPage = null;
        }
    }

    public static void onResume(Activity activity) {
    }

    public static void onPause(Activity activity) {
    }
}

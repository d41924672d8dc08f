package com.garritia.smarthome;

import android.app.Activity;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garritia.security.R;
import com.garritia.smarthome.securityUI.activity.SecurityStartActivity;
import com.garritia.smarthome.tongfangUI.activity.MainSocketActivity;
import com.garritia.smarthome.tongfangUI.activity.StartGuideActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import stubs.server.SecurityServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program, not a test (the default test run leaves it out): the stand-ins from stubs/
 * in this process (the account server by AppTestCase, the devices here), then the app under
 * Robolectric from each launcher, printing what its first screen shows. Run on demand:
 * mvn -q test -Dtest=Launcher
 */
public class Launcher extends AppTestCase {

    @Test
    public void run() throws Exception {
        startDevices();
        startSecurityServer();
        Activity guide = Robolectric.buildActivity(StartGuideActivity.class).setup().get();
        print(guide);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.guidePages);
        pages.setCurrentItem(3);
        for (int i = 0; i < pages.getChildCount(); i++) {
            pages.getChildAt(i).performClick();
        }
        print(Robolectric.buildActivity(MainSocketActivity.class, shadowOf(guide).getNextStartedActivity()).setup().get());
        print(Robolectric.buildActivity(SecurityStartActivity.class).setup().get());
    }

    private static void startSecurityServer() throws Exception {
        SecurityServer security = new SecurityServer(0);
        security.start();
        System.setProperty("garritia.security", "http://127.0.0.1:" + security.getPort());
    }

    /** Prints the texts and images (by resource name) that are on the screen. */
    private static void print(Activity activity) throws Exception {
        Thread.sleep(500);
        idle();
        List<String> shown = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), shown);
        System.out.println(activity.getClass().getSimpleName() + " shows " + (shown.isEmpty() ? "only its background" : shown));
    }

    private static void collect(View view, List<String> shown) {
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            shown.add(((TextView) view).getText().toString());
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null
                && shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId() > 0) {
            shown.add("[" + view.getResources().getResourceEntryName(shadowOf(((ImageView) view).getDrawable()).getCreatedFromResId()) + "]");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), shown);
            }
        }
    }
}

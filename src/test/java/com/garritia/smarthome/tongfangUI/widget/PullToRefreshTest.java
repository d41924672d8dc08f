/*
 * Feeds synthetic touch gestures to a PullToRefreshListView set as an activity's content and
 * counts how often its refresh listener runs. A long pull must start one refresh, further pulls
 * are ignored until onRefreshComplete, a short pull does nothing, and setRefreshing also reaches
 * the listener.
 */
package com.garritia.smarthome.tongfangUI.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.garritia.smarthome.tongfangUI.widget.pullRefresh.OnRefreshListener;
import com.garritia.smarthome.tongfangUI.widget.pullRefresh.PullToRefreshBase;
import com.garritia.smarthome.tongfangUI.widget.pullRefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshTest {
	private PullToRefreshListView list;
	/**
	 * Each view handed to the listener, in call order; its size is the refresh count.
	 */
	private final List<PullToRefreshBase> refreshed = new ArrayList<PullToRefreshBase>();

	@Before
	public void setUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new PullToRefreshListView(activity);
		activity.setContentView(list);
		list.setOnRefreshListener(new OnRefreshListener() {
			public void onRefresh(PullToRefreshBase refreshView) {
				refreshed.add(refreshView);
				// Sets the last-updated label while a refresh is under way, so every refresh also
				// uses the loading layout proxy.
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel("now");
			}
		});
		// Runs pending main-looper work so the view is set up before any touch is sent.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void pullDownCallsRefreshListenerOnceUntilComplete() {
		pull(400);
		assertEquals(1, refreshed.size());
		assertEquals(list, refreshed.get(0));
		pull(400); // ignored while refreshing
		// Ends the refresh; only then does the next 400 pull count as a second refresh.
		list.onRefreshComplete();
		pull(400);
		assertEquals(2, refreshed.size());
	}

	@Test
	public void shortPullDoesNotRefresh() {
		// A 40 pull takes the finger from 10 to 50 only, not far enough to start a refresh.
		pull(40);
		assertEquals(0, refreshed.size());
	}

	@Test
	public void setRefreshingCallsRefreshListener() {
		list.setRefreshing();
		assertEquals(1, refreshed.size());
	}

	/**
	 * Sends one gesture at x 50 with one shared down time: down at y 10, a move to 40, a move to
	 * 10 + distance and up there, so pull(400) ends at 410.
	 */
	private void pull(float distance) {
		long now = SystemClock.uptimeMillis();
		send(now, MotionEvent.ACTION_DOWN, 10);
		send(now, MotionEvent.ACTION_MOVE, 40);
		send(now, MotionEvent.ACTION_MOVE, 10 + distance);
		send(now, MotionEvent.ACTION_UP, 10 + distance);
	}

	private void send(long downTime, int action, float y) {
		list.dispatchTouchEvent(MotionEvent.obtain(downTime, SystemClock.uptimeMillis(), action, 50, y, 0));
	}
}

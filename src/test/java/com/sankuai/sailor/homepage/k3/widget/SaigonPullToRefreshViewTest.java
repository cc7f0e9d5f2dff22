package com.sankuai.sailor.homepage.k3.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import com.sankuai.sailor.base.component.pullrefresh.SimplePullRefreshListener;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SaigonPullToRefreshViewTest {
    private SaigonPullToRefreshView view;
    private int refreshes;

    @Before
    public void setUp() {
        view = new SaigonPullToRefreshView(RuntimeEnvironment.getApplication());
        view.setContentView(new View(view.getContext()));
        view.setScrollableView(new SaigonPullToRefreshView.ScrollChecker() {
            @Override
            public boolean canScrollDown() {
                return false;
            }

            @Override
            public boolean canScrollUp() {
                return true;
            }
        });
        view.addRefreshListener(new SimplePullRefreshListener() {
            @Override
            public void onRefresh() {
                refreshes++;
            }
        });
    }

    private void pull(int distance) {
        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        MotionEvent move = MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, distance, 0);
        MotionEvent up = MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 0, distance, 0);
        view.onInterceptTouchEvent(down);
        assertTrue(view.onInterceptTouchEvent(move));
        view.onTouchEvent(move);
        view.onTouchEvent(up);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void pullPastTheTriggerRefreshesOnceUntilFinished() {
        pull(400);
        assertEquals(1, refreshes);
        // While the refresh runs, no new pull starts.
        assertEquals(false, view.isRefreshEnabled());
        view.finishRefresh();
        assertTrue(view.isRefreshEnabled());
    }

    @Test
    public void shortPullGoesBackWithoutRefresh() {
        pull(60);
        assertEquals(0, refreshes);
        assertEquals(0, view.refreshHandler.offset);
    }

    /**
     * The spinner sits in the middle of the gap that the pulled content leaves, from the first
     * move of the first pull on (the spinner was hidden, so not yet laid out, when the pull began).
     */
    @Test
    public void theSpinnerIsCentredInTheGapOnTheFirstPull() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(view);
        shadowOf(Looper.getMainLooper()).idle();

        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0);
        MotionEvent move = MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 0, 200, 0);
        view.onInterceptTouchEvent(down);
        assertTrue(view.onInterceptTouchEvent(move));
        view.onTouchEvent(move);
        shadowOf(Looper.getMainLooper()).idle();

        // Pulled 200 px, the content moved down by half of it.
        assertEquals(100, view.refreshHandler.offset);
        View spinner = view.headerView;
        assertEquals(50f, spinner.getTop() + spinner.getTranslationY() + spinner.getHeight() / 2f, 0.01f);
    }
}

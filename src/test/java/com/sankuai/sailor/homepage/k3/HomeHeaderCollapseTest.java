package com.sankuai.sailor.homepage.k3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.homepage.MainTabActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * Dragging the home's list up collapses its app bar by the address bar's height
 * (AppBarOffsetListener fades the address bar with the offset): the search bar, first below the
 * address bar, moves up into its place as it fades out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class HomeHeaderCollapseTest {

    @Test
    public void draggingTheListUpFoldsTheAddressBarAway() {
        PrivacyAgreementStore.setPrivacyAgreed(RuntimeEnvironment.getApplication());
        ApplicationTaskManager.startAll(RuntimeEnvironment.getApplication(), 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        MainTabActivity activity = Robolectric.buildActivity(MainTabActivity.class).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // The splash's default animation has no surface to play on here: it ends as its last frame does.
        activity.notifyAppear();
        shadowOf(Looper.getMainLooper()).idle();
        K3HomeFragment home = (K3HomeFragment) activity.tabManager.getCurrentFragment();
        int[] addressBar = new int[2];
        home.mToolbarContainer.getLocationInWindow(addressBar);
        int[] searchBar = new int[2];
        home.mSearchBarContainer.getLocationInWindow(searchBar);
        assertEquals(addressBar[1] + home.mToolbarContainer.getHeight(), searchBar[1]);

        int[] list = new int[2];
        home.listView.getLocationInWindow(list);
        float x = list[0] + 100;
        float y = list[1] + home.listView.getHeight() / 2f;
        View root = activity.getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            root.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - i * 20, 0));
        }
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, y - 200, 0));
        shadowOf(Looper.getMainLooper()).idle();

        int range = home.mAppBarLayout.getTotalScrollRange();
        assertTrue(range > 0);
        assertEquals(-range, home.mAppBarLayout.getOffset());
        assertEquals(0f, home.mToolbarContainer.getAlpha(), 0f);
        home.mSearchBarContainer.getLocationInWindow(searchBar);
        assertEquals(addressBar[1], searchBar[1]);
    }
}

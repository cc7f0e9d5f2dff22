/*
 * Drives a horizontal GlobalPayScrollComponent with raw touch events to check its overscroll
 * bounce: a drag past the start moves the scroller view by a translation capped at bouncesOffset,
 * and lifting the finger animates it back to zero. Attributes are set first, and the component is
 * appended to a parent scroll component before its scroller view is read.
 */
package com.meituan.android.internationCashier.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.component.scroll.MPScrollComponent;
import com.sankuai.waimai.machpro.instance.MPContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GlobalPayScrollComponentTest {

    @Test
    public void aPullPastTheStartBouncesUpToTheOffsetAndSpringsBack() {
        MPContext context = new MPContext(RuntimeEnvironment.getApplication());
        MPComponent scroller = new GlobalPayScrollComponent(context);
        scroller.updateAttribute("scroll-direction", "horizontal");
        scroller.updateAttribute("bouncesOffset", 30);
        new MPScrollComponent(context).onAppendChild(scroller, null);

        HorizontalScrollView view = (HorizontalScrollView) ((MPScrollComponent) scroller).getScrollerView();
        long time = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, 140, 10, 0));
        // Moving 40 px right, from x=100 to x=140, gives a translation of 20, half the finger
        // travel.
        assertEquals(20f, view.getTranslationX(), 0f);
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, 300, 10, 0));
        // A further drag to x=300 pushes past the limit, and the translation stays at the
        // bouncesOffset of 30.
        assertEquals(30f, view.getTranslationX(), 0f);

        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, 300, 10, 0));
        // Advancing the main looper by 500 ms lets the spring-back animation run to its end.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(0f, view.getTranslationX(), 0f);
    }
}

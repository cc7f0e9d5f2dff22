package com.sankuai.sailor.baseadapter.mach.component.slidescroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.sankuai.meituan.serviceloader.ServiceLoader2;
import com.sankuai.waimai.machpro.base.MachArray;
import com.sankuai.waimai.machpro.base.MachMap;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.instance.MPInstance;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;


@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlideScrollComponentTest {

    @Test
    public void afterAPageSnapThePanelTakesTouchesAgain() {
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MPContext context = new MPContext(activity);
        SlideScrollComponent slide = (SlideScrollComponent) ServiceLoader2.load(MPComponent.class,
                "sliding-scroller", context).get(0);
        slide.updateAttribute("pagingEnabled", true);
        slide.onAppendChild(new MPComponent<View>(context) {
            @Override
            public View createView() {
                View content = new View(activity);
                content.setMinimumHeight(3000);
                return content;
            }
        }, null);
        activity.setContentView(slide.getView(), new ViewGroup.LayoutParams(1000, 1000));
        ShadowLooper.idleMainLooper();
        SlideNestScrollView panel = (SlideNestScrollView) slide.getScrollerView();

        // a paged fling snaps one page down and holds touches until the panel's scroller stops
        panel.fling(5000);
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            panel.computeScroll();
        }
        assertEquals(1000, panel.getScrollY());

        long now = SystemClock.uptimeMillis();
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 500, 600, 0));
        panel.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 500, 300, 0));
        assertTrue(panel.getScrollY() > 1000);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void aPageListeningToScrollHearsThePanelsOffset() {
        ServiceLoader2.init(RuntimeEnvironment.getApplication(), null);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MPContext context = new MPContext(activity);
        MPInstance instance = new MPInstance(context);
        SlideScrollComponent slide = (SlideScrollComponent) ServiceLoader2.load(MPComponent.class,
                "sliding-scroller", context).get(0);
        slide.updateAttribute("slidingHeight", 0);
        slide.addEventListener("scroll");
        slide.onAppendChild(new MPComponent<View>(context) {
            @Override
            public View createView() {
                View content = new View(activity);
                content.setMinimumHeight(3000);
                return content;
            }
        }, null);
        activity.setContentView(slide.getView(), new ViewGroup.LayoutParams(1000, 1000));
        ShadowLooper.idleMainLooper();

        ViewGroup panel = slide.getScrollerView();
        panel.scrollTo(0, 300);

        List<Object[]> calls = instance.drainJSCalls();
        assertEquals(1, calls.size());
        assertEquals("scroll", calls.get(0)[1]);
        MachMap offset = (MachMap) ((MachArray) calls.get(0)[2]).get(0);
        float density = activity.getResources().getDisplayMetrics().density;
        assertEquals(panel.getScrollY() / density, ((Number) offset.get("scrollTop")).floatValue(), 0.01f);
        // the offset's y and the content's height are in dp too, as contentOffset gives them
        assertEquals(panel.getScrollY() / density, ((Number) offset.get("y")).floatValue(), 0.01f);
        assertEquals(panel.getChildAt(0).getHeight() / density,
                ((Number) offset.get("scrollHeight")).floatValue(), 0.01f);
    }
}

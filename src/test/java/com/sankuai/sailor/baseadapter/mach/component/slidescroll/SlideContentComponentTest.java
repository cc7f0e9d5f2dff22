/*
 * Checks that switching the scroll direction swaps only the scroller view of
 * `SlideContentComponent` and keeps its content group. Two plain view components are appended
 * while the component is vertical. The direction is then changed, and the test checks that the
 * same content group, with both children in order, now sits inside the new horizontal scroller.
 */
package com.sankuai.sailor.baseadapter.mach.component.slidescroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.core.widget.NestedScrollView;

import com.sankuai.waimai.machpro.component.view.MPViewComponent;
import com.sankuai.waimai.machpro.instance.MPContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SlideContentComponentTest {

    @Test
    public void childrenStayInTheContentWhenTheScrollDirectionChanges() {
        MPContext context = new MPContext(RuntimeEnvironment.getApplication());
        SlideContentComponent scroll = new SlideContentComponent(context);
        MPViewComponent first = new MPViewComponent(context);
        MPViewComponent second = new MPViewComponent(context);
        scroll.onAppendChild(first, null);
        scroll.onAppendChild(second, null);

        // With no direction set, the scroller is vertical and its first child is the content group
        // that holds the appended views.
        assertTrue(scroll.getScrollerView() instanceof NestedScrollView);
        ViewGroup content = (ViewGroup) scroll.getScrollerView().getChildAt(0);
        assertEquals(2, content.getChildCount());

        // Changing the direction rebuilds the scroller. The content group must move into the new
        // one rather than be recreated, or the appended children would be lost.
        scroll.updateAttribute("scroll-direction", "horizontal");

        assertTrue(scroll.getScrollerView() instanceof HorizontalScrollView);
        // The outer view keeps exactly one child, so the old scroller has been removed.
        assertEquals(1, ((ViewGroup) scroll.getView()).getChildCount());
        assertSame(content, scroll.getScrollerView().getChildAt(0));
        assertSame(first.getView(), content.getChildAt(0));
        assertSame(second.getView(), content.getChildAt(1));
    }
}

/*
 * Checks that MPNestedScrollComponent keeps one content layer inside its scroll view and places
 * child views there. A child is inserted before the sibling given as the second argument and taken
 * out again by onRemoveChild.
 */
package com.sankuai.sailor.infra.commons.mach.component.nestedscroll;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.ViewGroup;

import com.sankuai.waimai.machpro.component.view.MPViewComponent;
import com.sankuai.waimai.machpro.instance.MPContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MPNestedScrollComponentTest {

    @Test
    public void childrenShareTheOneContentLayerOfTheScrollView() {
        MPContext context = new MPContext(RuntimeEnvironment.getApplication());
        MPNestedScrollComponent scroller = new MPNestedScrollComponent(context);
        MPViewComponent first = new MPViewComponent(context);
        MPViewComponent second = new MPViewComponent(context);

        // With null as the sibling, first is simply added.
        scroller.onAppendChild(first, null);
        // Passing first puts second in front of it, so the order becomes second, then first.
        scroller.onAppendChild(second, first);

        ViewGroup scrollView = (ViewGroup) scroller.getView();
        // The scroll view holds only the content layer, not the children themselves.
        assertEquals(1, scrollView.getChildCount());
        ViewGroup content = (ViewGroup) scrollView.getChildAt(0);
        assertSame(second.getView(), content.getChildAt(0));
        assertSame(first.getView(), content.getChildAt(1));

        scroller.onRemoveChild(second);
        // Removing second leaves first alone at index 0.
        assertEquals(1, content.getChildCount());
        assertSame(first.getView(), content.getChildAt(0));
    }
}

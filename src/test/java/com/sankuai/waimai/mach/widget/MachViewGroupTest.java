/*
 * Measures and lays out the custom view group at 200 by 100 and checks that each child is placed
 * by its margins and its layout sizes.
 */
package com.sankuai.waimai.mach.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MachViewGroupTest {

    @Test
    public void childrenSitWhereTheLayoutEnginePlacedThem() {
        Application app = RuntimeEnvironment.getApplication();
        MachViewGroup group = new MachViewGroup(app);
        View placed = new View(app);
        // A 40 by 30 child, offset by a left margin of 10 and a top margin of 20.
        ViewGroup.MarginLayoutParams lp = new ViewGroup.MarginLayoutParams(40, 30);
        lp.leftMargin = 10;
        lp.topMargin = 20;
        group.addView(placed, lp);
        View filling = new View(app);
        group.addView(filling, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 5));

        group.measure(View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        group.layout(0, 0, 200, 100);

        assertEquals(10, placed.getLeft());
        assertEquals(20, placed.getTop());
        // Right is the left margin plus the width, 10 + 40 = 50; bottom is the top margin plus the
        // height, 20 + 30 = 50.
        assertEquals(50, placed.getRight());
        assertEquals(50, placed.getBottom());
        // A child without margins starts at the origin and a match-parent width takes the group's.
        assertEquals(0, filling.getLeft());
        assertEquals(200, filling.getWidth());
        // The fixed height of 5 is kept as given, not stretched to the group's 100.
        assertEquals(5, filling.getHeight());
    }
}

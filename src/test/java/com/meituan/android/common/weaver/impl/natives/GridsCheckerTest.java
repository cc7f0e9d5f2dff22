/*
 * Lays out a 1700 by 1700 px page with a text view that has content over the top half and an empty
 * text view over the bottom half. It then runs GridsChecker over the page with a single
 * TextViewMatcher. Finally it checks the render rate, the per-cell grid info and the bottom-grid
 * flag that the checker reports.
 */
package com.meituan.android.common.weaver.impl.natives;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.impl.natives.matchers.AbstractViewMatcher;
import com.meituan.android.common.weaver.impl.natives.matchers.TextViewMatcher;

import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Robolectric with a plain Application lets real activities and views be built in a JVM test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GridsCheckerTest {

    @Test
    public void aTextOverTheUpperHalfFillsTheRowsItCoversAndAnEmptyTextNone() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout page = new FrameLayout(activity);
        TextView title = new TextView(activity);
        title.setText("Chicken rice");
        // The title's bottom edge at 850 px falls halfway into row 8, which spans 800 to 899, so
        // the expected rate counts a row that is only half covered as filled.
        page.addView(title, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 850));
        TextView empty = new TextView(activity);
        FrameLayout.LayoutParams lower = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, 850);
        // The top margin places the empty view at 850 to 1700, right under the title, so the two
        // halves differ only in whether their text is empty.
        lower.topMargin = 850;
        page.addView(empty, lower);
        // Measuring and laying out by hand gives every view fixed bounds without a window, and the
        // expected cells depend on those bounds.
        page.measure(View.MeasureSpec.makeMeasureSpec(1700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1700, View.MeasureSpec.EXACTLY));
        page.layout(0, 0, 1700, 1700);
        // The expected 17 x 17 grid comes from RemoteConfig.sConfig as it stands, since this test
        // sets no grid config of its own.
        GridsChecker checker = new GridsChecker(RemoteConfig.sConfig.getGrids());
        checker.setPagePath(new PagePathHelper.NativePathHelper(activity));
        List<AbstractViewMatcher> matchers = Collections.singletonList(new TextViewMatcher());

        checker.onePiece(activity, page, matchers, false);

        // 17 x 17 cells of 100 px: the text's 850 px touch rows 0 to 8.
        assertEquals(9f * 17 / 289, checker.getRenderRate(), 1e-6);
        // Cells are indexed row by row, as row * 17 + column: 0 is the top-left cell, 8 * 17 + 16
        // = 152 is the last cell of row 8, and 9 * 17 = 153 is the first cell under the empty
        // text.
        int[] info = checker.getGridRenderInfo();
        assertArrayEquals(new int[] {1, 1, 0}, new int[] {info[0], info[8 * 17 + 16], info[9 * 17]});
        assertFalse(checker.bottomGrid.isContainView);
    }
}

package com.meituan.android.internationalBase.screen;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, qualifiers = "w750dp-h1334dp-mdpi")
public class AutoFitLinearLayoutTest {

    @Test
    public void aChildsFixedSizesScaleToTheScreenAndMatchParentStays() {
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.layout_width, "100dp")
                .addAttribute(android.R.attr.layout_height, "match_parent")
                .addAttribute(android.R.attr.layout_marginTop, "10dp")
                .build();
        AutoFitLinearLayout layout = new AutoFitLinearLayout(RuntimeEnvironment.getApplication(), null);

        LinearLayout.LayoutParams params = layout.generateLayoutParams(attrs);

        // The design frame is 375 x 667 dp: a screen twice as wide and as tall doubles the sizes.
        assertEquals(200, params.width);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, params.height);
        assertEquals(20, params.topMargin);
    }
}

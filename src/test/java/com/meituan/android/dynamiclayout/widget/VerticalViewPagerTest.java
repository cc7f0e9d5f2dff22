/*
 * Gives a VerticalViewPager three plain pages through a minimal PagerAdapter and selects the
 * middle page. It lays the pager out at 100 by 200 px. It then checks each page's translationY:
 * the current page sits at 0, the next page a full height below, and the previous page a full
 * height above.
 */
package com.meituan.android.dynamiclayout.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class VerticalViewPagerTest {

    @Test
    public void pagesFollowEachOtherTopToBottom() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View[] pages = {new View(activity), new View(activity), new View(activity)};
        VerticalViewPager pager = new VerticalViewPager(activity);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The adapter uses the page view itself as its key object, so a view matches its
                // object by identity.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page is added to the container and returned as the key, so destroyItem can
                // cast that same object back to a View to remove it.
                container.addView(pages[position]);
                return pages[position];
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        activity.setContentView(pager, new ViewGroup.LayoutParams(100, 200));
        // Page 1 becomes current without a smooth scroll, which leaves page 0 before it and page 2
        // after it.
        pager.setCurrentItemInternal(1, false);
        // Measuring and laying out by hand at 100 x 200 fixes the page height at exactly 200 px,
        // and the expected offsets depend on that height.
        pager.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 100, 200);

        assertEquals(0f, pages[1].getTranslationY(), 0f);
        // Page 2 sits one page height below the current page, at 200, and page 0 sits one height
        // above, at -200.
        assertEquals(200f, pages[2].getTranslationY(), 0f);
        assertEquals(-200f, pages[0].getTranslationY(), 0f);
    }
}

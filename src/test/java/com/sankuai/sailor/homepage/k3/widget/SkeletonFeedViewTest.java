/*
 * Checks that `SkeletonFeedView` fills its height with item skeletons once it has a size. The view
 * is put into a real activity, and the main looper runs so layout happens. Every child must be a
 * `SkeletonFeedItemLoadingView`, and their heights together must cover the view.
 */
package com.sankuai.sailor.homepage.k3.widget;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SkeletonFeedViewTest {

    @Test
    public void resizingFillsTheHeightWithItemSkeletons() {
        // A real activity attaches the view to a window, so it is measured and laid out.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SkeletonFeedView view = new SkeletonFeedView(activity);
        activity.setContentView(view);
        // Running the looper lets the pending layout pass, and the resize it causes, finish.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(view.getChildCount() > 1);
        int covered = 0;
        for (int i = 0; i < view.getChildCount(); i++) {
            assertTrue(view.getChildAt(i) instanceof SkeletonFeedItemLoadingView);
            covered += view.getChildAt(i).getMeasuredHeight();
        }
        // The heights together must reach the view's height, so the last item may run past the
        // bottom.
        assertTrue(covered >= view.getHeight());
    }
}

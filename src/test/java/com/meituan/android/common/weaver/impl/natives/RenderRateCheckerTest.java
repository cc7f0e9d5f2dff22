/*
 * Builds an activity page split into two equal image views, with a two-colour photo above and a
 * flat grey placeholder below. It turns the render_rate switch on through RemoteConfig and calls
 * RenderRateChecker.checkRenderRate. The test expects the photo's grid rows to count as rendered
 * and the placeholder's rows as empty. The rate and the per-cell array come back together as a
 * Pair.
 */
package com.meituan.android.common.weaver.impl.natives;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.util.Pair;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RenderRateCheckerTest {

    /**
     * RemoteConfig.sConfig is shared static state, so it is reset to an empty config after each
     * test to keep the switch from reaching other tests.
     */
    @After
    public void resetConfig() {
        RemoteConfig.sConfig.fromHorn("{}");
    }

    @Test
    public void aNativePageCountsItsPhotoButNotASingleColourPlaceholder() {
        // The switch is set before the page is built and checked.
        RemoteConfig.sConfig.fromHorn("{\"feature_switch\":{\"render_rate\":true}}");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout page = new LinearLayout(activity);
        page.setOrientation(LinearLayout.VERTICAL);
        Bitmap photo = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.RED);
        // Turning the right half blue gives the photo two colours while the placeholder keeps one,
        // and the expected rows rest on that difference.
        for (int x = 20; x < 40; x++) {
            for (int y = 0; y < 40; y++) {
                photo.setPixel(x, y, Color.BLUE);
            }
        }
        Bitmap placeholder = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        placeholder.eraseColor(Color.LTGRAY);
        for (Bitmap bitmap : new Bitmap[] {photo, placeholder}) {
            ImageView image = new ImageView(activity);
            // FIT_XY stretches the 40 px bitmap over the whole view, so each image's colours fill
            // its half of the page.
            image.setScaleType(ImageView.ScaleType.FIT_XY);
            image.setImageBitmap(bitmap);
            // A height of 0 with weight 1 shares the page height evenly, so each image gets half
            // of it: 207 of the 414 px.
            page.addView(image, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        }
        // Setting the content view and idling the main looper runs the pending layout pass, so the
        // views have real sizes before the check.
        activity.setContentView(page);
        ShadowLooper.idleMainLooper();

        Pair<Float, int[]> rate = new RenderRateChecker().checkRenderRate(
                new FFPStartEvent(activity, "native", "page", 0, null, null));

        // 17 rows over the page's 414 px: the photo's 207 px touch rows 0 to 8.
        assertEquals(9f * 17 / 289, rate.first, 1e-6);
        // The indexing is the same: cells 0 and 152 lie in the photo's rows 0 to 8, and cell 153
        // starts row 9 under the placeholder, where 0 is expected.
        assertArrayEquals(new int[] {1, 1, 0}, new int[] {rate.second[0], rate.second[8 * 17 + 16], rate.second[9 * 17]});
    }
}

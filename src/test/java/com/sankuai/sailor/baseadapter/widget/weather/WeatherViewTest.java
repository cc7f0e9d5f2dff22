/*
 * Checks the particle drawer behind `WeatherView` for light rain. After a layout and a first draw,
 * every layer must have its particles and its first bitmap frame. Setting the same type again must
 * keep the drawer instance.
 */
package com.sankuai.sailor.baseadapter.widget.weather;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WeatherViewTest {

    @Test
    public void lightRainSeedsEveryLayersParticlesOnTheFirstFrame() {
        WeatherView view = new WeatherView(RuntimeEnvironment.getApplication());
        // The type is set before layout, so the particle drawer exists when the first frame draws.
        view.setDrawerType(WeatherDrawer.Type.RAIN_LIGHT);
        ParticleWeatherDrawer drawer = (ParticleWeatherDrawer) view.drawer;
        // The view needs a real size before drawing; here it is 1080 × 800, the same as the
        // bitmap.
        view.layout(0, 0, 1080, 800);
        view.draw(new Canvas(Bitmap.createBitmap(1080, 800, Bitmap.Config.ARGB_8888)));

        // The bright and the gray layer: 333 and 167 drops, each with its rain texture.
        assertEquals(500, drawer.particles.size());
        assertNotNull(drawer.bitmapFrames[0][0]);
        assertNotNull(drawer.bitmapFrames[1][0]);

        // Setting the current type again must not replace the drawer or reseed its particles.
        view.setDrawerType(WeatherDrawer.Type.RAIN_LIGHT);
        assertSame(drawer, view.drawer);
    }
}

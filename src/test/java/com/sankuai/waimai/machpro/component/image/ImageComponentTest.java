/*
 * Checks that setting a web URL as an image component's source sends a request through the host
 * image loader in the global adapter registry. The returned drawable must end up in the
 * component's ImageView, and the component's load listener must fire once. The test swaps in a
 * stub registry whose loader answers synchronously. It restores the previous registry after each
 * test, because the config is a shared singleton.
 */
package com.sankuai.waimai.machpro.component.image;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.sankuai.waimai.machpro.AdapterRegistry;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.machpro.adapter.ImageLoadAdapter;
import com.sankuai.waimai.machpro.instance.MPContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ImageComponentTest {
    /**
     * Captured when the test instance is constructed, before the test body replaces the registry.
     */
    private AdapterRegistry saved = MPGlobalConfig.getInstance().adapterRegistry;

    @After
    public void restore() {
        MPGlobalConfig.getInstance().adapterRegistry = saved;
    }

    @Test
    public void aWebSourceLoadsThroughTheHostLoaderIntoTheViewAndTellsTheListener() {
        final Drawable drawable = new ColorDrawable(0xff00ff00);
        final String[] requested = new String[1];
        AdapterRegistry registry = new AdapterRegistry();
        // Records what was requested and answers at once with a holder for a fixed drawable, so no
        // looper idling is needed before the assertions.
        registry.imageLoader = new ImageLoadAdapter() {
            @Override
            public void loadImage(ImageDescriptor descriptor, ImageLoadListener listener) {
                requested[0] = descriptor.sourceType + " " + descriptor.url;
                // Only the drawable and the URI matter here: the GIF members do nothing and isGif
                // returns false, so the component is given a still image.
                listener.onLoadSuccess(new ImageDrawableHolder() {
                    public Drawable getDrawable() { return drawable; }
                    public String getUri() { return descriptor.url; }
                    public void setUri(String uri) { }
                    public boolean isGif() { return false; }
                    public void setLoopCount(int count) { }
                    public void startGif() { }
                    public void stopGif() { }
                });
            }
        };
        MPGlobalConfig.getInstance().adapterRegistry = registry;
        ImageComponent image = new ImageComponent(new MPContext(RuntimeEnvironment.getApplication()));
        final int[] loaded = new int[1];
        image.setOnLoadListener(() -> loaded[0]++);

        image.updateAttribute("src", "https://img.example/a.png");

        // The request string is the descriptor's source type and URL joined by a space, here 1 and
        // the src value.
        assertEquals("1 https://img.example/a.png", requested[0]);
        assertSame(drawable, ((android.widget.ImageView) image.getView()).getDrawable());
        assertEquals(1, loaded[0]);
    }
}

package com.meituan.android.dynamiclayout.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Looper;

import com.facebook.litho.ComponentContext;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.sankuai.litho.LoaderBinder;
import com.sankuai.litho.drawable.DynamicImageDrawable;
import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.flash.dynamic.DynamicLayoutConfigs;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import java.time.Duration;

/**
 * A flash card's images load through the flash module's path image loader: the order status bar's
 * on-time badge ("asset://promise_effected_zh.png") from the flash assets, and a network image asked
 * for at its box's size (the loader's V), decoded near that size with its own aspect, which the
 * card's scale type then fits or crops.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class FlashAssetImageTest {

    @Test
    public void aFlashCardLoadsItsAssetImage() throws Exception {
        assertTrue(load("asset://promise_effected_zh.png", 80, 40).isLoaded());
    }

    @Test
    public void aWideNetworkImageInASquareBoxKeepsItsAspect() throws Exception {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(40, 20, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/wide.png", exchange -> {
            exchange.sendResponseHeaders(200, png.size());
            exchange.getResponseBody().write(png.toByteArray());
            exchange.close();
        });
        server.start();
        try {
            DynamicImageDrawable drawable = load("http://127.0.0.1:" + server.getAddress().getPort() + "/wide.png", 20, 20);
            assertTrue(drawable.isLoaded());
            // not yet shown on a screen, the loaded image waits in the drawables' cache
            Drawable image = drawable.getCachedDrawable(drawable.cacheKey);
            assertEquals(2f, image.getIntrinsicWidth() / (float) image.getIntrinsicHeight(), 0.01f);
        } finally {
            server.stop(0);
        }
    }

    private static DynamicImageDrawable load(String url, int width, int height) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyAgreementStore.setPrivacyAgreed(app);
        ApplicationTaskManager.startAll(app, 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        DynamicLayoutController controller = LayoutControllerFactory.buildController(app, DynamicLayoutConfigs.getBuilder().build());
        DynamicImageDrawable.ImageDrawableBuilder builder = new DynamicImageDrawable.ImageDrawableBuilder();
        builder.setImageUrl(url);
        builder.setLoader(new LoaderBinder(controller).getLoader());
        builder.setController(controller);
        builder.setDeferred(true);
        DynamicImageDrawable drawable = builder.build();
        drawable.onLayoutReady(new ComponentContext(app), width, height);
        for (int i = 0; i < 250 && !drawable.isLoaded(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        return drawable;
    }
}

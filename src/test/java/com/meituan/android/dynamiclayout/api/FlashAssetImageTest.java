package com.meituan.android.dynamiclayout.api;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.facebook.litho.ComponentContext;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.sankuai.litho.LoaderBinder;
import com.sankuai.litho.drawable.DynamicImageDrawable;
import com.sankuai.sailor.ApplicationTaskManager;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.baseadapter.privacy.PrivacyAgreementStore;
import com.sankuai.sailor.flash.dynamic.DynamicLayoutConfigs;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

/**
 * The order status bar's on-time badge ("asset://promise_effected_zh.png") lies under the flash
 * assets: an image of a card built from the flash module's config loads it through the flash
 * module's path image loader.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class FlashAssetImageTest {

    @Test
    public void aFlashCardLoadsItsAssetImage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyAgreementStore.setPrivacyAgreed(app);
        ApplicationTaskManager.startAll(app, 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        DynamicLayoutController controller = LayoutControllerFactory.buildController(app, DynamicLayoutConfigs.getBuilder().build());
        DynamicImageDrawable.ImageDrawableBuilder builder = new DynamicImageDrawable.ImageDrawableBuilder();
        builder.setImageUrl("asset://promise_effected_zh.png");
        builder.setLoader(new LoaderBinder(controller).getLoader());
        builder.setController(controller);
        builder.setDeferred(true);
        DynamicImageDrawable drawable = builder.build();
        drawable.onLayoutReady(new ComponentContext(app), 80, 40);
        for (int i = 0; i < 100 && !drawable.isLoaded(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue(drawable.isLoaded());
    }
}

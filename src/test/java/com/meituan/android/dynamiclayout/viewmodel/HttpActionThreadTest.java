package com.meituan.android.dynamiclayout.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.meituan.android.dynamiclayout.api.LayoutControllerFactory;
import com.meituan.android.dynamiclayout.controller.DynamicLayoutController;
import com.meituan.android.dynamiclayout.controller.event.ActionSubscriber;
import com.meituan.android.dynamiclayout.controller.event.Event2;
import com.meituan.android.dynamiclayout.controller.event.EventScope;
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
 * A card's http action (the home cards' layout config sends it through the network service): its
 * failed action runs on the main thread, where the card's views are.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class HttpActionThreadTest {

    @Test
    public void aFailedRequestsActionRunsOnTheMainThread() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PrivacyAgreementStore.setPrivacyAgreed(app);
        ApplicationTaskManager.startAll(app, 2, null);
        shadowOf(Looper.getMainLooper()).idle();
        DynamicLayoutController controller = LayoutControllerFactory.buildController(app, DynamicLayoutConfigs.getBuilder().build());
        final String[] thread = new String[1];
        controller.addEventSubscriber(new ActionSubscriber("coupon-failed") {
            @Override
            public void onEvent(Event2 event) {
                thread[0] = Looper.myLooper() == Looper.getMainLooper() ? "main" : Thread.currentThread().getName();
            }
        });
        HttpActionModel model = new HttpActionModel();
        model.putAttribute("action", "take-coupon");
        model.putAttribute("url", "https://app-host.example/coupon");
        model.putAttribute("failed-action", "coupon-failed");
        model.createEvent(controller).dispatch(new Event2("take-coupon", EventScope.MODULE, app), controller);
        for (int i = 0; i < 200 && thread[0] == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals("main", thread[0]);
    }
}

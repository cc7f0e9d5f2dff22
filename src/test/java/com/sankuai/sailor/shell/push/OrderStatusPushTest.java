package com.sankuai.sailor.shell.push;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.dianping.base.push.pushservice.PushConfig;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.common.babel.Babel;
import com.sankuai.sailor.baseadapter.utils.EventBus;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.ProviderFactory;
import com.sankuai.sailor.infra.middleware.push.PushEnvironmentImpl;
import com.sankuai.sailor.infra.provider.ProviderHub;
import com.sankuai.waimai.daltavo.base.MachMap;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * An order status push (type order_status) goes from the push receiver to the business receiver
 * and on to the event that the home's order status receiver listens for on the EventBus.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class OrderStatusPushTest {

    @Test
    public void anOrderStatusPushReachesTheHomesOrderStatusListener() {
        Application app = RuntimeEnvironment.getApplication();
        SecurityHelper.setApplication(app);
        // What the launch's InfraTask sets up, for the push reports.
        BaselineState.ensureInitialized();
        ProviderHub.getInstance().setImplementation(new ProviderFactory(null));
        Babel.init(app);
        PushConfig.init(app, new PushEnvironmentImpl(app), "password", "none");
        List<Object> received = new ArrayList<>();
        EventBus.EventReceiver listener = received::add;
        // As K3HomeFragment registers its OrderStatusPushReceiver.
        EventBus.getInstance().addListener("com.sailor.push.order.status", listener);
        try {
            app.sendBroadcast(new Intent("com.dianping.dpmtpush.RECEIVE_PASS_THROUGH_MESSAGE")
                    .setPackage(app.getPackageName())
                    .putExtra("message", "{\"pushmsgid\":\"os-1\",\"pushchannel\":\"11\","
                            + "\"extra\":{\"type\":\"order_status\",\"orderViewId\":\"77\",\"status\":\"3\"}}"));
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            EventBus.getInstance().removeListener(listener);
        }

        assertEquals(1, received.size());
        MachMap data = (MachMap) received.get(0);
        assertEquals("77", data.get("orderViewId"));
        assertEquals("3", data.get("status"));
    }
}

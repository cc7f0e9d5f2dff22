package com.meituan.android.knb.common.pike;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.dianping.sdk.pike.message.IncomingMessage;
import com.dianping.sdk.pike.service.PikeServiceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The web bundles' publish channel: a publish message for this app's web bundle, coming down
 * pike's connection for the channel's biz id, stores the bundle's new version.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KnbPikeManagerTest {

    @Test
    public void aPublishMessageStoresTheBundlesNewVersion() throws InterruptedException {
        KnbPikeManager manager = KnbPikeManager.getInstance(RuntimeEnvironment.getApplication());
        manager.clearData("knb_test_bundle");
        manager.initPikeChannel();

        String publish = "{\"name\":\"knb_test_bundle\",\"version\":\"7\",\"dynamicAppType\":\"web\","
                + "\"platformList\":[\"Android\"],\"appList\":[\"Sailor\"]}";
        IncomingMessage message = new IncomingMessage(publish.getBytes(StandardCharsets.UTF_8), "r1");
        PikeServiceManager.getInstance().getConnectionService()
                .onMessageReceived("dd_bundle_publish_web", List.of(message), false);

        // The batch is handled on the manager's storage queue.
        for (int i = 0; i < 50 && manager.getData("knb_test_bundle") == null; i++) {
            Thread.sleep(100);
        }
        assertEquals("7", manager.getData("knb_test_bundle"));
        manager.clearData("knb_test_bundle");
    }
}

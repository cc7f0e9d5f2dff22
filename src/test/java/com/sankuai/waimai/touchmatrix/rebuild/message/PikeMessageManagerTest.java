package com.sankuai.waimai.touchmatrix.rebuild.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.dianping.nvnetwork.NVGlobal;
import com.dianping.sdk.pike.PikeClient;
import com.dianping.sdk.pike.util.TaskScheduler;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class PikeMessageManagerTest {

    private static void drainPikeThread() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        TaskScheduler.getInstance().execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    @Test
    public void registerStartsClientUnderAppKeyAndUnregisterStopsIt() throws Exception {
        NVGlobal.appContext = RuntimeEnvironment.getApplication();
        PikeMessageManager manager = new PikeMessageManager("sailor");

        manager.registerPush();
        drainPikeThread();
        PikeClient client = manager.pikeClients.get("pike-sailor-infra-inbox");
        assertNotNull(client);
        assertEquals("sailor", client.config.getAppKey());
        assertEquals("pike-sailor-infra-inbox", client.config.getBizId());
        assertTrue(client.started);
        assertNotNull(client.pushSink);

        manager.unregisterPush();
        drainPikeThread();
        assertFalse(client.started);

        manager.registerPush();
        drainPikeThread();
        assertSame(client, manager.pikeClients.get("pike-sailor-infra-inbox"));
        assertTrue(client.started);
    }
}

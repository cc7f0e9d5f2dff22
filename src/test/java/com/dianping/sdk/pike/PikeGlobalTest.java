package com.dianping.sdk.pike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.dianping.sdk.pike.util.TaskScheduler;
import com.sankuai.sailor.SailorApplication;
import com.sankuai.sailor.ability.base.I18nCompassTask;

import dianping.com.nvlinker.NVLinker;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = SailorApplication.class)
public class PikeGlobalTest {

    /** The compass is set up as the app's launch does it, before the parts that report to it. */
    @Before
    public void setUpTheCompass() {
        new I18nCompassTask().onExecute(RuntimeEnvironment.getApplication());
    }

    @Test
    public void initRunsQueuedWorkAndLinksUnionId() throws Exception {
        Application application = RuntimeEnvironment.getApplication();
        CountDownLatch queued = new CountDownLatch(1);
        synchronized (PikeGlobal.initTaskCacheList) {
            PikeGlobal.initTaskCacheList.add((Runnable) queued::countDown);
        }

        PikeGlobal.init(application, 7, () -> "union-1");
        CountDownLatch done = new CountDownLatch(1);
        TaskScheduler.getInstance().execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));

        assertTrue(queued.await(5, TimeUnit.SECONDS));
        assertSame(application, PikeCoreConfig.getContext());
        assertEquals(7, NVLinker.getAppID());
        assertEquals("union-1", NVLinker.getUnionID());
    }
}

/*
 * Exercises DDLoaderManager loaders under a bare AuroraApplication. A local load picks among
 * versions stored under files/ddd/business/name/version, and a load that needs the network fails
 * with a no-resource-service error. A third test checks which name-version pairs the preload
 * helper reports. Result hands the asynchronous callback over to the test thread through a latch.
 */
package com.meituan.met.mercury.load.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.meituan.android.aurora.AuroraApplication;
import com.meituan.met.mercury.load.bean.ResourceNameVersion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = DDLoaderTest.TestApp.class)
public class DDLoaderTest {

    /**
     * Its whenOnCreate is empty, so starting the test application runs no startup work of its own.
     */
    public static class TestApp extends AuroraApplication<TestApp> {
        @Override
        public void whenOnCreate() {
        }
    }

    /**
     * Records whichever callback fires and releases the latch once. await fails the test if
     * neither arrives within five seconds, then returns itself so the caller can read resource or
     * error.
     */
    private static final class Result implements DDLoadCallback {
        final CountDownLatch done = new CountDownLatch(1);
        DDResource resource;
        Exception error;

        @Override
        public void onSuccess(DDResource r) {
            resource = r;
            done.countDown();
        }

        @Override
        public void onFail(Exception e) {
            error = e;
            done.countDown();
        }

        Result await() throws InterruptedException {
            assertTrue(done.await(5, TimeUnit.SECONDS));
            return this;
        }
    }

    /**
     * Writes name.zip holding the version string into the directory layout the loader reads,
     * creating any missing parent directories.
     */
    private static void store(Context context, String business, String name, String version) throws IOException {
        File dir = new File(context.getFilesDir(), "ddd/" + business + "/" + name + "/" + version);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".zip"))) {
            out.write(version.getBytes());
        }
    }

    @Test
    public void aLocalLoadTakesTheNewestStoredVersion() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        store(context, "kflexbox", "home_card", "1.9");
        // 1.10 must beat 1.9, so versions have to be compared part by part as numbers. A plain
        // string comparison would rank 1.9 higher.
        store(context, "kflexbox", "home_card", "1.10");
        Result result = new Result();
        DDLoaderManager.getLoader("kflexbox").loadResource("home_card", DDLoadStrategy.LOCAL_FIRST, new DDLoadParams(0), result);
        assertEquals("1.10", result.await().resource.getVersion());
        assertTrue(result.resource.getLocalPath().endsWith("1.10/home_card.zip"));
    }

    @Test
    public void aLoadThatNeedsTheResourceServiceFails() throws Exception {
        Result result = new Result();
        DDLoaderManager.getLoader("web").loadResource("missing", DDLoadStrategy.LOCAL_OR_NET, new DDLoadParams(0), result);
        // LOCAL_OR_NET for a name stored nowhere must end in onFail with a DDLoaderException whose
        // code is ERROR_NO_RESOURCE_SERVICE and which names the resource.
        DDLoaderException error = (DDLoaderException) result.await().error;
        assertEquals(DDLoaderException.ERROR_NO_RESOURCE_SERVICE, error.getErrorCode());
        assertEquals("missing", error.getResourceName());
    }

    @Test
    public void aPreloadNamesOnlyTheVersionsNotOnTheDevice() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Only 2.1 is stored for order_card under wasai, so of the two entries passed below, the
        // expected result holds just the 2.2 one.
        store(context, "wasai", "order_card", "2.1");
        ResourceNameVersion stored = new ResourceNameVersion.a_2().b("order_card").c("2.1").a();
        ResourceNameVersion newer = new ResourceNameVersion.a_2().b("order_card").c("2.2").a();
        List<ResourceNameVersion> missing = DDLoaderManager.getLoader("wasai").f(Arrays.asList(stored, newer));
        assertEquals(Collections.singletonList(newer), missing);
    }
}

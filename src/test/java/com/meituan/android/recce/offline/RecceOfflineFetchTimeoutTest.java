package com.meituan.android.recce.offline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.google.gson.Gson;
import com.dianping.nvtunnelkit.logger.NetUtils;
import com.meituan.android.aurora.AuroraApplication;
import com.meituan.met.mercury.load.core.DDLoaderManager;
import com.meituan.met.mercury.load.core.DDResource;
import com.meituan.met.mercury.load.core.ResourceListCallback;

import java.util.ArrayList;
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
@Config(application = RecceOfflineFetchTimeoutTest.TestApp.class)
public class RecceOfflineFetchTimeoutTest {

    public static class TestApp extends AuroraApplication<TestApp> {
        @Override
        public void whenOnCreate() {
        }
    }

    @Test
    public void aDownloadThatOutlastsTheBusinessTimeoutFailsAsAResourceTimeout() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // As MTReccePlugin sets it when Recce starts.
        NetUtils.setExecutorProvider(new com.airbnb.lottie.utils.b());
        RecceOfflineHornBusinessBean bean = new Gson().fromJson("{\"time_out\":0}", RecceOfflineHornBusinessBean.class);
        bean.setWhiteList(new ArrayList<>(Collections.singletonList("1.0.0")));
        RecceOfflineHornManager.getInstance().bundleBeans.put("pay_timeout", bean);
        // The resource service is slow: the loader's pool stays busy until the timeout has run.
        final CountDownLatch release = new CountDownLatch(1);
        final CountDownLatch drained = new CountDownLatch(4);
        for (int i = 0; i < 4; i++) {
            DDLoaderManager.getLoader("wasai").fetchResources(new ResourceListCallback() {
                @Override
                public void onSuccess(List<DDResource> resources) {
                    try {
                        release.await(5, TimeUnit.SECONDS);
                    } catch (InterruptedException e) {
                        Thread.currentThread().interrupt();
                    }
                    drained.countDown();
                }

                @Override
                public void onFail(Exception e) {
                    drained.countDown();
                }
            });
        }
        final List<String> failures = new ArrayList<>();
        RecceOfflineManager2.loadResourceFromNet(context, "pay_timeout", new ResourceReadyCallback() {
            @Override
            public void onReady(String path, String version, RecceOfflineSource source) {
            }

            @Override
            public void onFailure(String message) {
                failures.add(message);
            }
        }, System.currentTimeMillis());
        shadowOf(Looper.getMainLooper()).idle();
        release.countDown();
        assertTrue(drained.await(5, TimeUnit.SECONDS));
        for (int i = 0; i < 50 && failures.isEmpty(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        RecceOfflineHornManager.getInstance().bundleBeans.remove("pay_timeout");
        assertEquals(1, failures.size());
        // The remote part fails as the first commit's own timeout task (DispatchRunnable kind 1) does.
        assertTrue(failures.get(0), Arrays.asList(failures.get(0).split("\\|")).contains("recce_get_resource_timeout"));
    }
}

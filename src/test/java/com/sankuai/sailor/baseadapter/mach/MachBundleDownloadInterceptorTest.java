/*
 * Checks that the bundle-download interceptor, created the way the router's service table names
 * it, passes an order-list request on unchanged. It also checks that, as a side effect, the
 * interceptor loads the "order-list-page" bundle, so a later sync load finds version 1.0.3. The
 * interceptor runs its work on TaskExecutor.backgroundExecutor, so the test waits on that executor
 * before checking.
 */
package com.sankuai.sailor.baseadapter.mach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.e0;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseadapter.RecordingChain;
import com.sankuai.waimai.mach.manager_new.BundleManager;
import com.sankuai.waimai.mach.manager_new.common.TaskExecutor;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.router.generated.ServiceLoaderInit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MachBundleDownloadInterceptorTest {

    @Test
    public void anOrderListRequestPreloadsTheBundlesAndGoesOnUnchanged() throws Exception {
        SailorInit.registerEnvironment();
        SailorInit.initialize(RuntimeEnvironment.getApplication());
        // The preset is given as name@version, making "1.0.3" the version the later load is
        // expected to report.
        MPGlobalConfig.getInstance().initPresetBundle("order-list-page@1.0.3");
        // The interceptor as the router's service table names it for retrofit.
        ServiceLoaderInit.init();
        String name = MachBundleDownloadInterceptor.class.getName();
        // The class name comes from the service table and is instantiated reflectively, so it
        // needs an accessible no-argument constructor.
        Interceptor interceptor = (Interceptor) Class.forName(
                com.sankuai.waimai.router.service.c.get(Interceptor.class.getName()).get(name)).newInstance();

        e0 request = new RetrofitRequest.Builder().url("https://api.example.com/api/order/list?page=1").get().build();
        RecordingChain chain = new RecordingChain(request);
        interceptor.intercept(chain);
        CountDownLatch done = new CountDownLatch(1);
        // Queues a marker task on the background executor and waits up to 5 seconds for it, giving
        // work queued earlier by the interceptor its turn; a timeout fails the assertion.
        TaskExecutor.backgroundExecutor.execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));

        // assertSame requires the very object that went in, not a copy or a rebuilt request.
        assertSame(request, chain.passedOn);
        // Read from memory: the preset list no longer names it.
        MPGlobalConfig.getInstance().presetVersions.remove("order-list-page");
        // The second argument is null, and the version checked is the one from the preset string.
        assertEquals("1.0.3", BundleManager.getInstance().loadBundleSync("order-list-page", null).getBundleVersion());
    }
}

package com.meituan.android.time;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.meituan.android.httpdns.HttpDnsUtils;
import com.meituan.android.singleton.ServiceRegistry;
import com.sankuai.meituan.kernel.net.INetFactory;
import com.sankuai.meituan.kernel.net.NetConfig;
import com.sankuai.meituan.kernel.net.ObjectHolder;
import com.sankuai.meituan.retrofit2.RetrofitCallTest;
import com.sankuai.meituan.retrofit2.raw.RawCall;
import com.sankuai.sailor.ability.base.SntpTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetwork;

/**
 * A clock whose launch sync failed (no network yet) syncs when a network comes up.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class NetworkReturnClockSyncTest {

    @Test
    public void aNetworkComingUpSyncsTheClock() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // A fresh process: no clock set up yet.
        SntpClock.getInstance().context = null;
        SntpClock.failureCount.set(0);
        // The transport: no network, then a time server; after the test, no factory (as before init).
        final boolean[] online = {false};
        final boolean[] over = {false};
        final RawCall.Factory server = new RetrofitCallTest.Transport(200, "{\"currentMs\":5000000000000}");
        ServiceRegistry.init(app, new INetFactory() {
            public void setHolder(ObjectHolder holder) { }
            public RawCall.Factory createCall(NetConfig config) { return null; }
            public RawCall.Factory createUrlCall(String name) {
                return request -> {
                    if (!online[0]) {
                        throw new IllegalStateException("no network");
                    }
                    return server.get(request);
                };
            }
            public boolean isEnabled() { return !over[0]; }
            public HttpDnsUtils getHttpDnsService() { return null; }
        });

        new SntpTask().execute(app);
        waitFor(() -> SntpClock.failureCount.get() == 1 && !SntpClock.syncing.get());
        assertFalse(SntpClock.getInstance().synced);

        // A minute on (the failed sync's back-off), the network comes up.
        SntpClock.lastFailureTime -= 61_000L;
        online[0] = true;
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(ShadowNetwork.newInstance(1));
        }
        waitFor(() -> SntpClock.getInstance().synced);
        over[0] = true;
        assertTrue(SntpClock.currentTimeMillis() >= 5000000000000L);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}

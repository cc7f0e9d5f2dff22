package com.meituan.android.time;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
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

/**
 * The launch sync failed, then the user set the device clock back a day: the resync that the
 * clock change starts reaches the time server, not held back as if the failure were a day away.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClockSetBackSyncTest {

    @Test
    public void aClockSetBackAfterAFailedSyncStillResyncs() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        SntpClock.getInstance().context = null;
        SntpClock.getInstance().synced = false;
        SntpClock.failureCount.set(0);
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

        // The clock set back a day: the failure's time is now a day ahead of it.
        SntpClock.lastFailureTime += 86_400_000L;
        online[0] = true;
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        waitFor(() -> SntpClock.getInstance().synced);
        over[0] = true;
        assertTrue(SntpClock.getInstance().synced);
    }

    private static void waitFor(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
    }
}

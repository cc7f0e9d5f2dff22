package androidx.camera.core.processing;

import android.app.Application;

import com.android.meituan.multiprocess.MultiProcessLogger;
import com.sankuai.sailor.market.marketing.attribute.AttributionCache;

import java.util.concurrent.TimeUnit;

/**
 * A posted step that the minified build put under this androidx name; its kind and targets say
 * what it does: kind 2 on the attribution cache reads the install attribution for the
 * application, first the Google deferred-deeplink preferences, then the Install Referrer API, then
 * waits on the cache's latch and reports the result, the same step as InitTaskRunnable's kind 2.
 */
public final class j implements Runnable {
    public final Object target;
    public final Object arg;
    public final int kind;

    public j(Object target, Object arg, int kind) {
        this.target = target;
        this.arg = arg;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind == 2 && target instanceof AttributionCache) {
            AttributionCache cache = (AttributionCache) target;
            Application application = (Application) arg;
            try {
                cache.fetchFromGoogleDdlSp(application);
                cache.fetchFromInstallReferrerApi(application);
                // Blocks this thread on the latch for at most 30000 ms (30 s); a timeout is
                // only logged, and reportCacheResult still runs.
                if (!cache.prefetchLatch.await(30000, TimeUnit.MILLISECONDS)) {
                    MultiProcessLogger.warn("InstallReferrerCache", "Install Referrer API timeout after 30000ms");
                }
                cache.reportCacheResult();
            } catch (Exception exception) {
                MultiProcessLogger.error("InstallReferrerCache", "prefetch exception", exception);
            }
            return;
        }
        throw new IllegalStateException("no step of kind " + kind + " for " + target);
    }
}

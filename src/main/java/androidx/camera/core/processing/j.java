package androidx.camera.core.processing;

import com.sankuai.sailor.market.marketing.attribute.AttributionCache;

/**
 * A posted step that the minified build put under this androidx name; its kind and targets say
 * what it does: kind 2 on the attribution cache reads the install attribution for the
 * application, first the Google deferred-deeplink preferences, then the Install Referrer API, then
 * waits on the cache's latch and reports the result: InitTaskRunnable's kind 2, which it runs.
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
            new InitTaskRunnable(target, arg, 2).run();
            return;
        }
        throw new IllegalStateException("no step of kind " + kind + " for " + target);
    }
}

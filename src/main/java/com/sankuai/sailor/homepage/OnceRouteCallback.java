package com.sankuai.sailor.homepage;

import com.sankuai.waimai.router.core.UriCallback;
import com.sankuai.waimai.router.core.a_2;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * A routing step's callback that lets only the first answer through to the chain: whichever of
 * "go on" and "complete" comes first is passed on, later ones are dropped. The flag is shared with
 * whoever registered it.
 */
public final class OnceRouteCallback implements UriCallback {
    public final AtomicBoolean answered;
    public final a_2.a next;

    public OnceRouteCallback(AtomicBoolean answered, a_2.a next) {
        this.answered = answered;
        this.next = next;
    }

    @Override
    public void a() {
        if (answered.compareAndSet(false, true)) {
            next.a();
        }
    }

    @Override
    public void onComplete(int resultCode) {
        if (answered.compareAndSet(false, true)) {
            next.onComplete(resultCode);
        }
    }
}

package com.facetec.sdk;

import android.content.Context;

import com.meituan.android.httpdns.ConfigUpdater;
import com.meituan.android.httpdns.IConfigInit;
import com.sankuai.meituan.serviceloader.ServiceLoader2;

import java.util.List;

/**
 * A step that the minified build put under this FaceTec name; its kind says what it does: 3 is the
 * HTTP DNS start's off-thread part, which runs the DNS config set-up registered for the service
 * loader ("ConfigInit"), so the config service's settings reach the DNS module.
 */
public final class t1 implements Runnable {
    public final Object target;
    public final int kind;

    public t1(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        if (kind != 3) {
            throw new IllegalStateException("no step of kind " + kind);
        }
        List<IConfigInit> inits = ServiceLoader2.load(IConfigInit.class, null);
        if (inits == null) {
            return;
        }
        for (IConfigInit init : inits) {
            init.init((Context) target, null, new ConfigUpdater());
        }
    }
}

package com.meituan.passport.mach.ksimodule;

import com.sankuai.sailor.ksi.runtime.KsiApiContext;

import java.util.HashMap;

/**
 * Hands the outcome of a security verification, as its result map, back to the page that asked
 * for it.
 */
public final class YodaResultTask implements Runnable {
    public final HashMap params;
    public final KsiApiContext runtime;

    public YodaResultTask(HashMap params, KsiApiContext runtime) {
        this.params = params;
        this.runtime = runtime;
    }

    @Override
    public final void run() {
        this.runtime.onSuccess(this.params);
    }
}

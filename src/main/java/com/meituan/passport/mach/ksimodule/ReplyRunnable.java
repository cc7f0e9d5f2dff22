/*
 * Defers a success reply: run() hands the stored result map to the callback's onSuccess, so the
 * reply can be posted to another thread.
 */
package com.meituan.passport.mach.ksimodule;

import com.sankuai.sailor.ksi.runtime.KsiApiContext;

import java.util.HashMap;

public final class ReplyRunnable implements Runnable {
    public final KsiApiContext callback;
    public final HashMap result;

    public ReplyRunnable(HashMap result, KsiApiContext callback) {
        this.callback = callback;
        this.result = result;
    }

    @Override
    public final void run() {
        this.callback.onSuccess(this.result);
    }
}

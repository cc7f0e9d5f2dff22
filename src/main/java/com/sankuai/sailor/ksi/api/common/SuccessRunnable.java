/*
 * Wraps one onSuccess call with a fixed data map so it can be posted to another thread, as the
 * Yoda listener does.
 */
package com.sankuai.sailor.ksi.api.common;

import com.sankuai.sailor.ksi.runtime.KsiApiContext;

import java.util.HashMap;

public final class SuccessRunnable implements Runnable {
    public final KsiApiContext callback;
    public final HashMap data;

    public SuccessRunnable(HashMap data, KsiApiContext callback) {
        this.callback = callback;
        this.data = data;
    }

    @Override
    public void run() {
        callback.onSuccess(data);
    }
}

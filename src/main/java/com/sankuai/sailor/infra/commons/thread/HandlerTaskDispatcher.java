/*
 * Implements TaskDispatcher on an Android Handler by posting each task to the handler's looper
 * thread.
 */
package com.sankuai.sailor.infra.commons.thread;

import android.os.Handler;

import androidx.annotation.NonNull;

public final class HandlerTaskDispatcher implements TaskDispatcher {

    public final Handler handler;

    public HandlerTaskDispatcher(@NonNull Handler handler) {
        this.handler = handler;
    }

    @Override
    public final void dispatch(MerchantThreadManager.ThreadTask task) {
        handler.post(task);
    }

    @Override
    public final boolean isCurrentThread() {
        // True only when called on the handler's looper thread, for example a main-looper handler
        // queried from the UI thread.
        return Thread.currentThread().getId() == handler.getLooper().getThread().getId();
    }
}

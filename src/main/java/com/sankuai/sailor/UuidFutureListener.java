/*
 * Bridges the UUID SDK's callback to a CompletableFuture. notify logs the value and completes the
 * future, which releases UuidFetcher.getUuid if it is waiting on it.
 */
package com.sankuai.sailor;

import android.content.Context;

import com.meituan.uuid.UUIDListener;

import java.util.concurrent.CompletableFuture;

public final class UuidFutureListener implements UUIDListener {
    public final CompletableFuture future;

    public UuidFutureListener(final CompletableFuture future) {
        this.future = future;
    }

    @Override
    public final void notify(final Context context, final String uuid) {
        UuidFetcher.logUuid("uuid get from callback: {0}", uuid);
        this.future.complete(uuid);
    }
}

/*
 * Single-input completion taking T, with a result type V.
 */
package com.meituan.msc.common.support.java.util.concurrent;

final class CompletableFuture$UniApply<T, V> extends CompletableFuture$UniCompletion<T, V> {
    @Override
    public final void fire() {
    }
}

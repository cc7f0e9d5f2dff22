/*
 * Single-input completion from input type T to result type V.
 */
package com.meituan.msc.common.support.java.util.concurrent;

final class CompletableFuture$UniHandle<T, V> extends CompletableFuture$UniCompletion<T, V> {
    @Override
    public final void fire() {
    }
}

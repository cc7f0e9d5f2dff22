/*
 * Two-input completion requiring U to extend T, with result V.
 */
package com.meituan.msc.common.support.java.util.concurrent;

final class CompletableFuture$OrApply<T, U extends T, V> extends CompletableFuture$BiCompletion<T, U, V> {
    @Override
    public final void fire() {
    }
}

/*
 * Two-input completion over T and U with a result type V.
 */
package com.meituan.msc.common.support.java.util.concurrent;

final class CompletableFuture$BiApply<T, U, V> extends CompletableFuture$BiCompletion<T, U, V> {
    @Override
    public final void fire() {
    }
}

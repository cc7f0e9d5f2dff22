/*
 * Single-input completion whose input T must extend U, and whose result type is U.
 */
package com.meituan.msc.common.support.java.util.concurrent;

final class CompletableFuture$UniRelay<U, T extends U> extends CompletableFuture$UniCompletion<T, U> {
    @Override
    public final void fire() {
    }

    public CompletableFuture$UniRelay() {
        throw null;
    }
}

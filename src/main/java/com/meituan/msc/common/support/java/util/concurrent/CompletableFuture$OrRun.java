/*
 * Two-input completion over unrelated T and U, result Void.
 */
package com.meituan.msc.common.support.java.util.concurrent;

final class CompletableFuture$OrRun<T, U> extends CompletableFuture$BiCompletion<T, U, Void> {
    @Override
    public final void fire() {
    }
}

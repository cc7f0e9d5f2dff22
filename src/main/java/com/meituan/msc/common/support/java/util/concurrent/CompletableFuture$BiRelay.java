/*
 * Two-input completion over T and U, result fixed to Void.
 */
package com.meituan.msc.common.support.java.util.concurrent;

final class CompletableFuture$BiRelay<T, U> extends CompletableFuture$BiCompletion<T, U, Void> {
    @Override
    public final void fire() {
    }
}

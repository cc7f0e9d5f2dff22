/*
 * Two-input completion where U must extend T, with a Void result.
 */
package com.meituan.msc.common.support.java.util.concurrent;

final class CompletableFuture$OrAccept<T, U extends T> extends CompletableFuture$BiCompletion<T, U, Void> {
    @Override
    public final void fire() {
    }
}

/*
 * Single-input completion over T whose result type is Void.
 */
package com.meituan.msc.common.support.java.util.concurrent;

final class CompletableFuture$UniAccept<T> extends CompletableFuture$UniCompletion<T, Void> {
    @Override
    public final void fire() {
    }
}

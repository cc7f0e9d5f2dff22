/*
 * Single-input completion whose input and result share type T.
 */
package com.meituan.msc.common.support.java.util.concurrent;

final class CompletableFuture$UniComposeExceptionally<T> extends CompletableFuture$UniCompletion<T, T> {
    @Override
    public final void fire() {
    }
}

/*
 * Abstract one-input completion base, T in and V out, extended by BiCompletion.
 */
package com.meituan.msc.common.support.java.util.concurrent;

abstract class CompletableFuture$UniCompletion<T, V> extends CompletableFuture$Completion {
    public CompletableFuture$UniCompletion() {
        throw null;
    }
}

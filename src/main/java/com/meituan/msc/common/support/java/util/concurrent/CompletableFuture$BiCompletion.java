/*
 * Abstract base that adds a second input type U to UniCompletion.
 */
package com.meituan.msc.common.support.java.util.concurrent;

abstract class CompletableFuture$BiCompletion<T, U, V> extends CompletableFuture$UniCompletion<T, V> {
}

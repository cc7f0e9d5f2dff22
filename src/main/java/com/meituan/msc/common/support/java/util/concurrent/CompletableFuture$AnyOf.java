/*
 * Completion subtype with no type parameters, run through Completion.run.
 */
package com.meituan.msc.common.support.java.util.concurrent;

class CompletableFuture$AnyOf extends CompletableFuture$Completion {
    @Override
    public final void fire() {
    }
}

/*
 * Completion subtype without type parameters, driven through Completion.run.
 */
package com.meituan.msc.common.support.java.util.concurrent;

final class CompletableFuture$CoCompletion extends CompletableFuture$Completion {
    @Override
    public final void fire() {
        throw null;
    }
}

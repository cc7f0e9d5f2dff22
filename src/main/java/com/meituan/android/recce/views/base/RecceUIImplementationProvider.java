package com.meituan.android.recce.views.base;

import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.events.RecceAppEventDispatcher;
import com.meituan.android.recce.views.base.registry.RecceViewManagerRegistry;

/**
 * Makes the UI implementation of a UI manager module. The batches run whole on the main thread,
 * so neither the event dispatcher nor a time left in the frame is needed to make one.
 */
public class RecceUIImplementationProvider {

    public RecceUIImplementation createUIImplementation(
            RecceContextHost recceContext,
            RecceViewManagerRegistry viewManagerRegistry,
            RecceAppEventDispatcher eventDispatcher,
            int minTimeLeftInFrameForNonBatchedOperationMs) {
        return new RecceUIImplementation(recceContext, viewManagerRegistry);
    }
}

/*
 * Coroutine exception handler for call coroutines. It only logs a failure under
 * ChannelIdRegistry.TAG, with the message prefixed and the throwable attached. It never rethrows.
 */
package com.sankuai.sailor.oversea.im.call;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;

import kotlin.coroutines.AbstractCoroutineContextElement;
import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineExceptionHandler;

public final class CallExceptionHandler extends AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    public CallExceptionHandler(CoroutineContext.Key key) {
        super(key);
    }

    @Override
    public final void handleException(CoroutineContext context, Throwable throwable) {
        // No CallResult or other callback is fired here, so a caller waiting on a failed coroutine
        // has to be told by other code.
        TunnelLogger.logFormattedThrowable(ChannelIdRegistry.TAG, androidx.appcompat.app.d.c(throwable, new StringBuilder("call coroutine exception: ")), throwable);
    }
}

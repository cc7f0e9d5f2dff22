/*
 * A result callback that only logs on success or failure and ignores the code, message and result.
 */
package com.sankuai.xm.im.notifier;

import com.google.android.datatransport.runtime.dagger.internal.d;
import com.sankuai.xm.im.ResultCallback;

/**
 * 只打印日志的空回调.
 */
public final class NoOpCallback implements ResultCallback<Object> {
    @Override
    public final void onFailure(final int i, final String s) {
        d.v("getEmptyCallbackInstance onFailure");
    }

    @Override
    public final void onSuccess(final Object o) {
        d.v("getEmptyCallbackInstance onSuccess");
    }
}

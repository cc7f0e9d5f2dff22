/*
 * WebView value callback that completes the wrapped RxJava subscriber when a result arrives. It
 * ignores the result string and never calls onNext.
 */
package com.meituan.android.knb.core.runtime;

import android.webkit.ValueCallback;

import rx.Subscriber;

public final class EvaluateCompletionCallback implements ValueCallback<String> {

    public final Subscriber<? super Void> callback;

    public EvaluateCompletionCallback(Subscriber<? super Void> callback) {
        this.callback = callback;
    }

    @Override
    public final void onReceiveValue(String s) {
        callback.onCompleted();
    }
}

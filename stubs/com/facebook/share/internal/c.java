// The app's own error end of the i18n text package fetch (RoutingManager asks for the package's
// config data and hands it to SignAction), which the minified build put under this Facebook SDK
// name: a failed fetch is logged, and the cached texts and their version stay as they were.
package com.facebook.share.internal;

import android.util.Log;

import rx.functions.Action1;

public final class c implements Action1<Throwable> {
    private final int kind;

    public c(int kind) {
        this.kind = kind;
    }

    @Override
    public void call(Throwable throwable) {
        Log.e("configCache", "fetching the text package config failed (" + kind + ")", throwable);
    }
}

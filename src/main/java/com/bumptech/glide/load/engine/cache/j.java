package com.bumptech.glide.load.engine.cache;

import com.meituan.android.mss.TypedPair;

/**
 * The progress listener of an MSS upload's file body (the app's own class under the name the
 * minified build gave it): the bytes sent so far go to the upload's callback.
 */
public final class j {
    public final TypedPair callback;

    public j(TypedPair callback) {
        this.callback = callback;
    }

    public final void a(long written, long total) {
        callback.onProgress(written, total);
    }
}

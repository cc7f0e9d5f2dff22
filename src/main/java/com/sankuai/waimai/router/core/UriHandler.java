/*
 * Lets subclasses route with UriRequest and UriCallback; the final e and d implement g's abstract
 * methods by delegating to shouldHandle and handleInternal.
 */
package com.sankuai.waimai.router.core;

/**
 * Handler written against UriRequest and UriCallback.
 */
public abstract class UriHandler extends g {

    public abstract boolean shouldHandle(UriRequest request);

    public abstract void handleInternal(UriRequest request, UriCallback callback);

    @Override
    public final boolean e(i request) {
        return shouldHandle(request);
    }

    @Override
    public final void d(i request, final f callback) {
        // A callback that is already a UriCallback passes through unchanged; any other f is
        // wrapped so that a() and onComplete still reach it as they were.
        if (callback instanceof UriCallback) {
            handleInternal(request, (UriCallback) callback);
            return;
        }
        handleInternal(request, new UriCallback() {
            @Override
            public void a() {
                callback.a();
            }

            @Override
            public void onComplete(int resultCode) {
                callback.onComplete(resultCode);
            }
        });
    }
}

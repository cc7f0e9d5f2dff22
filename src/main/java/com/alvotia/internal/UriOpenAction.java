/*
 * Stores two untyped objects that are cast only when used. openUri treats them as a Context and a
 * Uri and passes them, with the callback, to OrderListRedirector.redirectToOrderList. run treats
 * them as a LocationTracker and a RequestCallback for LocationTracker.dispatchRequest.
 */
package com.alvotia.internal;

import android.content.Context;
import android.net.Uri;

import com.sankuai.sailor.homepage.OnceRouteCallback;
import com.sankuai.sailor.homepage.OrderListRedirector;

public final class UriOpenAction implements DeferredTask {
    public final Object context;
    public final Object uri;

    public UriOpenAction(Object context, Object uri) {
        this.context = context;
        this.uri = uri;
    }

    public void openUri(OnceRouteCallback routeCallback) {
        OrderListRedirector.redirectToOrderList((Context) this.context, (Uri) this.uri, routeCallback);
    }

    @Override // com.alvotia.internal.DeferredTask
    public void run() {
        LocationTracker.dispatchRequest((LocationTracker) this.context, (RequestCallback) this.uri);
    }
}

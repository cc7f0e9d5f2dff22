package com.sankuai.waimai.router.core;

/**
 * Handler of requests: e() says whether it takes the request, d() handles it after the handler's
 * own interceptors ran.
 */
public abstract class g {
    protected a_2 interceptors;

    public abstract boolean e(i request);

    public abstract void d(i request, f callback);

    public g a(h interceptor) {
        if (interceptor != null) {
            if (interceptors == null) {
                interceptors = new a_2();
            }
            interceptors.b(interceptor);
        }
        return this;
    }

    public g b(h... list) {
        if (list != null) {
            for (h interceptor : list) {
                a(interceptor);
            }
        }
        return this;
    }

    /**
     * Hands a request it does not take on with callback.a(); otherwise runs its interceptors and
     * then d().
     */
    public void handle(final i request, final f callback) {
        if (!e(request)) {
            callback.a();
            return;
        }
        if (interceptors == null || interceptors.isEmpty()) {
            d(request, callback);
            return;
        }
        interceptors.a(request, new UriCallback() {
            @Override
            public void a() {
                d(request, callback);
            }

            @Override
            public void onComplete(int resultCode) {
                callback.onComplete(resultCode);
            }
        });
    }

    @Override
    public String toString() {
        return getClass().getSimpleName();
    }
}

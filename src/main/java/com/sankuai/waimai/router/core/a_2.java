package com.sankuai.waimai.router.core;

import java.util.ArrayList;
import java.util.List;

/**
 * Runs interceptors one after the other; each gets an {@link a} to hand the request on.
 */
public class a_2 implements h {
    private final List<h> interceptors = new ArrayList<>();

    public void b(h interceptor) {
        if (interceptor != null) {
            interceptors.add(interceptor);
        }
    }

    public boolean isEmpty() {
        return interceptors.isEmpty();
    }

    @Override
    public void a(i request, f callback) {
        new a(interceptors, 0, request, callback).a();
    }

    /**
     * Step callback of the chain: a() runs the next interceptor, or the final callback once the
     * chain is through.
     */
    public static class a implements UriCallback {
        private final List<h> interceptors;
        private final int index;
        private final i request;
        private final f callback;

        public a(List<h> interceptors, int index, i request, f callback) {
            this.interceptors = interceptors;
            this.index = index;
            this.request = request;
            this.callback = callback;
        }

        @Override
        public void a() {
            if (index < interceptors.size()) {
                interceptors.get(index).a(request, new a(interceptors, index + 1, request, callback));
            } else {
                callback.a();
            }
        }

        @Override
        public void onComplete(int resultCode) {
            callback.onComplete(resultCode);
        }
    }
}

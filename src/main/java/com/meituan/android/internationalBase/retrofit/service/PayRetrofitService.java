package com.meituan.android.internationalBase.retrofit.service;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.meituan.android.internationalBase.retrofit.another.RetrofitServiceManager;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.f;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

/**
 * Provide the creation of proxy.
 */
public final class PayRetrofitService {
    /**
     * Create the proxy of Retrofit interface which reports the request lifecycle to a callback.
     *
     * @param service the original Retrofit interface.
     * @param callback the callback used to deal with the result of request.
     * @param requestId the ID of request.
     * @param <S> the type of original Retrofit interface.
     * @return the proxy reporting to the callback.
     */
    @SuppressWarnings("unchecked")
    public static <S> S createProxy(Class<S> service, RequestCallback callback, int requestId) {
        // Uses the interface's own loader so the proxy type is visible wherever the interface is.
        ClassLoader classLoader = service.getClassLoader();
        Class[] interfaces = new Class[] { service };
        Object target = RetrofitServiceManager.getInstance().create(service);
        RequestProxyHandler<Object> handler = new RequestProxyHandler<>();
        handler.target = target;
        // Held weakly so a pending request does not keep an Activity or Fragment alive.
        handler.callbackRef = new WeakReference<RequestCallback>(callback);
        handler.requestId = requestId;
        return (S) Proxy.newProxyInstance(classLoader, interfaces, handler);
    }

    /**
     * Forwards calls to the real service and reports start, result and end of the request to the callback.
     */
    public static final class RequestProxyHandler<S> implements InvocationHandler {
        public S target;
        public WeakReference<RequestCallback> callbackRef;
        public int requestId;

        /**
         * Returns the callback, or a blank one when it is gone or its Activity/Fragment is no longer usable.
         */
        @NonNull
        public final RequestCallback getCallback() {
            // A cleared reference gets the shared blank instance; finishing screens get a fresh
            // one, equally inert.
            RequestCallback callback = this.callbackRef.get();
            if (callback == null) {
                return BlankCallback.getInstance();
            }
            if (callback instanceof Activity && ((Activity) callback).isFinishing()) {
                return new BlankCallback();
            }
            // isAdded is tested first, so getActivity is only reached while the Fragment is
            // attached.
            if (callback instanceof Fragment
                    && (!((Fragment) callback).isAdded()
                    || ((Fragment) callback).getActivity().isFinishing())) {
                return new BlankCallback();
            }
            return callback;
        }

        @Override
        public final Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
            // equals, hashCode and toString run on the handler, not on the real service.
            if (method.getDeclaringClass() == Object.class) {
                return method.invoke(this, args);
            }

            // Start is reported before the real method runs, so it precedes any result.
            getCallback().onRequestStart(requestId);
            Call call = (Call) method.invoke(target, args);
            call.k(new f() {
                @Override
                public void onFailure(final Call call, final Throwable t) {
                    // The callback is looked up again because the screen may have finished while
                    // the request was in flight.
                    RequestCallback callback = getCallback();
                    Throwable failure = t.getCause();
                    // Prefers the cause: an Exception cause is passed as is, a non-Exception cause
                    // is rewrapped with only its message.
                    Exception exception = failure instanceof Exception ? (Exception) failure : failure != null ? new Exception(failure.getMessage()) : t instanceof Exception ? (Exception) t : new Exception(t.getMessage());
                    callback.onRequestFail(requestId, exception);
                    callback.onRequestEnd(requestId);
                }

                @Override
                public void onResponse(final Call call, final Response response) {
                    RequestCallback callback = getCallback();
                    if (response.f()) {
                        callback.onRequestSucc(requestId, response.a());
                    } else {
                        callback.onRequestFail(requestId, new Exception(response.g()));
                    }
                    // End is reported after both success and failure.
                    callback.onRequestEnd(requestId);
                }
            });

            // The real call is returned, so callers get the same object the service produced.
            return call;
        }

        public static class BlankCallback implements RequestCallback {
            public static final class InstanceHolder {
                public static final BlankCallback INSTANCE = new BlankCallback();
            }

            private BlankCallback() {
            }

            public static BlankCallback getInstance() {
                return InstanceHolder.INSTANCE;
            }

            public void onRequestStart(int requestId) {
            }

            public void onRequestEnd(int requestId) {
            }

            public void onRequestSucc(int requestId, Object data) {
            }

            public void onRequestFail(int requestId, Exception e) {
            }
        }
    }
}

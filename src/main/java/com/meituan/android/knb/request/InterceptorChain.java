/*
 * Walks a shared list of request interceptors one position at a time. Each chain object fixes the
 * context, the list and the index of the next interceptor to try. proceed hands that interceptor a
 * new chain one step further on, so an interceptor that wants to defer calls proceed on the chain
 * it was given. A null result means no interceptor produced a response.
 */
package com.meituan.android.knb.request;

import androidx.annotation.NonNull;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.mtwebkit.MTWebResourceRequest;
import com.meituan.mtwebkit.MTWebResourceResponse;

import java.util.ArrayList;

public final class InterceptorChain {

    public final KnbContextImpl context;
    public final ArrayList<IKnbRequestInterceptor> interceptors;
    public final MTWebResourceRequest request;
    public final int index;


    public InterceptorChain(@NonNull KnbContextImpl context, @NonNull ArrayList<IKnbRequestInterceptor> interceptors, @NonNull MTWebResourceRequest request, int index) {
        this.context = context;
        this.interceptors = interceptors;
        this.request = request;
        this.index = index;
    }

    public MTWebResourceResponse proceed(MTWebResourceRequest newRequest) {
        // Past the end of the list there is nothing left to try, so null is returned; for example,
        // with two interceptors the chain at index 2 stops here.
        if (index >= interceptors.size()) {
            return null;
        }
        IKnbRequestInterceptor interceptor = interceptors.get(index);
        InterceptorChain next = new InterceptorChain(context, interceptors, newRequest, index + 1);
        try {
            // A non-matching interceptor is skipped by recursing into the next chain with the same
            // request. An exception from matches or intercept is logged and yields null, so later
            // interceptors are not tried from this point.
            return interceptor.matches(newRequest)? interceptor.intercept(next) : next.proceed(newRequest);
        }catch (Exception exception){
            KnbLog.error(context,"knb_request","KnbInterceptorChainWithIndex","intercept chain proceed failed", exception);
        }
        return null;
    }

    /**
     * Returns the request this chain was built with, which intercept implementations pass back
     * into proceed to defer.
     */
    public MTWebResourceRequest getRequest() {
        return request;
    }
}

/*
 * Contract for one step of a resource interception chain. matches says whether the step applies,
 * intercept returns a response or defers through the chain, and priority ranks the step from
 * DOM_CACHE (1) to NETWORK (4).
 */
package com.meituan.android.knb.request;

import com.meituan.mtwebkit.MTWebResourceRequest;
import com.meituan.mtwebkit.MTWebResourceResponse;

public interface IKnbRequestInterceptor {
    boolean matches(MTWebResourceRequest request);
    MTWebResourceResponse intercept(InterceptorChain chain);
    PRIORITY          priority();
    enum PRIORITY implements Comparable<PRIORITY>{
        DOM_CACHE(1),
        DOC_PREFETCH(2),

        OFFLINE(3),

        NETWORK(4);

        public final int value;


        PRIORITY(int value){
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }
}

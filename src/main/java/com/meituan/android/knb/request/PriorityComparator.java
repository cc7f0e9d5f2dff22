/*
 * Sorts interceptors by ascending priority value, so DOM_CACHE (1) comes before NETWORK (4). A
 * null first argument always compares lower.
 */
package com.meituan.android.knb.request;

import java.util.Comparator;

public final class PriorityComparator implements Comparator<IKnbRequestInterceptor> {
    @Override
    public int compare(IKnbRequestInterceptor o1, IKnbRequestInterceptor o2) {
        return o1 == null? -1 : o2 == null? 1: Integer.compare(o1.priority().getValue(), o2.priority().getValue());
    }

}

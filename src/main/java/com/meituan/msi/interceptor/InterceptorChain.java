/*
 * Drives a request through an ordered list of Interceptor2 steps and then calls the API itself.
 * create assembles and sorts the list. Each proceed hands the interceptor at the current index a
 * new chain one position further on. An interceptor therefore continues by calling proceed on the
 * chain it received, or stops by returning without doing so. Chains made from one create share the
 * interceptor list and copy the attributes reference forward.
 */
package com.meituan.msi.interceptor;

import com.meituan.msi.MsiContext;
import com.meituan.msi.api.ApiProvider;
import com.meituan.msi.api.ApiRequest;
import com.meituan.msi.api.ApiResponse;
import com.meituan.msi.bean.ApiException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public final class InterceptorChain {
    public final ArrayList interceptors;

    public final int index;

    public final ApiRequest<?> request;
    public HashMap attributes;

    public InterceptorChain(int i, ApiRequest request, ArrayList arrayList) {
        this.index = i;
        this.request = request;
        this.interceptors = arrayList;
    }

    public static InterceptorChain create(ApiRequest request, ArrayList arrayList, ApiProvider apiAttacher) {
        ArrayList arrayList2 = new ArrayList();
        arrayList2.add(new ApiAttachInterceptor(apiAttacher));
        MsiContext.prepare();
        if (!(arrayList == null || arrayList.isEmpty())) {
            arrayList2.addAll(arrayList);
        }
        arrayList2.add(new BodyCheckInterceptor());
        arrayList2.add(new PermissionInterceptor(request));
        // The sort is stable and ascending. With built-ins at 20, 30 and 40, a custom interceptor
        // with priority 25 runs between attaching and the body check, and one with priority 20
        // runs after ApiAttachInterceptor.
        Collections.sort(arrayList2, new PriorityComparator(0));
        return new InterceptorChain(0, request, arrayList2);
    }

    public final ApiResponse<?> proceed(ApiRequest<?> apiRequest) throws ApiException {
        if (this.index < this.interceptors.size()) {
            InterceptorChain i = new InterceptorChain(this.index + 1, apiRequest, this.interceptors);
            i.attributes = this.attributes;
            return ((Interceptor2) this.interceptors.get(this.index)).intercept(i);
        } else if (apiRequest.getApiCall() == null) {
            throw new ApiException("defaultCall is null");
        } else {
            HashMap hashMap = this.attributes;
            // The middleware stored under the request name is passed along, or null when no
            // attributes were set.
            return apiRequest.getApiCall().a(hashMap == null ? null : (a_2) hashMap.get(apiRequest.getName()), apiRequest, apiRequest.callback());
        }
    }

    public final ApiRequest<?> getRequest() {
        return this.request;
    }

    public final void setAttributes(HashMap hashMap) {
        this.attributes = hashMap;
    }
}

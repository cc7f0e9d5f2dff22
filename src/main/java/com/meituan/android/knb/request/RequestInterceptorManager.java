/*
 * Each page gets its own manager, whose constructor builds four interceptors and sorts them, so
 * priority rather than the order of insertion decides which one answers first. intercept runs a
 * fresh InterceptorChain from index 0 over that list. isEnabled reads the interceptor switch and
 * the blacklist from the context's configs. intercept itself does not consult isEnabled.
 */
package com.meituan.android.knb.request;

import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.protocol.KnbPage;
import com.meituan.android.knb.request.config.RequestBlacklistConfig;
import com.meituan.android.knb.request.config.RequestInterceptorConfig;
import com.meituan.android.knb.request.interceptor.DocPrefetchInterceptor;
import com.meituan.android.knb.request.interceptor.DomCacheInterceptor;
import com.meituan.android.knb.request.interceptor.NetworkInterceptor;
import com.meituan.android.knb.request.interceptor.OfflineInterceptor;
import com.meituan.mtwebkit.MTWebResourceRequest;
import com.meituan.mtwebkit.MTWebResourceResponse;

import java.util.ArrayList;
import java.util.Collections;

/**
 * The request interceptors of one page, sorted by priority. A main-frame request goes down their
 * chain while the request config turns interception on and the page's url set is not
 * blacklisted.
 */
public final class RequestInterceptorManager {

    public final KnbContextImpl context;
    public final ArrayList<IKnbRequestInterceptor> interceptors = new ArrayList<>();

    public RequestInterceptorManager(KnbContextImpl context) {
        this.context = context;
        this.interceptors.add(new DomCacheInterceptor(context));
        this.interceptors.add(new DocPrefetchInterceptor(context));
        this.interceptors.add(new OfflineInterceptor(context));
        this.interceptors.add(new NetworkInterceptor(context));
        // Collections.sort is stable, so interceptors with equal priority keep the order in which
        // they were added above.
        Collections.sort(this.interceptors, new PriorityComparator());
    }

    public boolean isEnabled() {
        // A freshly constructed config stands in when the context has none, so both checks always
        // have an object to call.
        if (!this.context.getOrDefault(RequestInterceptorConfig.class, new RequestInterceptorConfig())
                .getInterceptorEnabled()) {
            return false;
        }
        // Without startup params the url set id is null, and that null is passed on to the
        // blacklist check as is.
        KnbPage page = this.context.getStartupParams();
        String urlSetId = page == null ? null : page.getKnbUid();
        return !this.context.getOrDefault(RequestBlacklistConfig.class, new RequestBlacklistConfig())
                .isBlacklisted(urlSetId);
    }

    public MTWebResourceResponse intercept(MTWebResourceRequest request) {
        // A new chain is created per request, so no chain position carries over from one request
        // to the next.
        return new InterceptorChain(this.context, this.interceptors, request, 0).proceed(request);
    }
}

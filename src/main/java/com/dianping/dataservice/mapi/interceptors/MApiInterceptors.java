package com.dianping.dataservice.mapi.interceptors;

import com.dianping.dataservice.Listener;
import com.dianping.dataservice.mapi.MApiCacheableRequest;
import com.dianping.dataservice.mapi.MApiResponse;
import com.dianping.dataservice.mapi.impl.DefaultMApiService;

import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The interceptors that every mapi request's failure goes through after its own one: the first
 * that handles the failure keeps it from the listener.
 */
public final class MApiInterceptors {

    public static final MApiInterceptors INSTANCE = new MApiInterceptors();

    public final CopyOnWriteArrayList<Interceptor> interceptors = new CopyOnWriteArrayList<>();

    public static MApiInterceptors getInstance() {
        return INSTANCE;
    }

    /**
     * The live list: interceptors are registered by adding to it.
     */
    public CopyOnWriteArrayList<Interceptor> getInterceptors() {
        return interceptors;
    }

    public interface Interceptor {
        /**
         * True when the interceptor has handled the failed response itself.
         */
        boolean intercept(DefaultMApiService service, MApiCacheableRequest request,
                          Listener<MApiCacheableRequest, MApiResponse> handler, MApiResponse response);
    }
}

/*
 * Builds the service object for a subclass from its base URL and a fixed chain of interceptors.
 * When HttpUrl.m rejects the value from getBaseUrl, a platform host plus a business path is used
 * instead. Interceptors are added in a set order, the product host is recorded in the LogUtils.a
 * list, and a Gson converter that uses its own BaseResponse deserializer is attached. Subclasses
 * supply getBaseUrl and may override callFactoryType, while create is final so the assembly order
 * stays fixed.
 */
package com.sankuai.sailor.infra.base.network.retrofit;

import android.util.Pair;

import com.google.gson.GsonBuilder;
import com.sankuai.meituan.retrofit2.HttpUrl;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.LogUtils;
import com.sankuai.meituan.retrofit2.o0;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.impl.AppProviders;
import com.sankuai.sailor.infra.base.network.interceptor.CurrencyInterceptor;
import com.sankuai.sailor.infra.base.network.interceptor.ErrorMessageInterceptor;
import com.sankuai.sailor.infra.base.network.interceptor.RetryInterceptor;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;
import com.sankuai.sailor.infra.provider.ProviderHub;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRetrofitService extends LazyHolder {
    /**
     * Public and mutable, and it holds only what the latest create call put in, since create
     * clears it first.
     */
    public final ArrayList<Interceptor> interceptors = new ArrayList<>();

    public BaseRetrofitService() {
        this(null);
    }

    /**
     * May be null, because the no-argument constructor passes null, so create checks for null and
     * empty before use.
     */
    public BaseRetrofitService(List<ServiceDomain> converters) {
        this.converters = converters;
    }

    public abstract String getBaseUrl();

    public List<ServiceDomain> converters;

    @Override
    public final Object create() {
        String baseUrl = getBaseUrl();
        // This fallback applies when HttpUrl.m returns null for the subclass URL. The host comes
        // from the location provider's product URL pair and the path from the baseline props, and
        // the cast assumes that provider implements UrlConfigProvider.
        if (HttpUrl.m(baseUrl) == null) {
            Pair<String, String> urlInfo = ((AppProviders.UrlConfigProvider) ProviderHub.getInstance().getLocationProvider()).getProductUrl();
            String platHost = CompassUtil.getPlatformHost(urlInfo.first, urlInfo.second);
            boolean initialized = BaselineState.initialized;
            String bizPath = ((SailorInit.SailorProps) BaselineState.getProps()).apiHostProps().bizPath();
            baseUrl = platHost + bizPath;
        }
        // A compass change resets this holder (RetrofitManager.releaseAll): the rebuild starts
        // from an empty list, or every step would run once more per change.
        interceptors.clear();
        // 错误处理
        interceptors.add(new ErrorMessageInterceptor());
        // The order matters: error and retry handling come first, then router-provided
        // interceptors, then currency, with the two signing interceptors last.
        interceptors.add(new RetryInterceptor());

        Interceptor signWait = (Interceptor) com.sankuai.waimai.router.a_2.e(Interceptor.class, "interceptor_sign");
        Interceptor ec2sign = (Interceptor) com.sankuai.waimai.router.a_2.e(Interceptor.class, "interceptor_mtguard_sign");
        // 对外拦截器
        List<Interceptor> externalInterceptors = com.sankuai.waimai.router.a_2.a(Interceptor.class);
        if (externalInterceptors != null && externalInterceptors.size() > 0) {
            for (Interceptor interceptor : externalInterceptors) {
                if (interceptor == null) continue;
                // Matching by class keeps the router's list from adding either signing interceptor
                // in the middle, because each is appended once at the end instead.
                if (signWait != null && signWait.getClass() == interceptor.getClass()) continue;
                if (ec2sign != null && ec2sign.getClass() == interceptor.getClass()) continue;
                interceptors.add(interceptor);
            }
        }

        // currency
        interceptors.add(new CurrencyInterceptor());
        if (signWait != null) {
            interceptors.add(signWait);
        }
        if (ec2sign != null) {
            interceptors.add(ec2sign);
        }

        ArrayList<String> logHosts = LogUtils.a();
        Pair<String, String> productUrl = ((AppProviders.UrlConfigProvider) ProviderHub.getInstance().getLocationProvider()).getProductUrl();
        String productHost = CompassUtil.getPlatformHost(productUrl.first, productUrl.second);
        // The contains check stops repeated create calls from adding the same product host again.
        if (!logHosts.contains(productHost)) {
            LogUtils.a().add(productHost);
        }

        // 构建Retrofit
        o0.e builder = new o0.e().e(baseUrl);
        builder.a(com.sankuai.meituan.retrofit2.adapter.rxjava.e.d());

        GsonBuilder gsonBuilder = new GsonBuilder();
        // The adapter must be registered before gsonBuilder.create is called, because the Gson
        // built there does not see adapters registered afterwards.
        gsonBuilder.registerTypeAdapter(BaseResponse.class, new BaseResponse.BaseResponseDeserializer());
        if (converters != null && !converters.isEmpty()) {
            for (ServiceDomain serviceDomain : converters) {
            }
        }
        builder.b(com.sankuai.meituan.retrofit2.converter.gson.a_2.e(gsonBuilder.create()));
        // The string from callFactoryType is passed straight to the builder, and subclasses can
        // override the default "oknv".
        builder.h(callFactoryType());

        if (!interceptors.isEmpty()) {
            builder.d(interceptors);
        }

        return builder.f();
    }

    public String callFactoryType() {
        return "oknv";
    }
}

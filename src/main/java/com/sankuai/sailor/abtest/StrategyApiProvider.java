/*
 * Builds the StrategyApi service once and caches it in apis keyed by its Class, until clearApis
 * empties the map on a compass change. Each build takes its base URL from the A/B strategy adapter
 * at that moment and uses a Gson converter with ABBaseResponse's deserializer registered.
 */
package com.sankuai.sailor.abtest;

import com.dianping.nvtunnelkit.logger.NetUtils;
import com.google.gson.GsonBuilder;
import com.sankuai.meituan.retrofit2.o0;
import com.sankuai.sailor.abtest.model.ABBaseResponse;
import com.sankuai.sailor.task.ABStrategyTask;

import java.util.HashMap;

/**
 * 负责配置并创建策略请求API
 */
public final class StrategyApiProvider {

    public final HashMap apis;

    public StrategyApiProvider() {
        apis = new HashMap(1);
    }

    public static StrategyApiProvider getInstance() {
        return StrategyApiProvider.SingletonHolder.INSTANCE;
    }

    public void clearApis() {
        apis.clear();
    }

    public Object getStrategyApi() {
        {
            Class serviceClass = StrategyApi.class;
            Object ins = apis.get(serviceClass);
            if (ins == null) {

                o0.e builder = new o0.e().e(((ABStrategyTask.ABStrategyAdapter) NetUtils.getAbStrategyProvider()).getRequestUrl());
                builder.a(com.sankuai.meituan.retrofit2.adapter.rxjava.e.d());
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.registerTypeAdapter(ABBaseResponse.class, new ABBaseResponse.BaseResponseDeserializer());
                builder.b(com.sankuai.meituan.retrofit2.converter.gson.a_2.e(gsonBuilder.create()));
                builder.h("");
                // A rebuild after clearApis picks up whatever URL the adapter returns at that
                // moment; the instance is cached before it is returned, so later calls reuse it.
                ins = builder.f().e(serviceClass);
                apis.put(serviceClass, ins);
            }
            return ins;
        }
    }

    public static final class SingletonHolder {

        public static final StrategyApiProvider INSTANCE = new StrategyApiProvider();
    }
}

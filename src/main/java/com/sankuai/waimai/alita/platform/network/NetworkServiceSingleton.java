/*
 * Builds an ApiClient from a subclass's base URL and Gson instance, adding an RxJava call adapter,
 * a Gson converter and the call factory that ServiceRegistry returns for the key "oknv".
 */
package com.sankuai.waimai.alita.platform.network;

import com.dianping.nvnetwork.tnold.zip.hpack.RetrofitBuilders;
import com.google.gson.Gson;
import com.meituan.android.singleton.LazySingleton;
import com.meituan.android.singleton.ServiceRegistry;
import com.sankuai.meituan.retrofit2.ApiClient;
import com.sankuai.meituan.retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import com.sankuai.meituan.retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络相关的基础类
 */
public abstract class NetworkServiceSingleton extends LazySingleton {

    /**
     * Final, so subclasses can change only the URL and the Gson instance through the two abstract
     * getters, never the adapter, converter or call factory.
     */
    @Override
    public final Object create() {
        ApiClient.Builder builder = RetrofitBuilders.newBuilder(getUrl());

        builder.addCallAdapterFactory(RxJavaCallAdapterFactory.create());
        builder.addConverterFactory(GsonConverterFactory.create(getGson()));
        builder.setCallFactory(ServiceRegistry.getCallFactory("oknv"));

        return builder.build();
    }

    public abstract String getUrl();

    public abstract Gson getGson();
}

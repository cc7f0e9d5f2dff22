/*
 * Sends one keyCount batch to the i18n log endpoint per report call. It runs a KeyReportTask on
 * the RxJava IO scheduler and delivers the Boolean outcome to the given subscriber on the Android
 * main thread.
 */
package com.sankuai.sailor.infra.commons.i18nKeyReport;

import com.meituan.metrics.traffic.reflection.OkHttp3Wrapper;
import com.sankuai.sailor.infra.base.network.interceptor.okhttp3.ErrorReportInterceptor;

import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class I18nKeyReportClient {

    /**
     * Built once when the class loads and shared by every KeyReportTask. The interceptors added by
     * OkHttp3Wrapper come before ErrorReportInterceptor in the chain.
     */
    public static final OkHttpClient client;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        OkHttp3Wrapper.addInterceptorToBuilder(builder);
        client = builder
                .connectTimeout(60, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addInterceptor(new ErrorReportInterceptor())
                .retryOnConnectionFailure(true)
                .build();
    }

    public static void report(final String projectId, final String namespace, final Map<String, Object> keyCount, ReportSubscriber subscriber) {
        // fromCallable runs the task only once subscribed. An exception from call reaches the
        // subscriber's onError, and a failed response arrives as onNext(false).
        Observable.fromCallable(new KeyReportTask(projectId, namespace, keyCount))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }
}

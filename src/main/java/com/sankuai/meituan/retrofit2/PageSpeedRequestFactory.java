/*
 * Request factory whose create returns the object it was given, cast to RetrofitRequest: either a
 * request passed in directly or the task MetricsSpeedMeterTask creates for a transaction name.
 */
package com.sankuai.meituan.retrofit2;

import com.meituan.metrics.speedmeter.MetricsSpeedMeterTask;

public final class PageSpeedRequestFactory implements RequestFactory {

    public final Object delegate;

    public PageSpeedRequestFactory(RetrofitRequest request) {
        delegate = request;
    }

    public PageSpeedRequestFactory(String transactionName) {
        delegate = MetricsSpeedMeterTask.createPageSpeedMeterTask(transactionName);
    }

    @Override
    public RetrofitRequest create() {
        return (RetrofitRequest) delegate;
    }
}

/*
 * Startup source that waits for the offline module to preload its package, then emits one value
 * and completes. StartupPipeline wraps it with subscribeOn and cache, so all consumers share one
 * preload. The nested ResponseMapper does not touch the container or this flow.
 */
package com.meituan.android.knb.core.runtime;

import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.offline.OfflineModule;
import com.meituan.android.knb.protocol.KnbModule;
import com.meituan.android.knb.protocol.KnbModuleType;
import com.sankuai.sailor.common.page.network.CommonListResponse;
import com.sankuai.sailor.homepage.k3.utils.I18nStrings;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * Emits the offline bundle result to a subscriber; its ResponseMapper maps a BaseResponse to a
 * CommonListResponse.
 */
public final class OfflineBundleLoader implements Observable.OnSubscribe {

    public final Object container;

    public OfflineBundleLoader(Object container) {
        this.container = container;
    }

    /** Maps a BaseResponse to a CommonListResponse. */
    public static final class ResponseMapper implements Func1 {

        @Override
        public Object call(Object arg0) {
            // A null response becomes an error with code -1 and the default message. A response
            // without data becomes an error with its code and msg. Otherwise the data object is
            // returned with the response's code and msg copied onto it.
            BaseResponse response = (BaseResponse) arg0;
            android.os.Process.setThreadPriority(-8);
            CommonListResponse cardListResponse;
            if (response == null) {
                cardListResponse = CommonListResponse.error(-1, I18nStrings.getDefaultErrorMessage());
            } else {
                cardListResponse = (CommonListResponse) response.data;
                if (cardListResponse == null) {
                    cardListResponse = CommonListResponse.error(response.code, response.msg);
                } else {
                    cardListResponse.code = response.code;
                    cardListResponse.msg = response.msg;
                }
            }
            android.os.Process.setThreadPriority(10);
            return cardListResponse;
        }
    }

    @Override
    public void call(Object sub) {
        // The container given at construction must be a KnbContextImpl and the argument an rx
        // Subscriber, or these casts throw.
        Observer subscriber = (Subscriber) sub;
        KnbContextImpl container = (KnbContextImpl) this.container;
        KnbLog.g(container, "knb_core", "StartupTask", "start get offline bundle");
        KnbModule module = container.getModule(KnbModuleType.KNB_OFFLINE);
        // Without an offline module it still emits null and completes, so zips waiting on the
        // bundle are not held up.
        if (!(module instanceof OfflineModule)) {
            KnbLog.i("knb_core", "StartupTask", "end get offline bundle");
            subscriber.onNext(null);
            subscriber.onCompleted();
            return;
        }
        ((OfflineModule) module).preloadPackage(success -> {
            KnbLog.i("knb_core", "StartupTask", "end get offline bundle");
            subscriber.onNext(success);
            subscriber.onCompleted();
        });
    }
}

/*
 * Reports the user's locale to the server whenever the locale changes, either manually through
 * LocaleChangeDispatcher or from the system through I18nManager. Both callbacks skip the request
 * and only log when the user id is empty or "-1", which the log text treats as not logged in.
 * Otherwise they subscribe to buildReportObservable on the holder's instance. Manual changes use
 * QuietLocaleReportSubscriber, and system changes use LocaleReportSubscriber, which logs the
 * outcome.
 */
package com.sankuai.sailor.infra.base.i18n;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.infra.base.network.retrofit.LocaleApi;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;
import com.sankuai.sailor.infra.commons.utils.AppIdentityUtil;

import rx.Observable;

/**
 * 用于在语言切换完成时上报当前语言
 */
public final class LocaleReporter implements LocaleChangeDispatcher.LocaleChangeListener, I18nManager.SystemLocaleListener {

    public static final class InstanceHolder {
        public static final LocaleReporter INSTANCE = new LocaleReporter();
    }

    @Override
    public final void onLocaleChanged(String localeText) {
        boolean initialized = BaselineState.initialized;
        String uid = BaselineState.getEnvironment().getUserId();
        // The localeText argument is only logged; the request itself does not carry it.
        if (TextUtils.isEmpty(uid) || TextUtils.equals(uid, "-1")) {
            TunnelLogger.logFormattedWithTag("LocaleReport", "切换语言成功，当前语言：{0}，用户未登录，取消locale语言上报", localeText);
        } else {
            InstanceHolder.INSTANCE.buildReportObservable().subscribe(new QuietLocaleReportSubscriber());
        }
    }

    @Override
    public final void onSystemLocaleChanged(String localeText) {
        boolean initialized = BaselineState.initialized;
        String uid = BaselineState.getEnvironment().getUserId();
        if (TextUtils.isEmpty(uid) || TextUtils.equals(uid, "-1")) {
            TunnelLogger.logFormattedWithTag("LocaleReport", "切换系统语言成功，当前系统语言：{0}，用户未登录，取消locale语言上报", localeText);
        } else {
            InstanceHolder.INSTANCE.buildReportObservable().subscribe(new LocaleReportSubscriber());
        }
    }

    /**
     * Merchant, partner and BD apps call reportLocaleB, which takes no language argument. All
     * other apps also send I18nManager's system locale. Both requests carry the user id and the
     * app region.
     */
    public final Observable<BaseResponse<String>> buildReportObservable() {
        if (AppIdentityUtil.isMerchantApp() || AppIdentityUtil.isPartnerApp() || AppIdentityUtil.isBdApp()) {
            LocaleApi api = RequestManager.createApi(LocaleApi.class);
            boolean initialized = BaselineState.initialized;
            // The request runs on the RxJava io scheduler and its result is delivered on the
            // Android main thread, so the subscriber's callbacks run there.
            return api.reportLocaleB(
                            BaselineState.getEnvironment().getUserId(),
                            1,
                            androidx.collection.d.a(),
                            BaselineState.getEnvironment().getAppRegion())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        } else {
            LocaleApi api = RequestManager.createApi(LocaleApi.class);
            boolean initialized = BaselineState.initialized;

            // The system locale is read when the observable is built, not when the result arrives.
            return api.reportLocale(
                            BaselineState.getEnvironment().getUserId(),
                            1,
                            androidx.collection.d.a(),
                            BaselineState.getEnvironment().getAppRegion(),
                            I18nManager.getInstance().getSystemLocale())
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
    }
}

/*
 * Reports the user's app locale, app region and current language tag to the server when the app
 * locale or the system locale changes, by implementing both listener interfaces. Each callback
 * reads the user id from BaselineState and sends the request only when the id is non-empty and not
 * "-1"; otherwise it logs that the report was skipped. The request is subscribed on the io
 * scheduler and observed on the main thread, where an observer for that kind of change logs the
 * outcome. reportLocale2 builds the same request without the login check and leaves subscribing to
 * the caller.
 */
package com.sankuai.sailor.baseadapter.i18n;

import android.text.TextUtils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.i18n.I18nManager;
import com.sankuai.sailor.infra.base.i18n.LocaleChangeDispatcher;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.infra.base.network.retrofit.LocaleApi;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 语言上报管理器
 *
 * 1、监听i18n的appLocale或者语言的改变
 * 2、通知Server端
 */
public final class LocaleReporter implements LocaleChangeDispatcher.LocaleChangeListener, I18nManager.SystemLocaleListener {

    @Override
    public final void onLocaleChanged(String locale) {
        String userId = BaselineState.getEnvironment().getUserId();
        if (!TextUtils.isEmpty(userId) && !TextUtils.equals(userId, "-1")) {
            TunnelLogger.logRawTagged("LocaleReportManager","reporting app Locale to Server");
            // The locale argument is not sent. All values come from the environment and
            // I18nManager, and the only difference from onSystemLocaleChanged is the observer that
            // receives the result.
            RequestManager.createApi(LocaleApi.class)
                    .reportLocale(BaselineState.getEnvironment().getUserId(), 1, BaselineState.getEnvironment().getAppLocale(), BaselineState.getEnvironment().getAppRegion(), I18nManager.getCurrent().toLanguageTag())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new AppLocaleReportObserver());
        } else {
            //接口只上报已登录用户的语言
            TunnelLogger.logFormattedWithTag("LocaleReport","切换语言成功，当前语言：{0}，用户未登录，取消locale语言上报",locale);
        }
    }

    @Override
    public final void onSystemLocaleChanged(String locale) {
        String userId = BaselineState.getEnvironment().getUserId();
        if (!TextUtils.isEmpty(userId) && !TextUtils.equals(userId, "-1")) {
            TunnelLogger.logRawTagged("LocaleReportManager","reporting app Locale to Server");
            RequestManager.createApi(LocaleApi.class)
                    .reportLocale(BaselineState.getEnvironment().getUserId(), 1, BaselineState.getEnvironment().getAppLocale(), BaselineState.getEnvironment().getAppRegion(), I18nManager.getCurrent().toLanguageTag())
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new SystemLocaleReportObserver());
        } else {
            //接口只上报已登录用户的语言
            TunnelLogger.logFormattedWithTag("LocaleReport","切换系统语言成功，当前系统语言：{0}，用户未登录，取消locale语言上报",locale);
        }
    }

    /**
     * Unlike the two listener callbacks, this method checks nothing about login, and it writes its
     * log line when it is called rather than when a caller subscribes.
     */
    public final Observable<BaseResponse<String>> reportLocale2() {
        TunnelLogger.logRawTagged("LocaleReportManager","reporting app Locale to Server");
        return RequestManager.createApi(LocaleApi.class)
                .reportLocale(BaselineState.getEnvironment().getUserId(), 1, BaselineState.getEnvironment().getAppLocale(), BaselineState.getEnvironment().getAppRegion(), I18nManager.getCurrent().toLanguageTag())
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Holder idiom: INSTANCE is created during Holder's class initialisation, the first time
     * Holder is accessed, and that single reporter is shared.
     */
    public static final class Holder {
        public static final LocaleReporter INSTANCE = new LocaleReporter();
    }
}

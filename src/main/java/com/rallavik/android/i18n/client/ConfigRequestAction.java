/*
 * Receives a TextPackage and requests its config data only when the package version is newer than
 * the version the MLocale provider stored. The request goes to the package URL with the region,
 * city and app id values, runs on the io scheduler, and delivers on the main thread to a
 * ConfigCacheAction. That action saves the result. Request errors reach an empty handler and are
 * dropped.
 */
package com.rallavik.android.i18n.client;

import android.app.Application;

import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.client.manager.I18nManager;
import com.rallavik.android.i18n.client.model.TextPackage;
import com.rallavik.android.i18n.client.service.I18nApi;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public final class ConfigRequestAction implements Action1<TextPackage> {

    public final Application application;
    public ConfigRequestAction(Application application) {
        this.application = application;
    }
    @Override
    public void call(TextPackage textPackage) {
        // A null package skips the request, and so does a version at or below the stored one. For
        // example, stored 3 with package 3 does nothing, while package 4 fetches.
        if (textPackage != null && textPackage.getVersion() > MLocale.getProvider().getConfigVersion()) {
            String url = textPackage.getUrl();
            I18nManager.getInstance()
                    .createService(I18nApi.class)
                    .getConfigData(url, I18nFacade.getRegion2(), I18nFacade.getCityId4(), I18nFacade.getAppId4())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new ConfigCacheAction(textPackage, application), new Action1<Throwable>() {
                        @Override
                        public void call(Throwable throwable) {
                        }
                    });
        }
    }
}

/*
 * Wraps the remote phone API in observables that run on the io scheduler and deliver on the main
 * thread. One looks up the country calling code for a region, and two ask the server whether a
 * phone number is valid for a calling code. Each request sends the city and app id values, and the
 * validity requests also send the region. Missing response data maps to -1 for the code lookup and
 * to false for the validity checks.
 */
package com.rallavik.android.i18n.client;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.manager.I18nManager;
import com.rallavik.android.i18n.client.model.I18nBaseResponse;
import com.rallavik.android.i18n.client.service.I18nRemotePhoneApi;

import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public final class RemotePhoneClient {

    public static Observable<Integer> getCountryCallingCode(@NonNull String region) {
        // An empty region returns -1 at once without a request. A null response or null data also
        // gives -1, so callers cannot tell these cases apart.
        if (TextUtils.isEmpty(region)) {
            return Observable.just(-1);
        }
        // The region is upper-cased with Locale.ENGLISH so the result does not depend on the
        // device locale; a Turkish locale, for instance, would turn "i" into a dotted capital.
        return I18nManager.getInstance().createService(I18nRemotePhoneApi.class)
                .getCountryCallingCodeByRegion(region.toUpperCase(Locale.ENGLISH), I18nFacade.getCityId4(), I18nFacade.getAppId4())
                .map(new Func1<I18nBaseResponse<Integer>, Integer>() {
                    @Override
                    public Integer call(I18nBaseResponse<Integer> response) {
                        if (response != null && response.data != null) {
                            return response.data;
                        } else {
                            return -1;
                        }
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Boolean> isValidPhoneSimple(int countryCallingCode, @NonNull String phone) {
        // An empty phone yields false without a request.
        if (TextUtils.isEmpty(phone)) {
            return Observable.just(false);
        }
        // The simple and full variants call different endpoints and use separate mappers, both of
        // which map a null response or null data to false.
        return I18nManager.getInstance().createService(I18nRemotePhoneApi.class)
                .isValidPhoneByCountryCallingCodeSimple(phone, countryCallingCode, I18nFacade.getRegion2(), I18nFacade.getCityId4(), I18nFacade.getAppId4())
                .map(new ValidPhoneMapper())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public static Observable<Boolean> isValidPhone(int countryCallingCode, @NonNull String phone) {
        if (TextUtils.isEmpty(phone)) {
            return Observable.just(false);
        }
        return I18nManager.getInstance().createService(I18nRemotePhoneApi.class)
                .isValidPhoneByCountryCallingCode(phone, countryCallingCode, I18nFacade.getRegion2(), I18nFacade.getCityId4(), I18nFacade.getAppId4())
                .map(new ValidPhoneCodeMapper())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}

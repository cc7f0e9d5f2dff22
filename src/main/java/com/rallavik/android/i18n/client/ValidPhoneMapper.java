/*
 * Maps a simple phone-validity response to its Boolean data, treating a null response or null data
 * as false.
 */
package com.rallavik.android.i18n.client;

import com.rallavik.android.i18n.client.model.I18nBaseResponse;

import rx.functions.Func1;

public final class ValidPhoneMapper implements Func1<I18nBaseResponse<Boolean>, Boolean> {
    @Override
    public Boolean call(I18nBaseResponse<Boolean> response) {
        if (response != null && response.data != null) {
            return response.data;
        } else {
            return false;
        }
    }
}

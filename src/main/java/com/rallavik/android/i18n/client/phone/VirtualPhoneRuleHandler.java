package com.rallavik.android.i18n.client.phone;

import android.app.Application;

import com.rallavik.android.i18n.client.model.I18nBaseResponse;
import com.rallavik.android.i18n.client.model.VirtualPhoneNumberRule;

import rx.functions.Func1;

/**
 * Turns the service's answer into the virtual number rules: rules that came are saved for the
 * next start, otherwise the saved ones (or none) are used.
 */
public final class VirtualPhoneRuleHandler implements Func1<I18nBaseResponse<VirtualPhoneNumberRule[]>, VirtualPhoneNumberRule[]> {
    public final Application application;

    public VirtualPhoneRuleHandler(Application application) {
        this.application = application;
    }

    @Override
    public VirtualPhoneNumberRule[] call(I18nBaseResponse<VirtualPhoneNumberRule[]> response) {
        if (response != null && response.isSuccess() && response.data != null) {
            PhoneNumberRuleCache.saveRules(application, response.data);
            return response.data;
        }
        return savedRules(application);
    }

    public static VirtualPhoneNumberRule[] savedRules(Application application) {
        VirtualPhoneNumberRule[] saved = PhoneNumberRuleCache.loadRules(application);
        return saved != null ? saved : new VirtualPhoneNumberRule[0];
    }
}

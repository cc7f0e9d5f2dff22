package com.meituan.msi.addapter.payment;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Extendable API that the app implements: the commission of a payment, from the app's cashier.
 */
public interface IMsiPaymentCommissionInterface extends IMsiApi {

    @MsiApiMethod(name = "getPaymentCommission", request = JsonObject.class, isExtendable = true)
    void getPaymentCommission(@NonNull JsonObject param, @NonNull ApiCallback callback);
}

package com.meituan.msi.addapter.payment;

import androidx.annotation.NonNull;

import com.google.gson.JsonObject;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Extendable API that the app implements: pays an order through the app's cashier.
 */
public interface IMsiRequestPaymentInterface extends IMsiApi {

    @MsiApiMethod(name = "requestPayment", request = JsonObject.class, isExtendable = true)
    void requestPayment(@NonNull JsonObject param, @NonNull ApiCallback callback);
}

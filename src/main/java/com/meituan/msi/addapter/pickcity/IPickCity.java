package com.meituan.msi.addapter.pickcity;

import androidx.annotation.NonNull;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Extendable API that the app implements: lets the user pick a city on the app's city page.
 */
public interface IPickCity extends IMsiApi {

    @MsiApiMethod(name = "pickCity", isExtendable = true)
    void pickCity(@NonNull ApiCallback callback);
}

package com.meituan.msi.api.schema;

import androidx.annotation.NonNull;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Extendable form of openLink that the app implements; while none is made, OpenLinkApi
 * answers.
 */
public interface IOpenLinkApi extends IMsiApi {

    @MsiApiMethod(name = "openLink", request = OpenLinkParam.class, isExtendable = true)
    void openLink(@NonNull OpenLinkParam param, @NonNull ApiCallback callback);
}

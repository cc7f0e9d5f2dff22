package com.meituan.msi.adapter.wxauthinfo;

import androidx.annotation.NonNull;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Extendable API that the app implements: the WeChat authorization of the signed-in user.
 */
public interface IMsiGetWXAuthInfo extends IMsiApi {

    @MsiApiMethod(name = "getWXAuthInfo", isExtendable = true)
    void getWXAuthInfo(@NonNull ApiCallback callback);
}

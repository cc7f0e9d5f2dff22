package com.meituan.msi.api.wxauthinfo;

import androidx.annotation.NonNull;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Extendable API that the app implements: unbinds the WeChat account of the signed-in user.
 */
public interface IUnbindWxAccount extends IMsiApi {

    @MsiApiMethod(name = "unbindWxAccount", isExtendable = true)
    void unbindWxAccount(@NonNull ApiCallback callback);
}

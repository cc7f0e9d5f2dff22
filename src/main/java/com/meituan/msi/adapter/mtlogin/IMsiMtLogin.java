package com.meituan.msi.adapter.mtlogin;

import androidx.annotation.NonNull;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Extendable API that the app implements: signs the user in with the app's account.
 */
public interface IMsiMtLogin extends IMsiApi {

    @MsiApiMethod(name = "login", isExtendable = true)
    void login(@NonNull ApiCallback callback);
}

package com.meituan.msi.api.account;

import androidx.annotation.NonNull;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Extendable API that the app implements: the kind of account the user is signed in with.
 */
public interface IGetCurrentAccountTypeApi extends IMsiApi {

    @MsiApiMethod(name = "getCurrentAccountType", isExtendable = true)
    void getCurrentAccountType(@NonNull ApiCallback callback);
}

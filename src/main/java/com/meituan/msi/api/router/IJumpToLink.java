package com.meituan.msi.api.router;

import androidx.annotation.NonNull;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Extendable form of jumpToLink that the app implements over its own router; while none is
 * made, RouterApi answers.
 */
public interface IJumpToLink extends IMsiApi {

    @MsiApiMethod(name = "jumpToLink", request = JumpToLinkParam.class, isExtendable = true)
    void jumpToLink(@NonNull JumpToLinkParam param, @NonNull ApiCallback callback);
}

package com.meituan.android.knb.bridge.api.app_api;

import androidx.annotation.Keep;

/**
 * Result of the addRequestSignature bridge call: the signature as the signing method returned it.
 */
@Keep
public class AddRequestSignatureResponse {
    public Object signature;
}

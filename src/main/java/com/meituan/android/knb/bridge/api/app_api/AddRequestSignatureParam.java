package com.meituan.android.knb.bridge.api.app_api;

import androidx.annotation.Keep;

/**
 * Parameters of the addRequestSignature bridge call: the request to sign.
 */
@Keep
public class AddRequestSignatureParam {
    public String method;
    public String url;
    public HeaderParam header;
    public String body;

    @Keep
    public static class HeaderParam {
        public String userAgent;
        public String contentEncoding;
        public String contentType;
    }
}

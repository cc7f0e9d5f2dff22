/*
 * Collects upload settings from a Builder and reconciles them with the auth provider. A blank
 * bizName falls back to "default" and a null requestType falls back to S3Plus. The resolved
 * requestType is then written into the provider so both agree, and for a SignAuthProvider bizName
 * is also passed through initSigner. The endpoint is wrapped in an UploadEndpoint whose flag is
 * true only for a UserTokenAuthProvider.
 */
package com.meituan.android.mss.model;

import com.meituan.android.mss.net.MssBaseRequest;
import com.meituan.android.mss.net.sign.AuthProvider;
import com.meituan.android.mss.net.sign.DateSignAuthProvider;
import com.meituan.android.mss.net.sign.SignAuthProvider;
import com.meituan.android.mss.net.sign.UserTokenAuthProvider;
import com.meituan.android.mss.utils.UploadEndpoint;
import com.meituan.android.mss.utils.UrlEncodeUtils;

public final class MssUploadOptions {
    public final AuthProvider authProvider;
    public String bizName = "default";
    public MssBaseRequest.RequestType requestType = MssBaseRequest.RequestType.S3Plus;
    public final UploadEndpoint uploadHelper;
    public final boolean enabled;

    public MssUploadOptions(MssUploadOptions.Builder builder) {
        // Emptiness is judged by UrlEncodeUtils.isEmpty; when it is empty, the field initializer's
        // "default" stays.
        if (!UrlEncodeUtils.isEmpty(builder.bizName)) {
            bizName = builder.bizName;
        }
        authProvider = builder.authProvider;
        if (builder.requestType != null) {
            requestType = builder.requestType;
        }
        // Tested before SignAuthProvider, so a DateSignAuthProvider gets only requestType and
        // never initSigner, even if it also extends SignAuthProvider.
        if (authProvider instanceof DateSignAuthProvider) {
            ((DateSignAuthProvider) authProvider).requestType = requestType;
        } else if (authProvider instanceof SignAuthProvider) {
            ((SignAuthProvider) authProvider).requestType = requestType;
            ((SignAuthProvider) authProvider).initSigner(bizName);
        }
        // A separate if, not an else-if, so a provider updated above can also be updated here; the
        // boolean passed to UploadEndpoint is true only on this branch.
        if (authProvider instanceof UserTokenAuthProvider) {
            ((UserTokenAuthProvider) authProvider).requestType = requestType;
            uploadHelper = new UploadEndpoint(builder.endpoint, true);
        } else {
            uploadHelper = new UploadEndpoint(builder.endpoint, false);
        }
        enabled = builder.enabled;
    }

    public final AuthProvider getAuthProvider() {
        return authProvider;
    }

    public final String getBizName() {
        return bizName;
    }

    public final MssBaseRequest.RequestType getRequestType() {
        return requestType;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    /**
     * Builder for MssUploadOptions.
     */
    public static final class Builder {
        public String bizName;
        public AuthProvider authProvider;
        /**
         * Null unless setVenusType sets it to Venus; null makes the built options use S3Plus.
         */
        public MssBaseRequest.RequestType requestType;
        public String endpoint;
        public boolean enabled = true;

        public Builder() {
        }

        /**
         * Every call creates new options and writes into the same auth provider again.
         */
        public final MssUploadOptions build() {
            return new MssUploadOptions(this);
        }

        public final void setEnabled(boolean enabled) {
            this.enabled = enabled;
        }

        public final void setAuthProvider(AuthProvider authProvider) {
            this.authProvider = authProvider;
        }

        public final void setBizName(String bizName) {
            this.bizName = bizName;
        }

        public final void setEndpoint(String endpoint) {
            this.endpoint = endpoint;
        }

        public final void setVenusType() {
            this.requestType = MssBaseRequest.RequestType.Venus;
        }
    }
}

/*
 * Authenticates uploads with a fixed client id and token rather than a computed signature.
 * buildHeaders adds nothing for S3Plus requests and only logs. For every other type, including a
 * null requestType, it adds client-id, token, Host and a forward-shifted Time. It also adds a type
 * header unless the token type is USERCENTER. intercept and applyHeaders both call it with the
 * instance's requestType and copy each header across.
 */
package com.meituan.android.mss.net.sign;

import com.meituan.android.canvas.render.RequestAdapter;
import com.meituan.android.mss.MssConfig;
import com.meituan.android.mss.net.HttpHeader;
import com.meituan.android.mss.net.MssBaseRequest;
import com.meituan.android.mss.utils.DateUtils;
import com.meituan.android.mss.utils.Logger2;
import com.meituan.android.mss.utils.UploadEndpoint;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.statictunnel.common.RequestConfig;

import java.io.IOException;
import java.util.ArrayList;

public final class UserTokenAuthProvider implements AuthProvider {
    public final String clientId;
    public final String token;
    public final Type tokenType;
    public MssBaseRequest.RequestType requestType;

    public UserTokenAuthProvider(final String clientId, final String token, final Type tokenType) {
        this.clientId = clientId;
        this.token = token;
        this.tokenType = tokenType;
    }

    public final ArrayList<HttpHeader> buildHeaders(final RequestAdapter requestAdapter, final MssBaseRequest.RequestType requestType) {
        final ArrayList list = new ArrayList();
        if (requestType == MssBaseRequest.RequestType.S3Plus) {
            Logger2.info("UserTokenAuthProvider", "S3Plus not support user token auth");
        } else {
            list.add(new HttpHeader("client-id", this.clientId));
            list.add(new HttpHeader("token", this.token));
            list.add(new HttpHeader("Host", UploadEndpoint.getHost(requestAdapter.getUrl())));
            // Time is now plus reportIntervalSeconds converted to ms; with 15 the value is 15000
            // ms past the current clock.
            list.add(new HttpHeader("Time", String.valueOf(DateUtils.currentTimeMillis(MssConfig.enabled) + (1000 * MssConfig.reportIntervalSeconds))));
            // USERCENTER sends no type header, SSO sends one with an empty value, and EPASSPORT
            // sends epassport.
            if (this.tokenType != Type.USERCENTER) {
                list.add(new HttpHeader("type", this.tokenType.value));
            }
        }
        return list;
    }

    @Override
    public final RawResponse intercept(final Interceptor.Chain chain) throws IOException {
        final RetrofitRequest request = chain.request();
        final RetrofitRequest.Builder builder = request.newBuilder();
        for (final HttpHeader httpHeader : this.buildHeaders(new RequestAdapter(request), this.requestType)) {
            builder.addHeader(httpHeader.getName(), httpHeader.getValue());
        }
        // The log runs after the headers are built, so a request that got no headers, such as
        // S3Plus, is still traced with its type.
        Logger2.info("UserTokenAuthProvider", "intercept header, request type:" + this.requestType);
        return chain.proceed(builder.build());
    }

    @Override
    public final void applyHeaders(final RequestConfig requestConfig) {
        for (final HttpHeader httpHeader : this.buildHeaders(new RequestAdapter(requestConfig), this.requestType)) {
            requestConfig.putParam(httpHeader.getName(), httpHeader.getValue());
        }
    }

    /**
     * The kind of token; value is the string written to the type header.
     */
    public enum Type {
        SSO(""),
        EPASSPORT("epassport"),
        USERCENTER("user_center");

        public final String value;

        Type(final String value) {
            this.value = value;
        }
    }
}

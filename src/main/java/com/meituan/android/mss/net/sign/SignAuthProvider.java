/*
 * Signs upload requests with a SignAction built from VenusConfig, for both Retrofit interception
 * and RequestConfig-based uploads. buildHeaders assembles a string to sign: a time-and-path string
 * for Venus, otherwise body, Content-MD5, content type, date, URL and headers. It passes that
 * string to signer.sign and returns Time or Date, Authorization and Host headers. initSigner must
 * run before any request is signed, because signer starts null and buildHeaders dereferences it.
 */
package com.meituan.android.mss.net.sign;

import android.net.Uri;

import com.meituan.android.canvas.render.RequestAdapter;
import com.meituan.android.mss.MssConfig;
import com.meituan.android.mss.net.HttpHeader;
import com.meituan.android.mss.net.MssBaseRequest;
import com.meituan.android.mss.net.SignatureGenerator;
import com.meituan.android.mss.utils.DateUtils;
import com.meituan.android.mss.utils.Logger2;
import com.meituan.android.mss.utils.SignAction;
import com.meituan.android.mss.utils.UploadEndpoint;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.sailor.infra.base.venus.VenusConfig;
import com.sankuai.statictunnel.common.RequestConfig;

import java.io.IOException;
import java.util.ArrayList;

public final class SignAuthProvider implements AuthProvider {
    public final VenusConfig venusConfig;
    public SignAction signer;
    public MssBaseRequest.RequestType requestType;

    /**
     * requestType defaults to S3Plus, so requests take the Date branch until a caller assigns
     * another type.
     */
    public SignAuthProvider(final VenusConfig venusConfig) {
        this.venusConfig = venusConfig;
        this.requestType = MssBaseRequest.RequestType.S3Plus;
    }

    @Override
    public final RawResponse intercept(final Interceptor.Chain chain) throws IOException {
        final RetrofitRequest request = chain.request();
        final RetrofitRequest.Builder builder = request.newBuilder();
        for (final HttpHeader httpHeader : this.buildHeaders(new RequestAdapter(request), this.requestType)) {
            builder.addHeader(httpHeader.getName(), httpHeader.getValue());
        }
        return chain.proceed(builder.build());
    }

    @Override
    public final void applyHeaders(final RequestConfig requestConfig) {
        for (final HttpHeader httpHeader : this.buildHeaders(new RequestAdapter(requestConfig), this.requestType)) {
            requestConfig.putParam(httpHeader.getName(), httpHeader.getValue());
        }
    }

    public final ArrayList<HttpHeader> buildHeaders(final RequestAdapter requestAdapter, final MssBaseRequest.RequestType requestType) {
        final ArrayList list = new ArrayList();
        String s;
        if (requestType == MssBaseRequest.RequestType.Venus) {
            final String encodedPath = Uri.parse(requestAdapter.getUrl()).getEncodedPath();
            // The time is now plus reportIntervalSeconds in milliseconds; 10 seconds gives now +
            // 10000. The same number is signed and sent as Time, so the server sees exactly the
            // signed value.
            final long n = DateUtils.currentTimeMillis(MssConfig.enabled) + 1000 * MssConfig.reportIntervalSeconds;
            s = SignatureGenerator.buildPostString(String.valueOf(n), encodedPath);
            list.add(new HttpHeader("Time", String.valueOf(n)));
        } else {
            final String date = DateUtils.formatGmtDate(MssConfig.enabled);
            final String body = requestAdapter.getBody();
            String contentMd5;
            // A missing Content-MD5 is signed as an empty string, so that slot of the string to
            // sign never holds null.
            if (requestAdapter.getContentMd5() == null) {
                contentMd5 = "";
            } else {
                contentMd5 = requestAdapter.getContentMd5();
            }
            s = SignatureGenerator.buildStringToSign(body, contentMd5, requestAdapter.getContentType(), date, requestAdapter.getUrl(), requestAdapter.getHeaderList());
            list.add(new HttpHeader("Date", date));
        }
        // Only the string to sign is logged; the authorization produced from it is not.
        Logger2.info("SignAuthProvider", "stringToSign = " + s);
        final String authorization = this.signer.sign(s);
        Logger2.info("SignAuthProvider", "authorization generated");
        list.add(new HttpHeader("Authorization", authorization));
        // Host is derived from the URL in both branches and is added after Authorization.
        list.add(new HttpHeader("Host", UploadEndpoint.getHost(requestAdapter.getUrl())));
        return list;
    }

    /**
     * Replaces any earlier signer, so later requests sign with the new value.
     */
    public final void initSigner(String value) {
        this.signer = new SignAction(this.venusConfig, value);
    }
}

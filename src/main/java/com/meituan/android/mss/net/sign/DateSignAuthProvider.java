/*
 * Adds date-based signing headers to uploads, with one static header builder shared by the
 * Retrofit interceptor path and the RequestConfig path. buildSignHeaders picks its scheme from
 * requestType. Venus requests get a Time header; any other type, including a null requestType,
 * gets Date and Host headers and a signature from SignatureGenerator.signRequest. Both paths copy
 * every returned name/value pair onto the outgoing request or config, so requestType must be set
 * before intercept or applyHeaders runs.
 */
package com.meituan.android.mss.net.sign;

import android.net.Uri;

import com.meituan.android.canvas.render.RequestAdapter;
import com.meituan.android.mss.MssConfig;
import com.meituan.android.mss.net.HttpHeader;
import com.meituan.android.mss.net.MssBaseRequest;
import com.meituan.android.mss.net.SignatureGenerator;
import com.meituan.android.mss.utils.DateUtils;
import com.meituan.android.mss.utils.UploadEndpoint;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.RetrofitRequest;
import com.sankuai.meituan.retrofit2.raw.RawResponse;
import com.sankuai.statictunnel.common.RequestConfig;

import java.io.IOException;
import java.util.ArrayList;

public final class DateSignAuthProvider implements AuthProvider {
    public MssBaseRequest.RequestType requestType;

    public static ArrayList<HttpHeader> buildSignHeaders(final RequestAdapter requestAdapter, final MssBaseRequest.RequestType requestType) {
        final ArrayList list = new ArrayList();
        String signRequest;
        if (requestType == MssBaseRequest.RequestType.Venus) {
            final String encodedPath = Uri.parse(requestAdapter.getUrl()).getEncodedPath();
            // Time is the current clock moved forward by reportIntervalSeconds in milliseconds;
            // with 30 it lands 30000 ms ahead of now.
            final long time = DateUtils.currentTimeMillis(MssConfig.enabled) + (1000 * MssConfig.reportIntervalSeconds);
            SignatureGenerator.signPost(String.valueOf(time), encodedPath);
            list.add(new HttpHeader("Time", String.valueOf(time)));
            signRequest = "";
        } else {
            // The date is formatted once, and the same string is both signed and sent as the Date
            // header, so the two cannot differ.
            final String date = DateUtils.formatGmtDate(MssConfig.enabled);
            signRequest = SignatureGenerator.signRequest(requestAdapter, date, requestAdapter.getHeaderList());
            list.add(new HttpHeader("Date", date));
            list.add(new HttpHeader("Host", UploadEndpoint.getHost(requestAdapter.getUrl())));
        }
        requestAdapter.getUrl();
        // Authorization is appended last in both branches, after Time or Date and Host.
        list.add(new HttpHeader("Authorization", signRequest));
        return list;
    }

    @Override
    public final RawResponse intercept(final Interceptor.Chain chain) throws IOException {
        final RetrofitRequest request = chain.request();
        final RetrofitRequest.Builder builder = request.newBuilder();
        // A fresh RequestAdapter wraps the original request, so signing reads its URL and headers
        // before any new header is added.
        for (final HttpHeader httpHeader : buildSignHeaders(new RequestAdapter(request), this.requestType)) {
            builder.addHeader(httpHeader.getName(), httpHeader.getValue());
        }
        return chain.proceed(builder.build());
    }

    @Override
    public final void applyHeaders(final RequestConfig requestConfig) {
        // Builds the same headers as intercept but writes them as params of the config instead of
        // request headers.
        for (final HttpHeader httpHeader : buildSignHeaders(new RequestAdapter(requestConfig), this.requestType)) {
            requestConfig.putParam(httpHeader.getName(), httpHeader.getValue());
        }
    }
}

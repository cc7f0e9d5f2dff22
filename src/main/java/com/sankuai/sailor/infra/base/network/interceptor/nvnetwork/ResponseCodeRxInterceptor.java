/*
 * Rewrites the status code of each Rx response using its JSON body. For HTTP 200, the body's code
 * field is moved away from zero by 10000, or a fixed marker is used when the body is empty or has
 * no usable code. Any other HTTP status is kept. Responses whose content type has a subtype other
 * than json are returned unchanged.
 */
package com.sankuai.sailor.infra.base.network.interceptor.nvnetwork;

import android.text.TextUtils;

import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.RxInterceptor;
import com.dianping.nvnetwork.HttpResponse2;
import com.google.gson.JsonElement;
import com.meituan.passport.oversea.monitor.module.s;
import com.sankuai.sailor.infra.base.network.util.ResponseDecoder;
import com.squareup.okhttp.MediaType;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

import rx.Observable;
import rx.functions.Func1;

/**
 * 此拦截器负责服务端返回体中的 code 值处理
 */
public final class ResponseCodeRxInterceptor implements RxInterceptor {

    @Override
    public Observable<HttpResponse2> intercept(RxInterceptor.Chain chain) {
        Request request = chain.request();
        String responseUrl = request.N();

        return chain.proceed2(request).map(new Func1<HttpResponse2, HttpResponse2>() {
            @Override
            public HttpResponse2 call(HttpResponse2 response) {
                int httpStatusCode = response.statusCode();
                int wrappedStatusCode = httpStatusCode;
                // For example, 204 counts as success here, while 301 or 500 counts as an error.
                boolean wrappedHttpError = httpStatusCode / 100 != 2;  // 非 2xx 视为 HTTP 错误
                boolean unknownCode;

                byte[] responseBytes = response.result();

                // unknownCode starts as true and is cleared only when a primitive code field is
                // read.
                if (responseBytes != null && responseBytes.length != 0) {
                    unknownCode = true;
                    String contentType = response.headers().get("Content-Type");
                    MediaType mediaType = null;
                    if (!TextUtils.isEmpty(contentType)) {
                        mediaType = MediaType.parse(contentType);
                    }
                    // 默认 utf-8
                    Charset charset = StandardCharsets.UTF_8;
                    if (mediaType != null) {
                        // A charset in Content-Type overrides UTF-8; without a Content-Type header
                        // the body is still parsed as JSON.
                        charset = mediaType.charset(charset);

                        // 该拦截器仅处理json的情况
                        if (!TextUtils.equals(mediaType.subtype(), "json")) {
                            s.o(responseUrl);
                            // Non-JSON subtypes leave the status code as it was.
                            return response;
                        }
                    }

                    // The body is decoded according to Content-Encoding before parsing; anything
                    // that is not a JSON object keeps unknownCode set.
                    JsonElement jsonElement = ResponseDecoder.parseJson(ResponseDecoder.decodeBody(responseBytes, charset,
                            response.headers().get("Content-Encoding")));
                    if (jsonElement != null && jsonElement.isJsonObject()) {
                        JsonElement code = jsonElement.getAsJsonObject().get("code");
                        if (code != null) {
                            if (code.isJsonPrimitive()) {
                                unknownCode = false;
                                // getAsInt on a non-numeric primitive such as "abc" throws inside
                                // map, and the Observable then emits that error.
                                wrappedStatusCode = code.getAsInt();
                            }
                        }
                    }

                    // 包含code值不合法的情况
                    if (unknownCode && !wrappedHttpError) {
                        // Only a 2xx body without a readable code gets this marker; for 2xx codes
                        // other than 200 it is later replaced by the HTTP status.
                        wrappedStatusCode = -99998;
                    }
                } else {
                    if (!wrappedHttpError) {
                        //请求正常返回，但是响应体却为空
                        wrappedStatusCode = -99999;
                    }
                }
                // Worked example for HTTP 200: code 0 becomes 10000, 5 becomes 10005 and -1
                // becomes -10001. Codes at or beyond ±10000, including -99998 and -99999, stay as
                // they are.
                if (httpStatusCode == 200) {
                    // HTTP 200 时，将业务 code 映射到 ±10000 之外
                    if (wrappedStatusCode >= 0 && wrappedStatusCode < 10000) {
                        wrappedStatusCode += 10000;
                    } else if (wrappedStatusCode > -10000 && wrappedStatusCode < 0) {
                        wrappedStatusCode -= 10000;
                    }
                } else {
                    // 非 200 时保留原始 HTTP 状态码
                    wrappedStatusCode = httpStatusCode;
                }
                HttpResponse2.Builder builder = response.newBuilder();
                builder.statusCode(wrappedStatusCode);
                response = builder.build();

                return response;
            }
        });
    }
}

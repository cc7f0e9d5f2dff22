/*
 * Rebuilds response bodies with replacement text: the new body is made from the old body's k()
 * builder, and the text is encoded in a charset taken from the old body's d() value.
 */
package com.sankuai.sailor.infra.base.network.interceptor;

import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.m0;
import com.sankuai.meituan.retrofit2.x;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;

public abstract class AbstractBodyInterceptor implements Interceptor {
    /**
     * Returns the charset given by x.b(mediaType).a(). Falls back to Charset.defaultCharset() when
     * that is null or any step throws, so the result is never null.
     */
    public Charset getCharset(String mediaType) {
        try {
            x parsedMediaType = x.b(mediaType);
            Charset charset = parsedMediaType.a();
            if (charset == null) {
                charset = Charset.defaultCharset();
            }
            return charset;
        } catch (Exception e) {

        }
        return Charset.defaultCharset();
    }

    /**
     * A null body gives null, and null content returns the body unchanged. Otherwise the copy gets
     * a fresh stream of content bytes in the body's charset.
     */
    public m0 createResponseBody(m0 errorBody, String content) {
        if (errorBody == null) {
            return null;
        }

        if (content == null) {
            return errorBody;
        }

        Charset charset = getCharset(errorBody.d());

        m0.a_2 builder =  errorBody.k();
        builder.b(new ByteArrayInputStream(content.getBytes(charset)));
        return builder.a();
    }
}

/*
 * Hands out XML converters built on one Simple XML Persister. a(...) gives an XmlRequestConverter
 * that writes objects, and b(...) gives an XmlResponseConverter that reads them into the declared
 * class. Both decline any Type that is not a plain Class by returning null.
 */
package com.meituan.android.mss.converterxml;

import com.sankuai.meituan.retrofit2.f0;
import com.sankuai.meituan.retrofit2.i;
import com.sankuai.meituan.retrofit2.m0;
import com.sankuai.meituan.retrofit2.o0;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import org.simpleframework.xml.core.Persister;

/**
 * 已废弃
 */
@Deprecated
public final class XmlConverterFactory extends i.a_2 {
    /**
     * Create an instance.
     *
     * @return a new {@link XmlConverterFactory} instance
     */
    public static XmlConverterFactory create() {
        Persister serializer = new Persister();
        return new XmlConverterFactory(serializer);
    }

    public final Persister serializer;
    public final boolean strict;

    public XmlConverterFactory(Persister serializer) {
        this.serializer = serializer;
        // Always strict here, so every response converter made by b(...) reads in strict mode.
        strict = true;
    }

    @Override
    public final i<?, f0> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, o0 retrofit) {
        return type instanceof Class ? new XmlRequestConverter<Object>(serializer) : null;
    }

    @Override
    public final i<m0, ?> b(Type type, Annotation[] annotations, o0 retrofit) {
        // The unchecked cast to Class<Object> holds because of the instanceof test; for example,
        // List<Foo> is a ParameterizedType and gets null.
        return type instanceof Class ? new XmlResponseConverter<Object>((Class<Object>) type, serializer, strict) : null;
    }
}

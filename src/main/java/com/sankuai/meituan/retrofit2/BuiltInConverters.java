package com.sankuai.meituan.retrofit2;

import com.sankuai.meituan.retrofit2.http.Streaming;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * The converters every {@link ApiClient} starts with: response bodies handed over as they are
 * (read into memory unless the method is {@code @Streaming}), request bodies passed through, and
 * parameters written with toString().
 */
public final class BuiltInConverters extends Converter.Factory {

    @Override
    public Converter<ErrorBody, ?> responseBodyConverter(Type type, Annotation[] annotations, ApiClient retrofit) {
        if (type != ErrorBody.class && type != m0.class) {
            return null;
        }
        for (Annotation annotation : annotations) {
            if (annotation instanceof Streaming) {
                return StreamingResponseBodyConverter.INSTANCE;
            }
        }
        return BufferingResponseBodyConverter.INSTANCE;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, ApiClient retrofit) {
        if (type instanceof Class && RequestBody.class.isAssignableFrom((Class<?>) type)) {
            return RequestBodyConverter.INSTANCE;
        }
        return null;
    }

    @Override
    public Converter<?, String> stringConverter(Type type) {
        return type == String.class ? ToStringConverter.INSTANCE : null;
    }

    public static final class StreamingResponseBodyConverter implements Converter<ErrorBody, ErrorBody> {
        public static final StreamingResponseBodyConverter INSTANCE = new StreamingResponseBodyConverter();

        @Override
        public ErrorBody convert(ErrorBody value) {
            return value;
        }
    }

    /**
     * Reads the whole body into memory and closes the network stream.
     */
    public static final class BufferingResponseBodyConverter implements Converter<ErrorBody, ErrorBody> {
        public static final BufferingResponseBodyConverter INSTANCE = new BufferingResponseBodyConverter();

        @Override
        public ErrorBody convert(ErrorBody value) throws IOException {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                InputStream in = value.byteStream();
                if (in != null) {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                }
                byte[] bytes = out.toByteArray();
                return new ResponseErrorBody(m0.f(bytes.length, new ByteArrayInputStream(bytes), value.contentType()));
            } finally {
                value.close();
            }
        }
    }

    public static final class RequestBodyConverter implements Converter<RequestBody, RequestBody> {
        public static final RequestBodyConverter INSTANCE = new RequestBodyConverter();

        @Override
        public RequestBody convert(RequestBody value) {
            return value;
        }
    }

    public static final class ToStringConverter implements Converter<Object, String> {
        public static final ToStringConverter INSTANCE = new ToStringConverter();

        @Override
        public String convert(Object value) {
            return value.toString();
        }
    }
}

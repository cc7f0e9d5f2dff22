package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Converts a value of one form into another: a response body into an object, an object into a
 * request body, or a parameter into the string of a URL, query, field or header.
 */
public interface Converter<F, T> extends i<F, T> {
    T convert(F value) throws IOException;

    @Override
    default T a(F value) throws IOException {
        return convert(value);
    }

    /**
     * Makes converters for the types an {@link ApiClient} meets; each method answers null for a
     * type it does not handle, and the client asks the next factory.
     */
    abstract class Factory {
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotations, Annotation[] methodAnnotations, ApiClient retrofit) {
            return null;
        }

        public Converter<ErrorBody, ?> responseBodyConverter(Type type, Annotation[] annotations, ApiClient retrofit) {
            return null;
        }

        public Converter<?, String> stringConverter(Type type) {
            return null;
        }
    }
}

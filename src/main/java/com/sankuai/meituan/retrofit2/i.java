package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

/**
 * Converts a value from one form to another: a response body to an object, an object to a
 * request body or to a string for a URL or a header.
 */
public interface i<F, T> {
    T a(F value) throws IOException;

    /**
     * Makes converters for the types a client meets; each method answers null for a type it does
     * not handle.
     */
    abstract class a_2 {
        /** A converter from {@code type} to a request body. */
        public i<?, f0> a(Type type, Annotation[] parameterAnnotations, Annotation[] methodAnnotations, o0 retrofit) {
            return null;
        }

        /** A converter from a response body to {@code type}. */
        public i<m0, ?> b(Type type, Annotation[] annotations, o0 retrofit) {
            return null;
        }

        /** A converter from {@code type} to a string for a path, query, field or header. */
        public i<?, String> c(Type type, Annotation[] annotations, o0 retrofit) {
            return null;
        }
    }
}

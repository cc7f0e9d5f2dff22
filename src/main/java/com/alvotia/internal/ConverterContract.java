package com.alvotia.internal;

/**
 * Turns one value into another: a platform object into the SDK's model, or a request or
 * response body into its other form.
 */
public interface ConverterContract<S, T> {
    T convert(S source);
}

package com.sankuai.meituan.retrofit2;

import java.lang.reflect.Type;

/**
 * Turns a {@link Call} into the type a service method returns.
 */
public interface CallAdapter<R> {
    /** The type the response body is converted to. */
    Type responseType();

    Object adapt(Call<R> call);

    abstract class Factory {
        /** An adapter for {@code returnType}, or null when this factory does not make that type. */
        public abstract CallAdapter<?> get(Type returnType);
    }
}

package com.sankuai.meituan.retrofit2;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

/**
 * Hands a {@code Call<T>} back as it is; its callbacks run on the thread that ran the call.
 */
final class DefaultCallAdapterFactory extends CallAdapter.Factory {
    static final DefaultCallAdapterFactory INSTANCE = new DefaultCallAdapterFactory();

    @Override
    public CallAdapter<?> get(Type returnType) {
        if (Utils.getRawType(returnType) != Call.class) {
            return null;
        }
        final Type responseType = returnType instanceof ParameterizedType
                ? Utils.getParameterUpperBound(0, (ParameterizedType) returnType) : Object.class;
        return new CallAdapter<Object>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Object adapt(Call<Object> call) {
                return call;
            }
        };
    }
}

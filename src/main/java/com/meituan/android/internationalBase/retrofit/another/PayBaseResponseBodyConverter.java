package com.meituan.android.internationalBase.retrofit.another;

import com.sankuai.meituan.retrofit2.i;
import com.sankuai.meituan.retrofit2.l0;

import java.io.IOException;
import java.lang.reflect.Type;

/**
 * The base of the pay response converters named by {@link ResponseConverter}: it keeps the type
 * that the service method answers, which the subclass converts the response body into.
 */
public abstract class PayBaseResponseBodyConverter<T> implements i<l0, T> {
    protected Type type;

    public void setResponseType(Type type) {
        this.type = type;
    }

    public abstract T convert(l0 response) throws IOException;

    @Override
    public T a(l0 value) throws IOException {
        return convert(value);
    }
}

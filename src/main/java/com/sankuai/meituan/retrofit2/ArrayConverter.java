/*
 * Parameter converter for array arguments: it walks any array, primitive ones included, through
 * java.lang.reflect.Array and hands each element to the wrapped converter.
 */
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.lang.reflect.Array;

/**
 * 参数为数组
 *
 */
public final class ArrayConverter extends ParameterConverter<Object> {

    public final ParameterConverter elementConverter;

    public ArrayConverter(ParameterConverter converter) {
        this.elementConverter = converter;
    }

    @Override
    public final void write(RequestBuilder builder, Object value) throws IOException {
        // A null array writes nothing, but null elements still reach the element converter, which
        // decides what to do with them.
        if (value == null) return ;
        int size = Array.getLength(value);
        for (int i = 0; i < size; i++) {
            elementConverter.write(builder, Array.get(value, i));
        }
    }
}

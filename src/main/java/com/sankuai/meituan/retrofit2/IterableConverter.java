/*
 * Writes a parameter holding many values by passing each element, in iteration order, to one
 * element converter.
 */
package com.sankuai.meituan.retrofit2;

import java.io.IOException;

/**
 * 参数为Iterable
 */
public final class IterableConverter extends ParameterConverter<Iterable<?>> {

    public final ParameterConverter elementConverter;

    public IterableConverter(ParameterConverter converter) {
        this.elementConverter = converter;
    }

    @Override
    public final void write(RequestBuilder builder, Iterable<?> values) throws IOException {
        // A null Iterable writes nothing.
        if (values == null) return ;
        // Null elements are passed on too; the element converter decides what they write.
        for (Object value : values) {
            elementConverter.write(builder, value);
        }
    }
}

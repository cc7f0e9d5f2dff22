/*
 * Reads what m0.p() returns into targetType with the Persister and the strict flag, and closes the
 * m0 afterwards.
 */
package com.meituan.android.mss.converterxml;

import com.sankuai.meituan.retrofit2.i;
import com.sankuai.meituan.retrofit2.m0;

import java.io.IOException;

import org.simpleframework.xml.core.Persister;

public final class XmlResponseConverter<T> implements i<m0, T> {
    public final Class<T> targetType;
    public final Persister serializer;
    public final boolean strict;

    public XmlResponseConverter(Class<T> targetType, Persister serializer,
                         boolean strict) {
        this.targetType = targetType;
        this.serializer = serializer;
        this.strict = strict;
    }

    @Override
    public final T a(m0 value) throws IOException {
        //使用泛型的
        try {
            T object = serializer.read(targetType, value.p(), strict);
            // A null read becomes an IllegalStateException naming the class, so callers never
            // receive null.
            if (object == null) {
                throw new IllegalStateException("Could not deserialize body as " + targetType);
            }
            return object;
        } catch (RuntimeException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            // Checked exceptions from read other than IOException are wrapped, since a declares
            // only IOException.
            throw new RuntimeException(e);
        } finally {
            // Runs on success and on every failure, so the value is closed whether or not parsing
            // worked.
            value.close();
        }
    }
}

/*
 * Converts any object to bytes by writing it as XML with a Simple XML Persister into an in-memory
 * okio Buffer through a UTF-8 writer, then passes a content-type string and those bytes to f0.c.
 */
package com.meituan.android.mss.converterxml;

import com.sankuai.meituan.retrofit2.i;

import java.io.IOException;
import java.io.OutputStreamWriter;

import org.simpleframework.xml.core.Persister;

public final class XmlRequestConverter<T> implements i {


    public final Persister serializer;

    public XmlRequestConverter(Persister serializer) {
        //发现没有使用泛型
        this.serializer = serializer;
    }

    @Override
    public final Object a(Object value) throws IOException {
        okio.Buffer buffer = new okio.Buffer();
        try {
            OutputStreamWriter out = new OutputStreamWriter(buffer.outputStream(), "UTF-8");
            serializer.write(value, out);
            // OutputStreamWriter keeps characters in its own buffer; without flush, the tail of
            // the XML could be missing from the okio Buffer.
            out.flush();
        } catch (RuntimeException e) {
            throw e;
        } catch (IOException e) {
            throw e;
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        return com.sankuai.meituan.retrofit2.f0.c("application/json; charset=UTF-8", buffer.readByteString().toByteArray());
    }
}

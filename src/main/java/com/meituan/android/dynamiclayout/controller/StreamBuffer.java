/*
 * Reads an input stream fully into memory and returns it as a byte-array stream, paired with a
 * Boolean that is false on both return paths.
 */
package com.meituan.android.dynamiclayout.controller;

import android.util.Pair;

import com.meituan.android.dynamiclayout.utils.Logger2;
import com.sankuai.common.utils.IOUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class StreamBuffer {
    /**
     * 缓存流
     *
     * @param inputStream sourceStream
     * @return Pair<Boolean, InputStream>
     * @throws IOException
     */
    public static Pair<Boolean, InputStream> bufferStream(InputStream inputStream) throws IOException {
        // A null source yields (false, null) without reading anything.
        if (inputStream == null) {
            return new Pair<>(false, null);
        }
        int available = 0;
        try {
            // available only sizes the initial buffer; if it throws, the error is logged, 0 is
            // used and the buffer grows while copying.
            available = inputStream.available();
        } catch (IOException e) {
            Logger2.logException("isDOMEnabled", e);
        }

        ByteArrayInputStream byteArrayInputStream;
        try (ByteArrayOutputStream bos = new ByteArrayOutputStream(available)) {
            IOUtils.copy(inputStream, bos);
            byteArrayInputStream = new ByteArrayInputStream(bos.toByteArray());
        }
        // reset returns to the mark, which for a new ByteArrayInputStream is the start.
        byteArrayInputStream.reset();
        return new Pair<>(false, byteArrayInputStream);
    }
}

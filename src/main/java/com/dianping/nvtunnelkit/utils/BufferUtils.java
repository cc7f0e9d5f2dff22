/*
 * Static helpers for byte buffers and streams: a size-capped allocation, a close that logs its
 * error instead of throwing, and a copy from one buffer into another that moves only as many bytes
 * as the destination has room for.
 */
package com.dianping.nvtunnelkit.utils;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvtunnelkit.exception.DataSizeLimitException;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;

public final class BufferUtils {

    public static ByteBuffer allocateBuffer(int size) throws DataSizeLimitException {
        // The cap is 5 * 1024 * 1024 = 5242880 bytes, and a request of exactly that size is still
        // allowed.
        if (size > 5 * 1024 * 1024) {
            throw new DataSizeLimitException("expected buffer size > 5242880", size);
        } else {
            return ByteBuffer.allocate(size);
        }
    }

    public static void closeQuietly(FileInputStream inputStream) {
        if (inputStream != null) {
            try {
                inputStream.close();
            } catch (IOException e) {
                TunnelLogger.logThrowableDefault(e);
            }
        }
    }

    public static void transferBuffer(ByteBuffer src, ByteBuffer dst) {
        if (dst == null) {
            return;
        }

        int leftOfSrc = src.remaining();
        int leftOfDst = dst.remaining();
        // Example: src has 10 bytes left and dst has 4. The src limit is cut to position + 4, four
        // bytes move, and the old limit is restored so the other 6 stay readable for a later call.
        if (leftOfDst >= leftOfSrc) {
            dst.put(src);
        } else {
            // dst.put 完这部分数据后，把 src.limit 恢复成原先的值
            int srcLimit = src.limit();
            ((Buffer) src).limit(src.position() + leftOfDst);
            dst.put(src);
            ((Buffer) src).limit(srcLimit);
        }
    }
}

/*
 * Logs each Throwable it receives under a fixed tag. Its static helpers compute a linear formula,
 * log a joined message and write ints into a buffer.
 */
package androidx.compose.foundation;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.meituan.location.core.logs.LocateLog;

import java.nio.ByteBuffer;

import rx.functions.Action1;

/**
 * An action that logs a Throwable, with static helpers for arithmetic, logging and buffers.
 */
public final class f0 implements Action1 {
    @Override
    public void call(Object o) {
        Throwable throwable = (Throwable) o;
        TunnelLogger.logFormattedWithTag("InterestsStickyManager", "Handle data error", throwable);
    }

    public static float a(float v, float a, float b, float c) {
        // Example: v=2, a=3, b=10 and c=2 give (10 - 6) / 2 = 2. A c of 0 gives infinity or NaN
        // rather than an exception.
        return (b - (v * a)) / c;
    }

    public static void d(StringBuilder stringBuilder, String s, String s1) {
        stringBuilder.append(s);
        stringBuilder.append(s1);
        LocateLog.d(stringBuilder.toString());
    }

    /**
     * Writes sixteen bytes in the buffer's byte order; if too little room remains,
     * BufferOverflowException is thrown.
     */
    public static void e(ByteBuffer byteBuffer, int v, int v1, int v2, int v3) {
        byteBuffer.putInt(v);
        byteBuffer.putInt(v1);
        byteBuffer.putInt(v2);
        byteBuffer.putInt(v3);
    }
}

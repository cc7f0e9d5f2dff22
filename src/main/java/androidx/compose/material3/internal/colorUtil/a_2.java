package androidx.compose.material3.internal.colorUtil;

import com.android.meituan.multiprocess.TunnelLogger;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallLogLevel;
import com.tencent.qcloud.tuikit.callkit.adapter.api.CallLoggerDelegate;

/**
 * The call kit's logger: entries go to the tunnel log under their tag, with the throwable when
 * there is one.
 */
public final class a_2 implements CallLoggerDelegate {
    @Override
    public void log(CallLogLevel level, String tag, String message, Throwable throwable) {
        if (throwable != null) {
            TunnelLogger.logMessageWithThrowable(tag, "[" + level + "] " + message, throwable);
        } else {
            TunnelLogger.logRawTagged(tag, "[" + level + "] " + message);
        }
    }
}

/*
 * Switches the tunnel logger's debug output on or off.
 */
package com.dianping.nvtunnelkit.debug;

import com.android.meituan.multiprocess.TunnelLogger;

public final class DebugSwitch {
    public static void setDebug(final boolean b) {
        TunnelLogger.setDebugEnabled(b);
    }
}

/*
 * Holds the process-wide IShell in a volatile static; checkNull returns true when it is missing,
 * but throws in debug mode.
 */
package com.meituan.android.common.weaver.impl;

import com.meituan.android.common.weaver.impl.utils.FFPDebugger;

public class Inner {

    public volatile static IShell shell;

    public static boolean checkNull(IShell shell) {
        if (shell != null) {
            return false;
        }
        if (FFPDebugger.isDebug()) {
            throw new IllegalStateException("shell is null");
        }
        return true;
    }
}

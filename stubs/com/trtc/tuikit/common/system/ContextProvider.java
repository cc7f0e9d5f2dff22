// Stands in for Tencent TRTC TUIKit common's ContextProvider (not served by Maven), under the short
// name its minified callers use: a() answers the context that TUIKit's own start-up hands it.
// That start-up does not run here, so there is none, and callers use their own context.
package com.trtc.tuikit.common.system;

import android.content.Context;

public final class ContextProvider {
    private ContextProvider() {
    }

    public static Context a() {
        return null;
    }
}

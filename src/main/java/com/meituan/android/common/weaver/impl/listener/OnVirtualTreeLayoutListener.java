/*
 * Wraps another global-layout listener and forwards each onGlobalLayout call to it; when
 * FFPDebugger reports debug mode, it logs the start time and the elapsed milliseconds around the
 * forwarded call.
 */
package com.meituan.android.common.weaver.impl.listener;

import android.view.ViewTreeObserver;

import com.meituan.android.common.weaver.impl.utils.FFPDebugger;
import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.interfaces.ffp.FFPUtil;

public class OnVirtualTreeLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    
    public OnVirtualTreeLayoutListener(ViewTreeObserver.OnGlobalLayoutListener listener) {
        this.listener = listener;
    }
    
    @Override
    public void onGlobalLayout() {
        // Set only in debug mode, and read only by the debug cost log.
        long start = 0;
        if (FFPDebugger.isDebug()) {
            start = FFPUtil.currentTimeMillis();
            Logger.getLogger().d("VirtualTree onGlobalLayout:", start, ", listener:", listener);
        }
        
        // A null wrapped listener is allowed; the callback then only does the optional logging.
        if (listener != null) {
            listener.onGlobalLayout();
        }
        if (FFPDebugger.isDebug()) {
            Logger.getLogger().d("VirtualTree onGlobalLayout cost:", FFPUtil.currentTimeMillis() - start);
        }
    }
}

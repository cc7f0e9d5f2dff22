/*
 * Emit calls onEvent per listener and uses getEventName as fallback name.
 */
package com.meituan.android.mrn.utils.event;

import com.dianping.nvtunnelkit.utils.NetUtils;

public interface EventHandler<L, O> {

    void onEvent(Object listener, NetUtils tolerance);


    String getEventName();
}

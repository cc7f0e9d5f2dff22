/*
 * Gives Mach the current time in milliseconds from SntpClock; MachContainerActivity sets it as the
 * time provider.
 */
package com.sankuai.waimai.touchmatrix.rebuild.mach;

import com.meituan.android.time.SntpClock;

public final class SntpTimeProvider implements com.sankuai.waimai.mach.component.interf.TimeProvider {
    public final long currentTimeMillis() {
        return SntpClock.currentTimeMillis();
    }
}

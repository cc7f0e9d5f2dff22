/*
 * ClockAdapter whose time comes from SntpClock rather than the device's System clock.
 */
package com.sankuai.sailor.task;

import com.meituan.android.time.SntpClock;
import com.sankuai.waimai.machpro.adapter.ClockAdapter;

public final class DaltaVoClockAdapter implements ClockAdapter {
    public final long currentTimeMillis() {
        return SntpClock.currentTimeMillis();
    }
}

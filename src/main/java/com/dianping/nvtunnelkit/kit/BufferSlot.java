/*
 * Holds a ByteBuffer with a creation timestamp from NetUtils.elapsedRealtimeMillis, fixed at
 * construction, and a settable ms value starting at zero.
 */
package com.dianping.nvtunnelkit.kit;

import com.dianping.nvtunnelkit.utils.NetUtils;

import java.nio.ByteBuffer;

import lombok.Getter;
import lombok.Setter;

public final class BufferSlot {
    @Getter
    public final long createdAt = NetUtils.elapsedRealtimeMillis();
    @Getter
    @Setter
    public long ms = 0L;
    /**
     * 缓冲区
     */
    @Setter
    @Getter
    public ByteBuffer buffer;
}

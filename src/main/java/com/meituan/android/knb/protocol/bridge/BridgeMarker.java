package com.meituan.android.knb.protocol.bridge;

/**
 * 标志接口，没有方法
 */
public interface BridgeMarker {
}

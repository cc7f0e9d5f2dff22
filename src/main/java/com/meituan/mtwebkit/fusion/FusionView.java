package com.meituan.mtwebkit.fusion;

/**
 * Marker interface with no methods; MTWebViewImpl implements it.
 */
public interface FusionView {
}

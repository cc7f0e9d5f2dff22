package com.meituan.android.dynamiclayout.controller;

/**
 * A container whose children are checked for exposure against their visible area on screen
 * (the global visible rect) rather than against the container's own bounds, as scrolling
 * containers need.
 */
public interface ExposureViewGroup {
}

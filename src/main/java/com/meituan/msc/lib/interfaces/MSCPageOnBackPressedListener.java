package com.meituan.msc.lib.interfaces;

/**
 * The type under which the MSC container looks up the listeners of its pages' back presses.
 */
public interface MSCPageOnBackPressedListener {
}

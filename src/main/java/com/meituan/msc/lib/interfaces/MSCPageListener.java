package com.meituan.msc.lib.interfaces;

/**
 * The type under which the MSC container looks up the listeners of its page lifecycle.
 */
public interface MSCPageListener {
}

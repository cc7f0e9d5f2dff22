package com.meituan.msi.page;

/**
 * A page keyboard under the name the Mach pages return.
 */
public interface KeyboardHandler extends a_2 {
}

package com.meituan.android.internationalBase.neo.framework.compat;

/**
 * The container side of a neo page: what the kernel calls when the page asks to close.
 */
public interface ContainerCompat {
    void onClose();
}

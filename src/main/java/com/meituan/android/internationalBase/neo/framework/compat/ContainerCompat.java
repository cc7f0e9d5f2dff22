package com.meituan.android.internationalBase.neo.framework.compat;

/**
 * The container side of a neo page: what the kernel calls when the page asks to close, and the
 * system bars it sets up once the page is ready.
 */
public interface ContainerCompat {
    void onClose();

    void updateSystemUi();
}

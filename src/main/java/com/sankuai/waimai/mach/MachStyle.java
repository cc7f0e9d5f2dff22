package com.sankuai.waimai.mach;

/**
 * Style ids of the Mach engine's own windows.
 */
public final class MachStyle {
    /** Full-screen, untitled and transparent: the window of a page's modal. */
    public static int DaltaVoDialogTheme = R.style.DaltaVoDialogTheme;
}

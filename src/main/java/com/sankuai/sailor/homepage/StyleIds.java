package com.sankuai.sailor.homepage;

/**
 * Style resources of the home page's dialogs.
 */
public final class StyleIds {
    public static int SailorCDialogTheme = R.style.SailorCDialogTheme;
}

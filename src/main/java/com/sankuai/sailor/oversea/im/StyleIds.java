package com.sankuai.sailor.oversea.im;

/**
 * Themes of the chat screens and of the IM loading screen.
 */
public final class StyleIds {
    public static int SailorIMLoadingTheme = R.style.SailorIMLoadingTheme;
    public static int im_pop_theme = R.style.im_pop_theme;
    public static int im_pop_theme_cb = R.style.im_pop_theme_cb;
}

package com.meituan.android.yoda;

import androidx.annotation.StyleRes;

/**
 * How a business wants the verification pages to look: the theme they take.
 */
public final class YodaUIConfig {

    @StyleRes
    private int theme;

    private YodaUIConfig() {
    }

    public static YodaUIConfig create() {
        return new YodaUIConfig();
    }

    public YodaUIConfig setTheme(@StyleRes int theme) {
        this.theme = theme;
        return this;
    }
}

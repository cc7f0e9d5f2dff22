package com.sankuai.waimai.router.regex;

import java.util.regex.Pattern;

/**
 * One regex route: the pattern the whole URI must match, its priority and its handler.
 */
public class fet {
    public final Pattern pattern;
    public final int priority;
    public final fep provider;

    public fet(Pattern pattern, int priority, fep provider) {
        this.pattern = pattern;
        this.priority = priority;
        this.provider = provider;
    }
}

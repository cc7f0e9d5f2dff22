/*
 * Matcher accepting a char exactly when TextSpacingUtils.isCjkIdeograph does.
 */
package com.meituan.android.dynamiclayout.render;

/**
 * 汉字匹配
 */
public final class CjkCharMatcher implements TextSpacingUtils.CharMatcher {

    @Override
    public boolean matches(char c) {
        return TextSpacingUtils.isCjkIdeograph(c);
    }
}

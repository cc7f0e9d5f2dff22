/*
 * Matcher accepting any letter or digit whose Unicode script is not Han, so kana and Cyrillic
 * letters match too.
 */
package com.meituan.android.dynamiclayout.render;

/**
 * 非汉字的字母和数字匹配
 */
public final class LetterDigitCharMatcher implements TextSpacingUtils.CharMatcher {

    @Override
    public boolean matches(char c) {
        return TextSpacingUtils.isLatinLetterOrDigit(c);
    }
}

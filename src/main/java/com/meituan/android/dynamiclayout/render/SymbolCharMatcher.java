/*
 * Matcher accepting what isPunctuation accepts: punctuation, symbols, separators (the plain space
 * among them) and combining marks.
 */
package com.meituan.android.dynamiclayout.render;

/**
 * 标点、符号、分隔符与组合标记匹配
 */
public final class SymbolCharMatcher implements TextSpacingUtils.CharMatcher {

    @Override
    public boolean matches(char c) {
        return TextSpacingUtils.isPunctuation(c);
    }
}

/*
 * Matcher accepting a char that the charProcessors entry under the empty key accepts, or any char
 * listed in punctuationChars; addSpacing uses it after a Han ideograph.
 */
package com.meituan.android.dynamiclayout.render;

/**
 * 复合 Matcher
 */
public final class CompositeCharMatcher implements TextSpacingUtils.CharMatcher {

    @Override
    public boolean matches(char c) {
        return TextSpacingUtils.charProcessors.get("").matches(c) || TextSpacingUtils.containsChar(c, TextSpacingUtils.punctuationChars);
    }
}

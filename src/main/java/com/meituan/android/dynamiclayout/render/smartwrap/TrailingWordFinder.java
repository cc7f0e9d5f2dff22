/*
 * Detects a run of Latin letters or digits that ends a text range and is preceded by a character
 * from LineWrapper.EMPTY_CHARS_B.
 */
package com.meituan.android.dynamiclayout.render.smartwrap;

import com.meituan.android.dynamiclayout.render.TextSpacingUtils;

public final class TrailingWordFinder {

    public static final char[] CURRENCY_CHARS = {'¥', '$'};


    /**
     * Walks back from end-1 over letters and digits. The run must be non-empty and must stop
     * inside the range on a matching character that is not a currency sign. Example: end 10,
     * letters at 7 to 9 and a match at 6 return the four characters 6 to 9.
     */
    public static WordSegment findTrailingWord(CharSequence text, int end, int start) {
        if (text == null || text.length() < 2) {
            return null;
        }
        int endIdx = end;
        endIdx--;
        while (endIdx >= start) {
            char codePoint = text.charAt(endIdx);
            if (TextSpacingUtils.isLatinLetterOrDigit(codePoint)) {
                endIdx--;
            }
            else {
                break;
            }
        }
        if (endIdx >= start && endIdx < end - 1) {
            char endChar = text.charAt(endIdx);
            if (TextSpacingUtils.containsChar(endChar, LineWrapper.EMPTY_CHARS_B)
                    && !TextSpacingUtils.containsChar(text.charAt(endIdx), CURRENCY_CHARS)) {
                return new WordSegment(end - endIdx, text.subSequence(endIdx, end));
            }
        }
        return null;
    }

}

/*
 * Moves the end of the second-to-last line of a laid-out text down to the last line when that last
 * line would carry exactly one Han character. It reads the line bounds from the Layout and returns
 * the text untouched when the previous line ends in punctuation other than '%', in a Latin word,
 * or in a numeric unit longer than two visible characters. When a break is chosen, a newline is
 * inserted into a new SpannableStringBuilder built from the text. In every other case the original
 * text is returned.
 */
package com.meituan.android.dynamiclayout.render.smartwrap;

import android.text.Layout;
import android.text.SpannableStringBuilder;

import com.bumptech.glide.load.model.p;
import com.meituan.android.dynamiclayout.render.TextSpacingUtils;
import com.meituan.android.dynamiclayout.utils.Logger2;

public final class LineWrapper {

    /**
     * Character sets passed to TextSpacingUtils.containsChar: set A is matched against the
     * previous line's characters while choosing the break point, and set B is matched by
     * TrailingWordFinder against the character before a Latin word.
     */
    public static final char[] EMPTY_CHARS_A = {};
    public static final char[] EMPTY_CHARS_B = {};
    /**
     * Punctuation in this set does not stop the wrap, so a previous line ending in '%' can still
     * be split.
     */
    public static final char[] PERCENT_CHARS = {'%'};

    /**
     * Avoids a last line that holds a single Han character by breaking the previous line earlier.
     */
    public static CharSequence insertLineBreak(Layout layout, CharSequence text) {
        if (text == null || layout == null) {
            return text;
        }
        int lineCount = layout.getLineCount();
        if (lineCount <= 1) {
            return text;
        }
        // any/any2 bound the last line and preStart/preEnd the line before it; ends are exclusive,
        // so preIdx is the previous line's final character.
        int lastLine = lineCount - 1;
        int any = layout.getLineStart(lastLine);
        int any2 = layout.getLineEnd(lastLine);
        int preLine = lineCount - 2;
        int preStart = layout.getLineStart(preLine);
        int preEnd = layout.getLineEnd(preLine);
        int anyCount = any2 - any;
        int preIdx = preEnd - 1;
        char preEndChar = text.charAt(preIdx);
        // Trailing whitespace is looked past by one character at most: the loop checks preIdx and
        // then preIdx-1, and moves preIdx only if the second one is not whitespace. If both are
        // whitespace, preEndChar is left as whitespace and preIdx is unchanged.
        if (Character.isWhitespace(preEndChar)) {
            int seasonIdx = preIdx;
            for (int k = 0; k < 2 && seasonIdx >= preStart; k++) {
                char ch = text.charAt(seasonIdx);
                preEndChar = ch;
                if (Character.isWhitespace(ch)) {
                    seasonIdx--;
                } else {
                    preIdx = seasonIdx;
                    break;
                }
            }
        }
        if (TextSpacingUtils.isPunctuation(preEndChar)) {
            if (!TextSpacingUtils.containsChar(preEndChar, PERCENT_CHARS)) {
                return text;
            }
        }
        // A two-character last line made of a punctuation mark followed by an ideograph is also
        // left alone.
        if (anyCount == 2
                && (TextSpacingUtils.isPunctuation(text.charAt(any))
                && TextSpacingUtils.isCjkIdeograph(text.charAt(any2 - 1)))) {
            return text;
        }
        WordSegment leadingWord = null;
        WordSegment trailingWord = null;
        // A Latin word ending the previous line means no wrap; a failure in the finder is logged
        // and treated as no word.
        try {
            leadingWord = TrailingWordFinder.findTrailingWord(text, preEnd, preStart);
            if (leadingWord != null) {
                return text;
            }
        } catch (Throwable t) {
            Logger2.logError("", "findLineTairUnionWord error", t);
            leadingWord = null;
        }

        // The trailing unit is a numeric run ending at preIdx, with p.o as a second lookup;
        // failures are logged and leave trailingWord null.
        try {
            trailingWord = NumericRunFinder.findNumericRun(text, preIdx + 1, preStart);
            if (trailingWord == null) {
                trailingWord = p.o(text, preIdx + 1, preStart);
            }
        } catch (Throwable t) {
            Logger2.logError("", "findLineTairUnionWord error", t);
        }

        // A unit of more than two visible characters is never moved, so the text is returned.
        if (trailingWord != null && trailingWord.visibleLength() > 2) {
            return text;
        }
        int hanCount = 0;
        for (int ix = any; ix < any2; ix++) {
            if (Character.UnicodeScript.of(text.charAt(ix)) == Character.UnicodeScript.HAN) {
                hanCount++;
            }
        }
        if (hanCount == 1) {
            // emptyCount counts characters of the previous line, up to preIdx, that are in
            // EMPTY_CHARS_A. It picks which of the two break strategies below applies; both need a
            // last line shorter than three characters.
            int emptyCount = 0;
            for (int ix = preStart; ix < preIdx + 1; ix++) {
                char current = text.charAt(ix);
                if (TextSpacingUtils.containsChar(current, EMPTY_CHARS_A)) {
                    emptyCount++;
                }
            }
            if (emptyCount > 0 && anyCount < 3) {
                if (!TextSpacingUtils.isCjkIdeograph(preEndChar)
                        && !TextSpacingUtils.isLatinLetterOrDigit(preEndChar)) {
                    return text;
                }
                // idx starts just before the short trailing unit, or at preIdx-1, then walks back
                // over EMPTY_CHARS_A characters; the newline goes at idx+1. Example: with preIdx
                // 20, no unit, and char 19 not in the set, idx stays 19, the gap is 1, and the
                // break falls before index 20, so one character moves down.
                int idx = trailingWord != null && trailingWord.visibleLength() <= 2 ?
                        preIdx - trailingWord.length : preIdx - 1;
                while (idx >= 0) {
                    char ch = text.charAt(idx);
                    if (TextSpacingUtils.containsChar(ch, EMPTY_CHARS_A)) {
                        idx--;
                    } else {
                        break;
                    }
                }
                // At most four characters may be moved; a larger gap leaves the text unchanged.
                if (preIdx - idx <= 4) {
                    SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                    spannableStringBuilder.insert(idx + 1, String.valueOf('\n'));
                    return spannableStringBuilder;
                } else {
                    return text;
                }
            } else if (emptyCount == 0 && anyCount < 3) {

                // The last line must hold no emoji and must be either the single Han character
                // alone or that character plus one punctuation mark.
                String anyString = text.subSequence(any, any2).toString();
                boolean containsEmoji = TextSpacingUtils.containsEmoji(anyString);
                int punctuateCount = 0;
                for (int ix = 0; ix < anyString.length(); ix++) {
                    char aChar = anyString.charAt(ix);
                    if (TextSpacingUtils.isPunctuation(aChar)) {
                        punctuateCount++;
                    }
                }
                if (!containsEmoji && punctuateCount <= 1
                        && ((emptyCount == 0 && anyCount == 1) || punctuateCount == anyCount - 1)) {
                    boolean insert = true;
                    // The break defaults to just before preIdx, which moves that one character
                    // down. When that character is not an ideograph, a trailing unit of at most
                    // two visible characters is moved whole instead: length 2 with preIdx 30
                    // breaks before 29. Without such a unit, nothing is inserted.
                    int lastPoint = preIdx;
                    if (!TextSpacingUtils.isCjkIdeograph(preEndChar)) {
                        if (trailingWord != null && trailingWord.visibleLength() <= 2) {
                            lastPoint = preIdx - trailingWord.length + 1;

                        } else {
                            insert = false;
                        }
                    }
                    if (insert) {
                        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(text);
                        spannableStringBuilder.insert(lastPoint, String.valueOf('\n'));
                        return spannableStringBuilder;
                    } else {
                        return text;
                    }
                } else {
                    return text;
                }
            } else {
                return text;
            }
        } else {
            return text;
        }
    }

}

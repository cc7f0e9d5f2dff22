/*
 * Character classification and spacing helpers behind the text processors. addSpacing scans the
 * text with a matcher chosen for each char and records whitespace deletions and thin-space
 * insertions between matching pairs. It then applies those edits from the end of the text.
 * findSpecialPositions feeds SymbolFontProcessor, and smartWrap forwards to LineWrapper.
 * charProcessors and the char arrays are shared static state read by the matcher classes, so
 * changing them changes every matcher and processor that reads them.
 */
package com.meituan.android.dynamiclayout.render;

import android.text.Layout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.meituan.android.dynamiclayout.config.DynamicLayoutConfig;
import com.meituan.android.dynamiclayout.render.smartwrap.LineWrapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 文本字符分类、间距调整与智能换行工具
 */
public final class TextSpacingUtils {

    // 需要使用符号字体的字符
    public static final char[] specialChars = {};


    /**
     * Extra chars that addSpacing and CompositeCharMatcher treat as matching, on top of the
     * category-based tests.
     */
    public static final char[] punctuationChars = new char[]{};


    // 字符匹配器

    public static final HashMap<String, CharMatcher> charProcessors = new HashMap<>();

    // 静态区域初始化，字符匹配
    static {
        // 表征字符匹配，中文，拉丁字母和数字
        charProcessors.put("", new CjkCharMatcher());
        charProcessors.put("", new LetterDigitCharMatcher());
        charProcessors.put("symbol", new SymbolCharMatcher());
    }

    /**
     * 字符是否包含域列表当中
     */
    public static boolean containsChar(char c, char[] list) {
        // Linear scan; an empty list never matches.
        for (char ch : list) {
            if (ch == c) {
                return true;
            }
        }
        return false;
    }

    /**
     * 是否执行smartWarp
     */
    public static boolean isSmartWrapEnabled(String content) {
        // Both the global config string and the node content must contain smart-wrap as a
        // substring; a null or empty value on either side gives false.
        return TextUtils.isEmpty(DynamicLayoutConfig.getSmartFormat()) == false
                && DynamicLayoutConfig.getSmartFormat().contains("smart-wrap")
                && TextUtils.isEmpty(content) == false
                && content.contains("smart-wrap");
    }

    /**
     * 文本的中是否包含Emoji字符
     */
    public static boolean containsEmoji(String text) {
        // The text must not be null; the first emoji code point found ends the scan with true.
        int length = text.length();
        // 遍历所有字符，然后匹配是否包含
        for (int offset = 0; offset < length; ) {
            final int codePoint = text.codePointAt(offset);

            if (isEmojiCodePoint(codePoint)) {
                return true;
            }
            // 按码点前进，正确处理代理对
            offset += Character.charCount(codePoint);
        }

        return false;
    }

    /**
     * One pending change to addSpacing's output, positioned in the indices of the original text.
     */
    public static final class SpacingEdit {

        // 类型
        static final int TYPE_INSERT = 1; // 增加
        static final int TYPE_DELETE = 2; // 删除

        public final int type;       // 类型
        public final int position;   // 位置

        public SpacingEdit(int pos, int type) {
            this.position = pos;
            this.type = type;
        }
    }

    /**
     * 调整字符间距：删除相邻匹配字符之间的空白，并插入 U+2006 细空格
     */
    public static CharSequence addSpacing(CharSequence text) {
        // Null or empty input comes back as is, and so does input for which no edit is recorded;
        // the builder is returned only when something changed.
        if (text == null || text.length() == 0) {
            return text;
        }

        SpannableStringBuilder result = new SpannableStringBuilder(text);

        if (text.length() != 0) {
            List<SpacingEdit> edits = new ArrayList<>();
            int length = text.length();

            for (int i = 0; i < length; i++) {

                char current = text.charAt(i);
                CharMatcher currentMatcher = null;

                // A Han ideograph is paired with a CompositeCharMatcher, and a letter, digit or
                // punctuationChars member with the charProcessors entry under the empty key; any
                // other char cannot start a pair.
                if (isCjkIdeograph(current)) {
                    currentMatcher = new CompositeCharMatcher();
                } else if (isLatinLetterOrDigit(current) || containsChar(current, punctuationChars)) {
                    currentMatcher = charProcessors.get("");
                }

                if (currentMatcher == null) {
                    continue;
                }

                boolean shouldSkip = false;

                int runLeft = i + 1;

                int j = i + 1;

                int runRight = -1;

                // Walks the whitespace run after the current char; runRight stays -1 when there is
                // none, so no delete edits are made.
                while (j < length) {
                    if (!Character.isWhitespace(text.charAt(j))) {
                        break;
                    }
                    runRight = j;
                    j++;
                }

                // Trailing whitespace, or a next visible char that the matcher rejects, leaves
                // this spot unchanged.
                shouldSkip = j >= length || !currentMatcher.matches(text.charAt(j));

                if (shouldSkip) {
                    continue;
                }

                while (runLeft <= runRight) {
                    SpacingEdit deleteEdit = new SpacingEdit(runLeft, SpacingEdit.TYPE_DELETE);
                    edits.add(deleteEdit);
                    runLeft++;
                }

                // Even with no whitespace between them, two matching neighbours still get a thin
                // space inserted before the second.
                edits.add(new SpacingEdit(j, SpacingEdit.TYPE_INSERT));

                // After the loop's i++ the next pass starts at j, so the second char of this pair
                // can start another pair, and three matching chars in a row get a space between
                // each.
                i = j - 1;

            }

            if (edits != null && !edits.isEmpty()) {
                // Edits are recorded in ascending position, so applying them from last to first
                // keeps each earlier position valid. For "a", two spaces, "b" (length 4), if the
                // matcher accepts 'b', the edits are delete 1, delete 2 and insert 3. Applied
                // backwards, they leave 'a', a U+2006 and 'b'.
                for (int i = edits.size() - 1; i >= 0; i--) {
                    SpacingEdit edit = edits.get(i);
                    if (edit == null) {
                        continue;
                    }

                    int position = edit.position;
                    if (edit.type == SpacingEdit.TYPE_INSERT) {
                        // 插入六分之一全角空格 (U+2006)
                        result.insert(position, String.valueOf('\u2006'));
                    } else if (edit.type == SpacingEdit.TYPE_DELETE) {
                        result.delete(position, position + 1);
                    }
                }
                return result;
            }

        }

        return text;
    }

    public static CharSequence smartWrap(Layout layout, CharSequence text) {
        return LineWrapper.insertLineBreak(layout, text);
    }

    public interface CharMatcher {
        boolean matches(char ch);
    }

    /**
     * Not limited to Latin: any letter or digit outside the Han script counts, for example 'a',
     * '5', kana, Cyrillic letters or full-width digits.
     */
    public static boolean isLatinLetterOrDigit(char ch) {
        return Character.isLetterOrDigit(ch)
                && Character.UnicodeScript.of(ch) != Character.UnicodeScript.HAN;
    }

    public static boolean isCjkIdeograph(char ch) {
        // A char holds one UTF-16 unit, so an ideograph beyond the BMP arrives as surrogate halves
        // whose block is a surrogate block; the Extension B to D tests cannot match for a single
        // char.
        final Character.UnicodeBlock block = Character.UnicodeBlock.of(ch);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_B
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_C
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_D
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS;
    }

    /**
     * 判断Emoji
     */
    public static boolean isEmojiCodePoint(int codePoint) {
        // Ranges are inclusive and tested on whole code points; variation selectors and
        // regional-indicator letters also count, so text holding only U+FE0F makes containsEmoji
        // return true.
        return (codePoint >= 0x1F600 && codePoint <= 0x1F64F) || // Emoticons
                (codePoint >= 0x1F300 && codePoint <= 0x1F5FF) || // Misc Symbols and Pictographs
                (codePoint >= 0x1F680 && codePoint <= 0x1F6FF) || // Transport and Map
                (codePoint >= 0x1F700 && codePoint <= 0x1F77F) || // Alchemical Symbols
                (codePoint >= 0x1F780 && codePoint <= 0x1F7FF) || // Geometric Shapes Extended
                (codePoint >= 0x1F800 && codePoint <= 0x1F8FF) || // Supplemental Arrows-C
                (codePoint >= 0x1FA00 && codePoint <= 0x1FA6F) || // Chess Symbols
                (codePoint >= 0x1FA70 && codePoint <= 0x1FAFF) || // Symbols and Pictographs Extended-A
                (codePoint >= 0x2600 && codePoint <= 0x26FF) || // Miscellaneous Symbols
                (codePoint >= 0x2700 && codePoint <= 0x27BF) || // Dingbats
                (codePoint >= 0xFE00 && codePoint <= 0xFE0F) || // Variation Selectors
                (codePoint >= 0x1F900 && codePoint <= 0x1F9FF) || // Supplemental Symbols and Pictographs
                (codePoint >= 0x1F1E6 && codePoint <= 0x1F1FF);   // Flags
    }

    public static boolean isPunctuation(char ch) {
        // Broad test by general category: besides punctuation it accepts math, currency and other
        // symbols, space, line and paragraph separators (so ' ' matches) and combining marks.
        final int type = Character.getType(ch);
        return type == Character.DASH_PUNCTUATION
                || type == Character.START_PUNCTUATION
                || type == Character.END_PUNCTUATION
                || type == Character.CONNECTOR_PUNCTUATION
                || type == Character.OTHER_PUNCTUATION
                || type == Character.MATH_SYMBOL
                || type == Character.CURRENCY_SYMBOL
                || type == Character.MODIFIER_SYMBOL
                || type == Character.OTHER_SYMBOL
                || type == Character.INITIAL_QUOTE_PUNCTUATION
                || type == Character.FINAL_QUOTE_PUNCTUATION
                || type == Character.SPACE_SEPARATOR
                || type == Character.LINE_SEPARATOR
                || type == Character.PARAGRAPH_SEPARATOR
                || type == Character.ENCLOSING_MARK
                || type == Character.NON_SPACING_MARK
                || type == Character.COMBINING_SPACING_MARK;
    }

    public static ArrayList<Integer> findSpecialPositions(CharSequence text) {
        // Returns null for null or empty text. Otherwise it returns the ascending indices of chars
        // equal to any entry in specialChars, possibly an empty list; SymbolFontProcessor treats
        // both results as nothing to style.
        if (text == null || text.length() == 0) {
            return null;
        }
        int length = text.length();
        char[] chars = new char[length];
        for (int i = 0; i < length; i++) {
            chars[i] = text.charAt(i);
        }

        // 文本为空
        if (chars.length == 0) {
            return null;
        }

        final ArrayList<Integer> list = new ArrayList<>();
        for (int i = 0; i < chars.length; i++) {
            char ch = chars[i];
            for (int j = 0; j < specialChars.length; j++) {
                if (specialChars[j] == ch) {
                    list.add(i);
                    break;
                }
            }
        }

        return list;
    }
}

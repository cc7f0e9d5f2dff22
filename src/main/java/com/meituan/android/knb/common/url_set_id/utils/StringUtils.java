/*
 * String helpers for the url set id code. Here substring takes a start and a length, not an end
 * index, and a negative start counts from the string's end; Md5Utils and UrlSetId slice fixed
 * fields out of an id with it.
 */
package com.meituan.android.knb.common.url_set_id.utils;

import android.text.TextUtils;

import com.meituan.android.knb.common.url_set_id.type.Result2;

import java.util.ArrayList;
import java.util.List;

/**
 * 字符操作相关
 */
public final class StringUtils {

    /** 在每个字符间插入字符串 */
    public static String interleave(String string, String sep, boolean prepend, boolean append) {
        // A null or empty string or separator returns the string as is; e.g. ("abc", "-", true,
        // false) gives "-a-b-c".
        if (TextUtils.isEmpty(string) || TextUtils.isEmpty(sep)) {
            return string;
        }
        StringBuilder result = new StringBuilder();

        if (prepend) {
            result.append(sep);
        }

        result.append(string.charAt(0));
        for (int i = 1; i < string.length(); i++) {
            result.append(sep).append(string.charAt(i));
        }

        if (append) {
            result.append(sep);
        }

        return result.toString();
    }

    /**
     * 错误返回
     */
    public static <T> Result2<T> failure(String funcName, String errMessage) {
        // Prefixes the message with funcName and " >> ", e.g. "[UrlSetIdUtils] >> host mask code
        // length is invalid: ...".
        String senes = funcName + " >> " + errMessage;
        return Result2.failure(senes);
    }

    public static String substring(int start, int end, String string) {
        // end is a length, not an index. A negative start is counted from the end and clamped to
        // 0, so (-3, 2, "abcdef") gives start 3, end 5, "de"; the end is capped at the string
        // length.
        if (start < 0) {
            start += string.length();
            if (start < 0) {
                start = 0;
            }
        }
        if (end < 0) {
            // 长度为负数时只取start处的单个字符
            return String.valueOf(string.charAt(start));
        } else {
            end += start;
            return string.substring(start, end > string.length() ? string.length() : end);
        }
    }

    public static String substringFrom(int start, String string) {
        // Passing -1 as the length yields only the single character at start, so this reads
        // one-character fields.
        return substring(start, -1, string);
    }

    public static String padOrTruncate(int length, String srcString, String fillString) {
        if (TextUtils.isEmpty(srcString)) {
            return srcString;
        }

        if (srcString.length() < length) {
            // Left-pads with the first character of fillString by right-aligning through
            // String.format, which also turns any spaces already in srcString into that character;
            // e.g. (4, "7", "0") gives "0007".
            return String.format("%" + length + "s", srcString).replace(' ', fillString.charAt(0));
        } else {
            return srcString.substring(0, length);
        }
    }

    public static ArrayList<String> splitKeepingMatches(java.util.regex.Pattern regex, String srcString) {
        ArrayList<String> parts = new ArrayList<>();
        
        java.util.regex.Matcher matcher = regex.matcher(srcString);
        int lastEnd = 0;
        
        // Non-matching text and matches alternate, with "" filling the gap when two matches touch
        // or the string starts or ends with one: splitting "a/b/" on "/" gives a, /, b, /, "".
        // Empty input gives a single "".
        while (matcher.find()) {
            // 添加匹配之前的部分
            if (matcher.start() > lastEnd) {
                parts.add(srcString.substring(lastEnd, matcher.start()));
            } else if (matcher.start() == lastEnd) {
                // 如果匹配立即开始，添加空字符串
                parts.add("");
            }
            
            // 添加匹配的部分
            parts.add(matcher.group());
            lastEnd = matcher.end();
        }
        
        // 添加剩余部分
        if (lastEnd < srcString.length()) {
            parts.add(srcString.substring(lastEnd));
        } else if (lastEnd == srcString.length()) {
            // 如果字符串以分隔符结尾，添加空字符串
            parts.add("");
        }
        
        return parts;
    }
    
    /**
     * 类似Kotlin中forEachIndexed的高阶函数实现
     */
    public static void forEachIndexed(List<String> list, boolean reversed, IndexedVisitor visitor) {
        int index = 0;
        // When reversed, items are visited from last to first but index counts up from 0, so [a,
        // b, c] gives (0, c), (1, b), (2, a).
        if (reversed) {
            for (int i = list.size() - 1; i >= 0; i--) {
                visitor.accept(index++, list.get(i));
            }
        } else {
            for (int i = 0; i < list.size(); i++) {
                visitor.accept(i, list.get(i));
            }
        }
    }
    
    /**
     * 带索引访问者接口
     */
    public interface IndexedVisitor {
        void accept(int index, String item);
    }
}

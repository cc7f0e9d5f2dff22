/*
 * Cleans rich-text HTML before rendering. parseInternal walks the string once and drops each '<'
 * that does not open or close a tag from allowedTags. It also drops each '&' that does not begin a
 * string from entities. Every other char is copied as is, including the rest of a dropped tag or
 * entity. parse wraps this so that any Throwable is logged and the input is returned unchanged.
 */
package com.meituan.android.dynamiclayout.render;

import android.text.TextUtils;

import com.meituan.android.dynamiclayout.utils.Logger2;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

/**
 * 富文本 html 预处理：保留有效标签的 '<' 和已知实体的 '&'，其余的移除
 */
public final class RichTextHtmlParser {

    // 允许的标签
    public static final HashSet<String> allowedTags = new HashSet<>();

    /**
     * Prefixes checked case-sensitively against the text starting at an '&'.
     */
    public static final List<String> entities = Arrays.asList("", "", "", "", "");

    static {
        String tags[] = {"", "", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "tt", "", "", "", "", "", "", "", "", "", "", "", "",
                "", "", "", ""};
        for (String tag : tags) {
            allowedTags.add(tag);
        }
    }

    public static String parse(String html) {
        String content = html;
        try {
            content = parseInternal(content);
        } catch (Throwable e) {
            Logger2.error("RichTextHtmlParser", e);
        }

        return content;
    }

    // 解析html
    public static String parseInternal(String html) {

        if (TextUtils.isEmpty(html)) {
            return html;
        }

        // 不包含 '<' 时无需处理
        if (!html.contains(String.valueOf('<'))) {
            // Because of this early return, a stray '&' also survives when the text has no '<' at
            // all.
            return html;
        }

        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < html.length(); i++) {
            char ch = html.charAt(i);

            // 已知实体保留 '&'，否则移除
            if (ch == '&') {
                // The whole remaining suffix, starting at the '&' itself, is compared with each
                // entity; a match keeps the '&', otherwise nothing is appended for it.
                String text = html.substring(i);
                String escape = "";
                for (int j = 0; j < entities.size(); j++) {
                    if (text.startsWith(entities.get(j))) {
                        escape = "&";
                        break;
                    }
                }
                builder.append(escape);
            }
            else if (ch == '<') {
                // A '<' at the very end has nothing after it, so find stays false and it is
                // dropped.
                String text = html.substring(i + 1);
                boolean find = false;

                // 从 i+1 位置开始使用，判断是否是以有效的TAG开始，把非法的移除
                if (!TextUtils.isEmpty(text)) {

                    // Tags match case-insensitively and by prefix only, so "<TT", "</tt>" and even
                    // "<ttfoo" all count as the allowed tag "tt"; HashSet order does not matter
                    // because any single match is enough.
                    text = text.toLowerCase();
                    Iterator<String> iterator = allowedTags.iterator();
                    while (iterator.hasNext()) {

                        String tag = iterator.next();
                        if (text.startsWith(tag) || text.startsWith("/" + tag)) {
                            find = true;
                            break;
                        }
                    }

                }

                // 有效标签保留 '<'，否则移除
                if (find) {
                    builder.append(ch);
                } else {
                    builder.append("");
                }
            } else {
                builder.append(ch);
            }
        }
        return builder.toString();
    }

}

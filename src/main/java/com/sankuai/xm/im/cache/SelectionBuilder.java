package com.sankuai.xm.im.cache;

import android.database.DatabaseUtils;

import java.util.Collection;

/**
 * Builds the WHERE part of an IM table query: "column IN (...)" over the given values, each
 * value written as an escaped SQL string when quote is set, as it is otherwise (numbers).
 */
public final class SelectionBuilder {
    private final String selection;

    private SelectionBuilder(String selection) {
        this.selection = selection;
    }

    public static SelectionBuilder in(String column, boolean quote, Collection<?> values) {
        StringBuilder sb = new StringBuilder(column).append(" IN (");
        boolean first = true;
        for (Object value : values) {
            if (!first) {
                sb.append(',');
            }
            first = false;
            String text = String.valueOf(value);
            sb.append(quote ? DatabaseUtils.sqlEscapeString(text) : text);
        }
        return new SelectionBuilder(sb.append(')').toString());
    }

    public static SelectionBuilder create(String column, Collection<?> values, boolean quote) {
        return in(column, quote, values);
    }

    /** "column op value", the value escaped as an SQL string when quote is set. */
    public static SelectionBuilder compare(String column, String value, String op, boolean quote) {
        return new SelectionBuilder(column + ' ' + op + ' ' + (quote ? DatabaseUtils.sqlEscapeString(value) : value));
    }

    public static SelectionBuilder equalTo(String column, String value, boolean quote) {
        return compare(column, value, "=", quote);
    }

    public String build() {
        return selection;
    }
}

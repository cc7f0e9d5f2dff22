package com.rallavik.android.i18n.model;

import java.util.List;

/**
 * Where an amount of money stands in a text: the matched text, its currency symbol, the amount as
 * a plain number and its span.
 */
public class CurrencyIndexRange {
    private final String text;
    private final String currency;
    private final String money;
    private final int start;
    private final int length;

    public CurrencyIndexRange(String text, String currency, String money, int start, int length) {
        this.text = text;
        this.currency = currency;
        this.money = money;
        this.start = start;
        this.length = length;
    }

    public String getText() {
        return text;
    }

    public String getCurrency() {
        return currency;
    }

    public String getMoney() {
        return money;
    }

    public int getStart() {
        return start;
    }

    public int getLength() {
        return length;
    }

    /**
     * Whether the span [start, start + length) overlaps a range already in the list.
     */
    public static boolean isOccupied(List<CurrencyIndexRange> ranges, int start, int length) {
        for (CurrencyIndexRange range : ranges) {
            if (start < range.start + range.length && range.start < start + length) {
                return true;
            }
        }
        return false;
    }
}

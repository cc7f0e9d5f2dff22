/*
 * Inserts a separator into a string at group boundaries supplied by a SiteComplicate, for example
 * to space out a card number.
 */
package com.meituan.android.internationCashier.card;

import android.text.TextUtils;

import java.util.List;

public class CardPayFormatter {

    private String insertString;

    private SiteComplicate complicate;

    private CardPayFormatter() {

    }

    public static CardPayFormatter newFormatter(String insertString, SiteComplicate siteComplicate) {
        CardPayFormatter formatter = new CardPayFormatter();
        formatter.insertString = insertString;
        formatter.complicate = siteComplicate;
        return formatter;
    }

    public String getFormatString(String pendingString) {
        if (TextUtils.isEmpty(pendingString)) {
            return "";
        }
        if (TextUtils.isEmpty(insertString)) {
            return pendingString;
        } else {
            List<Integer> siteList = complicate.complicate(pendingString);
            // Starts at minus the separator length so that the first group length lands on a raw
            // index. Example: separator " ", sites [4,4,4,4], input "4111111111111111" gives
            // offsets 4, 9 and 14; then 19 equals the length and the loop stops, yielding "4111
            // 1111 1111 1111".
            int offset = - insertString.length();
            StringBuilder sb = new StringBuilder(pendingString);
            for (Integer length : siteList) {
                // each site is relative to the end of the previously inserted separator
                offset = offset + insertString.length() + length;
                // Stopping at the end keeps a separator from being appended after the last group.
                if (offset >= sb.length()) {
                    break;
                }
                sb.insert(offset, insertString);
            }
            return sb.toString();
        }
    }

    public interface SiteComplicate {

        List<Integer> complicate(String origin);

    }

}

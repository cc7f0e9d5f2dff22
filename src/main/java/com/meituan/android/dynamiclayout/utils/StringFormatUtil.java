package com.meituan.android.dynamiclayout.utils;

/**
 * Formats strings for display.
 */
public final class StringFormatUtil {

    private StringFormatUtil() {
    }

    /** A card number in groups of four digits, e.g. "4111 1111 1111 1111"; null stays null. */
    public static String formatCardNumber(String cardNumber) {
        if (cardNumber == null) {
            return null;
        }
        String digits = cardNumber.replace(" ", "");
        StringBuilder builder = new StringBuilder(digits.length() + digits.length() / 4);
        for (int i = 0; i < digits.length(); i++) {
            if (i > 0 && i % 4 == 0) {
                builder.append(' ');
            }
            builder.append(digits.charAt(i));
        }
        return builder.toString();
    }
}

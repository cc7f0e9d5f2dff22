/*
 * A Luhn check that walks the string from its last character and rejects it at once on anything
 * but an ASCII digit, spaces and dashes included.
 */
package com.meituan.android.dynamiclayout.utils;

/**
 * Checks bank card numbers read from a card: digits only, passing the Luhn checksum.
 */
public final class CardNumberUtils {

    private CardNumberUtils() {
    }

    public static boolean isValid(String cardNumber) {
        if (cardNumber == null || cardNumber.isEmpty()) {
            return false;
        }
        int sum = 0;
        boolean doubled = false;
        for (int i = cardNumber.length() - 1; i >= 0; i--) {
            char c = cardNumber.charAt(i);
            if (c < '0' || c > '9') {
                return false;
            }
            int digit = c - '0';
            // Every second digit from the right is doubled, with 9 taken off when that passes 9;
            // "79927398713" sums to 70 and so is valid.
            if (doubled) {
                digit *= 2;
                if (digit > 9) {
                    digit -= 9;
                }
            }
            sum += digit;
            doubled = !doubled;
        }
        return sum % 10 == 0;
    }
}

package com.meituan.android.internationalBase.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Amounts with two decimals, trailing zeros dropped (12.50 shows as 12.5, 12.00 as 12).
 */
public final class MoneyFormatter {
    private MoneyFormatter() {
    }

    public static String format(double amount) {
        BigDecimal d = BigDecimal.valueOf(amount).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros();
        return d.scale() < 0 ? d.setScale(0).toPlainString() : d.toPlainString();
    }
}

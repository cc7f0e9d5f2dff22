package com.dianping.codelog;

/**
 * Shared value helpers of the code log.
 */
public final class Constants {
    private Constants() {
    }

    public static final class NumberUtils {
        private NumberUtils() {
        }

        /**
         * A null value counts as 0.
         */
        public static double toDouble(Double value) {
            return value == null ? 0 : value;
        }
    }
}

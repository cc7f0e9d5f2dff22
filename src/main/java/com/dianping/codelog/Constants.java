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

    public static final class SourceConverter {
        private SourceConverter() {
        }

        /**
         * The close source of a dialog event; a missing one counts as 0.
         */
        public static int convert(Integer source) {
            return source == null ? 0 : source;
        }
    }
}

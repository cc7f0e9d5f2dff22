package com.dianping.codelog;

import com.sankuai.kmp.log.LoganCheckedLogger;
import com.sankuai.kmp.log.LoganWarnLogger;
import com.sankuai.kmp.log.LoggerBridge;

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

    public static final class Config {
        private Config() {
        }

        /** Injects the KMP logger: LoganCheckedLogger when enabled, else LoganWarnLogger. */
        public static void init(boolean enable) {
            LoggerBridge.instance.setAdapter(enable ? LoganCheckedLogger.INSTANCE : LoganWarnLogger.INSTANCE);
        }
    }
}

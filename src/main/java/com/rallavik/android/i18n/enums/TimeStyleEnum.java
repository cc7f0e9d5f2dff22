/*
 * Lists time display styles keyed by integer codes. fromValue returns the matching constant, or
 * logs a warning and returns NONE (-1) for any other code, such as 3.
 */
package com.rallavik.android.i18n.enums;

import com.dianping.nvnetwork.cache.CommonUtils;

public enum TimeStyleEnum {
    NONE(-1), HHMMSS(1), HHMM(2);

    public final int value;

    TimeStyleEnum(int value) {
        this.value = value;
    }

    public static TimeStyleEnum fromValue(int value) {
        for (TimeStyleEnum timeStyleEnum : TimeStyleEnum.values()) {
            if (timeStyleEnum.value == value)
                return timeStyleEnum;
        }
        CommonUtils.logSdkWarning("No TimeStyleEnum");
        return NONE;
    }
}

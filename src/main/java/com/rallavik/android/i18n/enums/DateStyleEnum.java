/*
 * Lists date display styles keyed by integer codes. fromValue maps a code back to its constant,
 * logging a warning and returning NONE (-1) when nothing matches; for example, fromValue(7) gives
 * NONE.
 */
package com.rallavik.android.i18n.enums;

import com.dianping.nvnetwork.cache.CommonUtils;

public enum DateStyleEnum {
    NONE(-1), YYYYMMDD(1), YYMMDD(2), YYYYMMM(3), MMMDDEEE(4), MMMDD(5);

    public final int value;

    DateStyleEnum(int value) {
        this.value = value;
    }

    public static DateStyleEnum fromValue(int value) {
        for (DateStyleEnum dateStyleEnum : DateStyleEnum.values()) {
            if (dateStyleEnum.value == value)
                return dateStyleEnum;
        }
        CommonUtils.logSdkWarning("No DateStyleEnum");
        return NONE;
    }
}

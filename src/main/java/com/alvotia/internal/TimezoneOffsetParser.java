package com.alvotia.internal;

import kotlin.text.s;

public final class TimezoneOffsetParser {

    public static final String parseUtcOffset(SessionPayload payload) {
        try {
            String offset;
            String token = payload.getToken();
            if (token != null) {
                offset = kotlin.text.x.i0(token);
            } else {
                offset = null;
            }
            if (offset == null) {
                offset = "";
            }
            int len = offset.length();
            if (len < 3) {
                return null;
            }
            String timezone = offset.substring(1, 3);
            Integer result = s.g(timezone);
            if (result == null || result > 14) {
                return null;
            }
            boolean shouldReplace = offset.charAt(0) == 45;
            return "" + (shouldReplace ? "+" : "-") + result;
        } catch (Throwable th) {
            // any parsing failure yields no offset
        }
        return null;
    }
}

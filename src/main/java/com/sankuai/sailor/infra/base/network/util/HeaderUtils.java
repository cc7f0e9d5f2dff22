package com.sankuai.sailor.infra.base.network.util;

import java.util.Map;

public final class HeaderUtils {

    /**
     * Header names are matched without regard to case, as HTTP defines them; a null map has no
     * header.
     */
    public static boolean hasHeader(String name, Map<String, String> headers) {
        if (name == null || headers == null) {
            return false;
        }
        for (String key : headers.keySet()) {
            if (name.equalsIgnoreCase(key)) {
                return true;
            }
        }
        return false;
    }
}

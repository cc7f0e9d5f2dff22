/*
 * Passes a number, its key, a text and its key straight to ParamMapUtils.putParams for the given
 * map.
 */
package com.dianping.nvnetwork;

import java.util.Map;

/**
 * Short name of {@link ParamMapUtils#putParams}.
 */
public final class p {
    private p() {
    }

    public static void a(int number, String numberKey, String textKey, String text, Map<String, String> params) {
        ParamMapUtils.putParams(number, numberKey, textKey, text, params);
    }
}

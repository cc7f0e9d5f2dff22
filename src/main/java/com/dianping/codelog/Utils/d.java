package com.dianping.codelog.Utils;

import android.text.TextUtils;

import com.android.meituan.multiprocess.Logger;

/**
 * Log of the Neo pay container: each message goes out under the tags of the part that writes it.
 */
public final class d {
    static final String TAG = "Neo";

    public void o(String message, String... tags) {
        String tag = tags == null || tags.length == 0 ? TAG : TAG + "-" + TextUtils.join("-", tags);
        Logger.info(tag, message);
    }
}

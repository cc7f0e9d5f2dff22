package com.sankuai.meituan.android.knb;

import android.content.Context;

/**
 * Sets KNB up (its JSB performer and environment) the first time a page needs it.
 */
public interface KNBInitCallback {
    void init(Context context);
}

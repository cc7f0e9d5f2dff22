/*
 * Callback registered for the task config key; change notifications are ignored.
 */
package com.sankuai.meituan.mtlive.core;

import com.meituan.android.common.horn.HornCallback;

public final class HornChangeListener implements HornCallback {

    public final void onChanged(boolean z, String s) {
    }
}

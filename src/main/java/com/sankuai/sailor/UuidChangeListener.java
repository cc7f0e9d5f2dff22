/*
 * Handles UUID change notifications by reading the baseline initialized flag and fetching the
 * baseline environment; the context and UUID arguments are not read.
 */
package com.sankuai.sailor;

import android.content.Context;

import com.meituan.uuid.UUIDListener;
import com.sankuai.sailor.baseline.BaselineState;

public final class UuidChangeListener implements UUIDListener {
    @Override
    public final void notify(Context context, String deviceUuid) {
        boolean initialized = BaselineState.initialized;
        BaselineState.getEnvironment();
    }
}

/*
 * Receives configuration change callbacks and stores the latest value on the given manager's
 * rmpHornValue field, whatever the change flag says.
 */
package com.meituan.android.recce.offline;

import com.meituan.android.common.horn.HornCallback;

// RMP horn回调
public final class HornConfigCallback implements HornCallback {
    public final RecceOfflineHornManager config;

    public HornConfigCallback(RecceOfflineHornManager config) {
        this.config = config;
    }

    @Override
    public final void onChanged(boolean change, String value) {
        // 保存horn配置
        this.config.rmpHornValue = value;
    }
}

package com.meituan.android.recce;

import com.meituan.android.common.horn.IParams;
import com.meituan.android.recce.utils.RegionRefreshCallback;
import com.meituan.android.recce.utils.RegionUtils;

import java.util.Map;

/**
 * Hands Horn's region refresh the parameters a Recce callback gives for the adapter's current
 * region.
 */
public final class RegionRefreshBridge implements IParams {
    public final RegionUtils.RegionAdapter adapter;
    public final RegionRefreshCallback callback;

    public RegionRefreshBridge(RegionUtils.RegionAdapter adapter, RegionRefreshCallback callback) {
        this.adapter = adapter;
        this.callback = callback;
    }

    @Override
    public Map<String, Object> getParams() {
        return callback.onRegionRefresh(adapter.getRegion());
    }
}

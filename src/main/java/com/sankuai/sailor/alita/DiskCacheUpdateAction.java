package com.sankuai.sailor.alita;

import com.meituan.android.risk.mapi.utils.RiskIdentityUtils;
import com.sankuai.waimai.alita.bundle.checkupdate.AlitaCheckUpdateResponse;
import com.sankuai.waimai.alita.core.utils.AlitaLogger;

/**
 * Hands the bundle update answer read from the disk cache to the update check's callback.
 */
public final class DiskCacheUpdateAction implements rx.functions.Action1 {
    public final RiskIdentityUtils callback;

    public DiskCacheUpdateAction(RiskIdentityUtils callback) {
        this.callback = callback;
    }

    @Override
    public void call(Object o) {
        AlitaCheckUpdateResponse response = (AlitaCheckUpdateResponse) o;
        AlitaLogger.logInfo("requestDiskCache checkUpdate response: " + response);
        callback.applyAlitaUpdate(response);
    }
}

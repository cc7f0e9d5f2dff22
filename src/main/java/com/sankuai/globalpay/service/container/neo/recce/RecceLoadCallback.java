package com.sankuai.globalpay.service.container.neo.recce;

import com.meituan.android.recce.RecceCallback;

/**
 * The page's Recce callback, as GPRecceController's RecceCompatCallback: each loaded bundle's
 * version is kept for the reports, and once loading completes the page gets its safe area.
 */
public final class RecceLoadCallback implements RecceCallback {
    public final RecceWebCompatImpl compat;

    public RecceLoadCallback(RecceWebCompatImpl compat) {
        this.compat = compat;
    }

    @Override
    public void onEvent(String bundleName, String version) {
        RecceBundleInfo.putBundleInfo(bundleName == null ? "" : bundleName, version == null ? "" : version);
    }

    @Override
    public void onComplete() {
        RecceWebCompatImpl.notifySafeAreaChanged(compat);
    }
}

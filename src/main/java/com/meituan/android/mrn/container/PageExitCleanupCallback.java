/*
 * Receives the stored exit-report map, removes this page's entry by its page key, and writes the
 * map back under the MRNPageExitReport storage key.
 */
package com.meituan.android.mrn.container;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.mrn.utils.SuccessCallback;

import java.util.Map;

public final class PageExitCleanupCallback implements SuccessCallback {
    public final PageRecord page;

    public PageExitCleanupCallback(PageRecord pageRecord) {
        this.page = pageRecord;
    }

    @Override // com.meituan.android.mrn.utils.SuccessCallback
    public final void onSuccess(Object obj) {
        PageRecord pageRecord = this.page;
        // A null map means nothing is stored, so nothing is written. If storage is unavailable,
        // the removal stays only in the passed map.
        if (obj != null) {
            Map map = (Map) obj;
            map.remove(pageRecord.getPageKey());
            CipStorage storage = PageRecord.getStorage(null);
            if (storage != null) {
                storage.setObject("MRNPageExitReport", map, PageRecord.EXIT_REPORT_CONFIG, null);
            }
        }
    }
}

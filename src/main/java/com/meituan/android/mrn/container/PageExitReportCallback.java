package com.meituan.android.mrn.container;

import android.view.View;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.mrn.utils.SuccessCallback;
import com.meituan.msi.context.d;
import com.sankuai.sailor.flash.list.card.CardDelegate;

import java.util.HashMap;
import java.util.Map;

/**
 * Both fields are untyped, and what they hold depends on the constructor used. onSuccess needs a
 * PageRecord and a HashMap. The permission callback needs pageInfo to be a permission outcome
 * receiver ({@link d}). Any other pairing fails with ClassCastException.
 */
public final class PageExitReportCallback implements SuccessCallback, d {
    public final Object page;
    public final Object pageInfo;

    public PageExitReportCallback(Object page, Object pageInfo) {
        this.page = page;
        this.pageInfo = pageInfo;
    }

    @Override // com.meituan.msi.context.d
    public final void a(String requestKey, String[] permissions, int[] grantResults, String reason) {
        ((d) this.pageInfo).a(requestKey, permissions, grantResults, reason);
    }

    public PageExitReportCallback(View view, CardDelegate cardDelegate) {
        this.pageInfo = view;
        this.page = cardDelegate;
    }

    @Override // com.meituan.android.mrn.utils.SuccessCallback
    public final void onSuccess(Object obj) {
        if (obj != null) {
            PageRecord pageRecord = (PageRecord) this.page;
            CipStorage storage = PageRecord.getStorage(null);
            if (storage != null) {
                Map map = (Map) obj;
                // Adds or replaces this page's entry, then writes the whole map back. A null read
                // result or null storage writes nothing.
                map.put(pageRecord.getPageKey(), (HashMap) this.pageInfo);
                storage.setObject("MRNPageExitReport", map, PageRecord.EXIT_REPORT_CONFIG, null);
            }
        }
    }
}

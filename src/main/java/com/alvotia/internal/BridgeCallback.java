/*
 * One small class serves three unrelated callback interfaces, and the meaning of its two stored
 * objects depends on which entry point is invoked. The Rx function treats them as a search results
 * screen and a keyword and sends a click report. The bundle callback treats them as a bridge
 * context and a result callback, reads a base library script out of a parsed offline bundle and
 * caches it. The deferred task treats them as a location updater and a request.
 */
package com.alvotia.internal;

import android.text.TextUtils;

import com.meituan.android.knb.bridge.util.BaseLibraryCallback;
import com.meituan.android.knb.bridge.util.BaseLibraryLoader;
import com.meituan.android.knb.common.FileUtils2;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.core.runtime.KnbContextImpl;
import com.meituan.android.knb.offline.OfflineBundleManager;
import com.meituan.android.knb.offline.OfflineRuleItem;
import com.sankuai.common.utils.IOUtils;
import com.sankuai.sailor.search.result.activity.SearchResultActivity;
import com.sankuai.sailor.search.result.statistics.SearchJudasReporter;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Func1;

public final class BridgeCallback implements DeferredTask, OfflineBundleManager.BundleLoadCallback, Func1 {
    /**
     * Untyped so that one class can serve every entry point; each method casts it to the type it
     * expects.
     */
    public final Object first;
    public final Object second;

    @Override
    public Object call(Object obj) {
        SearchResultActivity searchResultActivity = (SearchResultActivity) this.first;
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("search_keyword", (String) this.second);
        // Every report field except the keyword falls back to the placeholder "-999" when the view
        // model value is null or empty, so the report never carries empty values.
        hashMap.put("search_type", TextUtils.isEmpty(searchResultActivity.viewModel.getSearchType()) ? "-999" : searchResultActivity.viewModel.getSearchType());
        hashMap.put("search_global_id", TextUtils.isEmpty(searchResultActivity.viewModel.getRequestId()) ? "-999" : searchResultActivity.viewModel.getRequestId());
        hashMap.put("user_get_mode", !TextUtils.isEmpty(searchResultActivity.viewModel.getCurrentTab()) ? searchResultActivity.viewModel.getCurrentTab() : "-999");
        SearchJudasReporter.reportSailorClick(searchResultActivity, hashMap);
        return null;
    }

    @Override
    public void onBundleParsed(String str, Map map) {
        KnbContextImpl context = (KnbContextImpl) this.first;
        BaseLibraryCallback baseCB = (BaseLibraryCallback) this.second;
        KnbLog.i("knb_bridge", "Common", "web_common_knb_base_library Version: " + str);
        String js = null;
        // An empty bundle map delivers null straight away and leaves the shared cache untouched.
        if (map.isEmpty()) {
            baseCB.onReceiveValue(null);
            return;
        }
        // Only the entry keyed by the script file name is used; any other entries in the bundle
        // are ignored.
        OfflineRuleItem item = (OfflineRuleItem) map.get("KNBBaseLibrary.js");
        if (item != null) {
            InputStream inputStream = item.getResourceStream();
            if (inputStream != null) {
                String str2;
                try {
                    str2 = FileUtils2.readStreamToString(inputStream);
                } catch (IOException e) {
                    KnbLog.error(context, "knb_bridge", "Common", "read stream to string error", e);
                    str2 = null;
                } finally {
                    // The stream is closed whether or not the read succeeded.
                    IOUtils.close(inputStream);
                }
                // An empty read is logged as missing, the same as an absent entry or stream, so js
                // stays null.
                if (!TextUtils.isEmpty(str2)) {
                    KnbLog.info(context, "knb_bridge", "Common", "readJsFromOfflineRuleItemMap: hit KNBBaseLibrary.js");
                    js = str2;
                } else {
                    KnbLog.warn(context, "knb_bridge", "Common", "readJsFromOfflineRuleItemMap: KNBBaseLibrary.js not found in bundle");
                }
            } else {
                KnbLog.warn(context, "knb_bridge", "Common", "readJsFromOfflineRuleItemMap: KNBBaseLibrary.js not found in bundle");
            }
        } else {
            KnbLog.warn(context, "knb_bridge", "Common", "readJsFromOfflineRuleItemMap: KNBBaseLibrary.js not found in bundle");
        }
        // Only a non-empty script replaces the shared cache, under the loader's lock so the cache
        // is not written while another holder of that lock uses it.
        if (!TextUtils.isEmpty(js)) {
            synchronized (BaseLibraryLoader.baseLibraryLock) {
                BaseLibraryLoader.cachedBaseLibraryJs = js;
            }
        }
        // On every path that returns normally the callback gets exactly one value: the script
        // text, or null when it was not found or could not be read.
        baseCB.onReceiveValue(js);
    }

    @Override
    public void run() {
        // Hands the stored updater and request to the updater's static cache method.
        LocationUpdater.cache((LocationUpdater) this.first, (LocationRequest) this.second);
    }

    public BridgeCallback(Object obj, Object obj2) {
        this.first = obj;
        this.second = obj2;
    }
}

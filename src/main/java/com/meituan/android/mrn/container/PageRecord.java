package com.meituan.android.mrn.container;

import android.content.Context;
import android.os.SystemClock;

import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.cipstorage.ObjectSerializer;
import com.meituan.android.mrn.utils.SuccessCallback;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the page monitor knows of one MRN page: its bundle and component, how far its load got
 * (step), the error it ended with, and whether it was retried. Pages that go to the background are
 * kept in the stored exit report ("MRNPageExitReport", keyed by page) until they close normally.
 */
public class PageRecord {
    /** Stores the exit report, a map of page key to that page's params, as JSON. */
    public static final ObjectSerializer<Map> EXIT_REPORT_CONFIG = new ObjectSerializer<Map>() {
        @Override
        public String serializeAsString(Map value) {
            return new JSONObject(value).toString();
        }

        @Override
        public Map deserializeFromString(String value) {
            HashMap<String, HashMap<String, String>> report = new HashMap<>();
            try {
                JSONObject json = new JSONObject(value);
                Iterator<String> keys = json.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    JSONObject page = json.optJSONObject(key);
                    HashMap<String, String> params = new HashMap<>();
                    if (page != null) {
                        Iterator<String> names = page.keys();
                        while (names.hasNext()) {
                            String name = names.next();
                            params.put(name, page.optString(name));
                        }
                    }
                    report.put(key, params);
                }
            } catch (JSONException e) {
                return null;
            }
            return report;
        }
    };

    public final Context context;
    public final String bundleName;
    public final String componentName;
    public int errorCode;
    public int step;
    public boolean isAppBackground;
    public boolean retry;
    public int reloadCount;
    public long startTime = SystemClock.elapsedRealtime();

    public PageRecord(Context context, String bundleName, String componentName) {
        this.context = context;
        this.bundleName = bundleName;
        this.componentName = componentName;
    }

    /** The storage of the exit report; a null context takes the one the storage already knows. */
    public static CipStorage getStorage(Context context) {
        return CipStorage.getInstance(context, "mrn_page_monitor");
    }

    /** Hands the stored exit report to the callback, an empty one when none is stored. */
    public static void readExitReport(Context context, SuccessCallback<Map> callback) {
        CipStorage storage = getStorage(context);
        Map report = storage == null ? null : storage.getObject("MRNPageExitReport", EXIT_REPORT_CONFIG, null);
        callback.onSuccess(report != null ? report : new HashMap<>());
    }

    /** One entry per open page: the bundle, the component and this record. */
    public String getPageKey() {
        return bundleName + "_" + componentName + "_" + hashCode();
    }

    public HashMap getPageParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("bundle_name", bundleName);
        params.put("component_name", componentName);
        params.put("is_retry", String.valueOf(retry ? 1 : 0));
        params.put("reload_count", String.valueOf(reloadCount));
        return params;
    }

    public void recordReload() {
        reloadCount++;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    /** A new load is measured from now, from its first step. */
    public void restartMonitor() {
        startTime = SystemClock.elapsedRealtime();
        step = 0;
        errorCode = 0;
    }

    public void updateLoadStep(int step) {
        this.step = step;
    }
}

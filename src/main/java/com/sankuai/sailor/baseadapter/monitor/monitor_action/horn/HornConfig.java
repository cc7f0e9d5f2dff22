/*
 * Holds three monitor settings, a feature switch, an inevitable event list and a time interval, in
 * the store opened as sailor_horn_business_config. applyJson parses text and passes it to
 * saveConfig, which writes only the keys present. The getters return the stored values or the
 * fallbacks, false for the switch and 3.5 for the interval. getInstance gives one shared instance.
 */
package com.sankuai.sailor.baseadapter.monitor.monitor_action.horn;

import android.text.TextUtils;

import com.android.meituan.multiprocess.i;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.d0;

import org.json.JSONObject;

final public class HornConfig {

    private static final String TAG_EVENT = "MonitorManager_Event";

    private static final String FEATURE_SWITCH = "feature_switch";

    private static final String INEVITABLE_EVENT = "inevitable_event";

    private static final String TIME_INTERVAL = "time_interval";
    
    public final d0 store;

    /**
     * Holder class: its instance is built on the first getInstance call, and class initialisation
     * runs that only once, even across threads.
     */
    public static final class InstanceHolder{
        public static final HornConfig instance = new HornConfig();
    }

    public HornConfig() {
        store = d0.F(SecurityHelper.getContext(), "sailor_horn_business_config");
    }

    public static HornConfig getInstance(){
        return InstanceHolder.instance;
    }

    public double getTimeInterval() {
        return store.k(3.5D, "time_interval");
    }

    public boolean isFeatureSwitch() {
        return store.g("feature_switch", false);
    }

    public String getInevitableEvent() {
        return store.z("inevitable_event", "");
    }

    /**
     * z gates the call: when it is false, str is not parsed at all. A parse failure goes to i.m
     * with the event tag, and nothing is written.
     */
    public void applyJson(boolean z, String str) {
        if (!z) {
            return;
        }
        try {
            saveConfig(new JSONObject(str));
        } catch (Exception e) {
            i.m(TAG_EVENT, "" + e);
        }
    }

    /**
     * Keys are written in order, and one failure ends the block. For
     * {"feature_switch":true,"inevitable_event":"x","time_interval":2} the switch is saved,
     * getJSONArray throws on the string, and the interval is skipped.
     */
    public void saveConfig(JSONObject jSONObject) {
        try {
            if (jSONObject.has(FEATURE_SWITCH)) {
                store.Y(FEATURE_SWITCH, jSONObject.getBoolean(FEATURE_SWITCH));
            }
            if (jSONObject.has(INEVITABLE_EVENT)) {
                String string = jSONObject.getJSONArray(INEVITABLE_EVENT).toString();
                if (!TextUtils.isEmpty(string)) {
                    store.n0(INEVITABLE_EVENT, string);
                }
            }
            if (jSONObject.has(TIME_INTERVAL)) {
                store.b0(jSONObject.getDouble(TIME_INTERVAL), TIME_INTERVAL);
            }
        } catch (Exception e) {
            i.m(TAG_EVENT, "" + e);
        }
    }
}

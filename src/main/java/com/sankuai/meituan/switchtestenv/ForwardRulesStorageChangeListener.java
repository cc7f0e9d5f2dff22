/*
 * Keeps the rule list of DevOnekeySwitchTestEnv in step with the "forward_rules" key of
 * "mtplatform_oneclick". A single lazily created instance registers itself when constructed. On
 * each change to that key, it passes the result of z with an empty-set default to updateRuleList.
 */
package com.sankuai.meituan.switchtestenv;

import com.meituan.android.cipstorage.a0;
import com.meituan.android.cipstorage.p0;
import com.meituan.android.cipstorage.w;

import java.util.Collections;

class ForwardRulesStorageChangeListener implements p0 {

    private static final String KEY_FORWARD_RULES = "forward_rules";

    private ForwardRulesStorageChangeListener() {
        // DevOnekeySwitchTestEnv.mContext must be set before init runs, because this constructor
        // reads it.
        w.D(DevOnekeySwitchTestEnv.mContext, "mtplatform_oneclick", 2).G(this);
    }

    public static void init() {
        // touching the holder creates the singleton, which registers itself
        ForwardRulesStorageChangeListener listener = ForwardRulesStorageChangeListenerInnerClass.sInstance;
    }

    @Override
    public void onAllRemoved(String name, a0 mode) {
    }

    @Override
    public void onStorageChanged(String name, a0 mode, String key) {
        if (KEY_FORWARD_RULES.equals(key)) {
            w storage = w.C(DevOnekeySwitchTestEnv.mContext, name);
            DevOnekeySwitchTestEnv.updateRuleList(storage.z(KEY_FORWARD_RULES, Collections.<String>emptySet()));
        }
    }

    public static class ForwardRulesStorageChangeListenerInnerClass {
        private static ForwardRulesStorageChangeListener sInstance = new ForwardRulesStorageChangeListener();
        private ForwardRulesStorageChangeListenerInnerClass() {}
    }

}

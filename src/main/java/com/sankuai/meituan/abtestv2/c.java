package com.sankuai.meituan.abtestv2;

import com.sankuai.meituan.abtestv2.mode.ABTestGroup;
import com.sankuai.meituan.abtestv2.mode.ABTestStrategyExtraBean;
import com.sankuai.meituan.abtestv2.mode.a_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads the A/B strategies that the manager keeps.
 */
public class c {
    protected final ABTestManager manager;

    public c(ABTestManager manager) {
        this.manager = manager;
    }

    /** The strategy of the experiment, or null when it has none. */
    public String g(String key) {
        return manager.getStrategy(key);
    }

    /** The extra parameters of the key's experiment group, by name, in the result's b. */
    public a_2 f(String key) {
        a_2 result = new a_2();
        result.b = new HashMap<>();
        ABTestGroup group = manager.getExperiment(key);
        if (group != null && group.extras != null) {
            for (Map.Entry<String, ABTestStrategyExtraBean> entry : group.extras.entrySet()) {
                ABTestStrategyExtraBean extra = entry.getValue();
                result.b.put(entry.getKey(), extra == null ? null : extra.paramValue);
            }
        }
        return result;
    }
}

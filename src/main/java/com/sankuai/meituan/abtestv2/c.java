package com.sankuai.meituan.abtestv2;

import com.sankuai.meituan.abtestv2.mode.a_2;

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

    /** The experiment group of the key, held in the result's b. */
    public a_2 f(String key) {
        a_2 result = new a_2();
        result.b = manager.getExperiment(key);
        return result;
    }
}

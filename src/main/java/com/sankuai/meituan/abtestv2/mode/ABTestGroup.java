/*
 * An experiment group; c.f reads the values in extras by name.
 */
package com.sankuai.meituan.abtestv2.mode;

import java.util.HashMap;

public class ABTestGroup {
    public HashMap<String, ABTestStrategyExtraBean> extras;
    public String id;
    public String key;
    public Object params;
    public Object strategyExtras;
}

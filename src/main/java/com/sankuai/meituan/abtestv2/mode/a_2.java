package com.sankuai.meituan.abtestv2.mode;

import java.util.Map;

/**
 * An experiment's extra parameters, each name with its value.
 */
public class a_2 {
    public Map<String, Object> b;
}

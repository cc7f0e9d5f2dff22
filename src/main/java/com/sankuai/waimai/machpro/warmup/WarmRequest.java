/*
 * Holds one warm-up request's bundleName, gundamParams and urls as public fields with no logic.
 */
package com.sankuai.waimai.machpro.warmup;

import java.util.List;
import java.util.Map;

public class WarmRequest {
    public String bundleName;
    public Map<String, String> gundamParams;
    public List<String> urls;
}

/*
 * Plain String-to-Object HashMap holding the fields of one soft-decode fallback report.
 */
package com.sankuai.meituan.player.report;

import java.util.HashMap;

class SoftDecFallbackParamsMap extends HashMap<String, Object> {
    public SoftDecFallbackParamsMap() {
    }
}

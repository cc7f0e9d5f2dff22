/*
 * String-to-Object HashMap subtype with an empty constructor and no added behavior.
 */
package com.sankuai.meituan.player.report;

import java.util.HashMap;

class ReportUtilMap16 extends HashMap<String, Object> {
    public ReportUtilMap16() {
    }
}

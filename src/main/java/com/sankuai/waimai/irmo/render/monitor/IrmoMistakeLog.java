/*
 * A plain holder of a mistake report's public fields; setLog only assigns log.
 */
package com.sankuai.waimai.irmo.render.monitor;

import java.util.Map;

public class IrmoMistakeLog {
    public String business;
    public Map<String, Object> customFieldMap;
    public String description;
    public String log;
    public String module;
    public boolean reportLogan;
    public String type;

    public void setLog(String log) {
        this.log = log;
    }
}

package com.sankuai.waimai.machpro.base;

import java.util.Map;

/**
 * The JS value map of MachPro, the same as DaltaVo's.
 */
public class MachMap extends com.sankuai.waimai.daltavo.base.MachMap {

    public MachMap() {
    }

    public MachMap(Map<String, ?> map) {
        super(map);
    }
}

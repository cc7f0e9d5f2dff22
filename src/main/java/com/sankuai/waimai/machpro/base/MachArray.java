package com.sankuai.waimai.machpro.base;

import java.util.Collection;

/**
 * The JS value list of MachPro, the same as DaltaVo's.
 */
public class MachArray extends com.sankuai.waimai.daltavo.base.MachArray {

    public MachArray() {
    }

    public MachArray(Collection<?> values) {
        super(values);
    }
}

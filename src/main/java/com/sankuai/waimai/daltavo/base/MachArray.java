package com.sankuai.waimai.daltavo.base;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A list of values passed between native code and the JS engine.
 */
public class MachArray extends ArrayList<Object> {

    public MachArray() {
    }

    public MachArray(Collection<?> values) {
        if (values != null) {
            addAll(values);
        }
    }
}

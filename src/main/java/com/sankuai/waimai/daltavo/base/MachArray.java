package com.sankuai.waimai.daltavo.base;

import com.sankuai.waimai.daltavo.util.DensityUtils2;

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

    /** The list's JSON: Storage's setArray keeps this text, and getArray parses it as JSON. */
    @Override
    public String toString() {
        return DensityUtils2.toJsonString(this);
    }
}

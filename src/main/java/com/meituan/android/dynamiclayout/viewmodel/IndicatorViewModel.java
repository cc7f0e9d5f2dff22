/*
 * Reads the indicatorStyle attribute object and parses its name text into a map with the inherited
 * parseAttributeMap.
 */
package com.meituan.android.dynamiclayout.viewmodel;

import android.text.TextUtils;

import java.util.HashMap;

public final class IndicatorViewModel extends ElementModel {
    /**
     * Returns null when the attribute is missing or its name is null or empty.
     */
    public final HashMap getIndicatorStyle() {
        String indicatorStyleAttribute;
        Placeholder indicatorStyle = getAttributeObject("indicatorStyle");
        if (indicatorStyle != null && (indicatorStyleAttribute = indicatorStyle.name) != null) {
            if (!TextUtils.isEmpty(indicatorStyleAttribute)) {
                return parseAttributeMap(indicatorStyleAttribute);
            }
        }
        return null;
    }
}

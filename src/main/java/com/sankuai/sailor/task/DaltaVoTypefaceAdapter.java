/*
 * Resolves fonts by name through TypefaceUtil for DaltaVo. The default typeface comes from here
 * only when startup optimization is on. Otherwise getDefaultTypeface returns null and DaltaVoTask
 * sets KeeTa-Regular on MPGlobalConfig itself.
 */
package com.sankuai.sailor.task;

import android.graphics.Typeface;
import android.text.TextUtils;

import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.sankuai.waimai.machpro.adapter.TypefaceAdapter;

public final class DaltaVoTypefaceAdapter implements TypefaceAdapter {
    public final boolean startupOptimizeEnabled;

    public DaltaVoTypefaceAdapter(boolean startupOptimizeEnabled) {
        this.startupOptimizeEnabled = startupOptimizeEnabled;
    }

    public final Typeface getDefaultTypeface() {
        if (startupOptimizeEnabled) {
            return TypefaceUtil.getTypeface("KeeTa-Regular");
        }
        return null;
    }

    public final Typeface getTypeface(String str) {
        // Null or empty names return null without a TypefaceUtil lookup.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        return TypefaceUtil.getTypeface(str);
    }
}

package com.sankuai.sailor.baseadapter.mach.prerequest;

import android.net.Uri;
import android.text.TextUtils;

import com.sankuai.waimai.machpro.base.MachMap;

/**
 * Reads the parts of a page uri that a pre-request needs.
 */
public final class SchemeUtils {

    /**
     * The query parameters of uri by name, the first value of each; empty for an empty or opaque
     * uri.
     */
    public static MachMap getSchemeParams(String uri) {
        MachMap params = new MachMap();
        if (TextUtils.isEmpty(uri)) {
            return params;
        }
        Uri parsed = Uri.parse(uri);
        if (parsed.isOpaque()) {
            return params;
        }
        for (String name : parsed.getQueryParameterNames()) {
            params.put(name, parsed.getQueryParameter(name));
        }
        return params;
    }
}

// The app's helpers, merged by the minified build under this ML Kit name: e() gives the search
// result list's request parameters (keyword, pickup or delivery tab, the search's global id).
package com.google.mlkit.vision.text.internal;

import java.util.HashMap;

public final class m {
    private m() {
    }

    /** The parameters that are known; a null one is left out. */
    public static HashMap<String, String> e(String keyword, String userGetMode, String searchGlobalId) {
        HashMap<String, String> params = new HashMap<>();
        if (keyword != null) {
            params.put("keyword", keyword);
        }
        if (userGetMode != null) {
            params.put("user_get_mode", userGetMode);
        }
        if (searchGlobalId != null) {
            params.put("search_global_id", searchGlobalId);
        }
        return params;
    }

    /** The Lottie view's prop applier of index 6 (prop 1006); no file shows which setter it calls. */
    public static com.meituan.android.recce.lottie.props.PropApplier h() {
        // The other props still apply: only setting this one fails.
        return (view, reader, setter) -> {
            throw new IllegalStateException("no prop applier for the Lottie view's prop 1006");
        };
    }
}

package com.facebook.react.modules.image;

import com.sankuai.sailor.baseline.BaselineState;

/**
 * DataProtectTask's configuration, under the name the minified build gave it: k() tells whether
 * the data protection set-up is skipped, which it is in a debug build.
 */
public final class a_2 {
    public boolean k() {
        return BaselineState.getBuild().isDebug();
    }
}

package com.kwai.performance.a.a.a;

import android.content.Context;

import com.meituan.android.risk.mapi.utils.RiskEnvUtils;

/**
 * A step that the minified build put under this Kwai name: the risk library's set-up after its
 * context is stored, which makes the AB test client that its AB test logging waits for.
 */
public final class a_2 {

    private a_2() {
    }

    public static void a(Context context) {
        RiskEnvUtils.initAbTestClient();
    }
}

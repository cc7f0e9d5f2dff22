/*
 * Hook whose start and stop callbacks only read the shared empty list and do nothing else.
 */
package com.sankuai.meituan.retrofit2;

import java.util.ArrayList;

public final class NoopHook {
    public final void onStart() {
        ArrayList list = ApiClient.emptyList;
    }

    public final void onStop() {
        ArrayList list = ApiClient.emptyList;
    }
}

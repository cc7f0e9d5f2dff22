/*
 * Hook whose start callback does nothing; it passes 0 to a base constructor that ignores it.
 */
package com.sankuai.meituan.retrofit2;

import java.util.ArrayList;

public final class StubHook extends BaseHook {
    public final void onStart() {
        ArrayList list = ApiClient.emptyList;
    }

    public StubHook() {
        super(0);
    }
}

package com.sankuai.sailor.baseadapter.push;

import com.dianping.base.push.medusa.c;
import com.meituan.android.aurora.ActivitySwitchCallbacks;

public final class PushActivityCallbacks extends ActivitySwitchCallbacks {

    @Override
    public void onBackground() {
        c.b().e();
    }

    @Override
    public void onForeground() {
        c.b().g();
    }
}

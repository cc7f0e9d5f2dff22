/*
 * Forwards the background and foreground switches reported by ActivitySwitchCallbacks to
 * MedusaManager. PushConfigManager.h registers an instance of this class with the Application.
 */
package com.sankuai.sailor.baseadapter.push;

import com.dianping.base.push.medusa.MedusaManager;
import com.meituan.android.aurora.ActivitySwitchCallbacks;

public final class PushActivityCallbacks extends ActivitySwitchCallbacks {

    @Override
    public void onBackground() {
        MedusaManager.getInstance().onBackground();
    }

    @Override
    public void onForeground() {
        MedusaManager.getInstance().onForeground();
    }
}

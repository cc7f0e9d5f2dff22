/*
 * Provides a lazily created singleton and a static first-install query against the
 * "sailor_install" store.
 */
package com.sankuai.sailor.frontlocation;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.d0;

/*
  读取是否首次安装
 */
public final class FirstInstallState {

    public static volatile FirstInstallState instance;

    /**
     * Static and independent of the singleton; each call runs a fresh query.
     */
    public static boolean isFirstInstall() {
        return d0.F(SecurityHelper.getContext(), "sailor_install").g("first_install",
                true);
    }

    public static FirstInstallState getInstance() {
        // Double-checked locking: the volatile field lets the unsynchronized first check see a
        // fully built instance.
        if (null == instance) {
            synchronized (FirstInstallState.class) {
                if (null == instance) {
                    instance = new FirstInstallState();
                }
            }
        }
        return instance;
    }
}

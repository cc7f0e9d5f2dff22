/*
 * Reports availability to the logging helper from HornConfigManager's IM panel location flag,
 * which comes from Horn.
 */
package com.sankuai.sailor.task;

import com.dianping.codelog.Utils.UtilsHelper;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;

public final class HornFlagProvider extends UtilsHelper {
    @Override
    public final boolean isAvailable() {
        return HornConfigManager.getInstance().isImPanelLocation();
    }
}

package com.google.android.datatransport.runtime.scheduling.persistence;

import com.sankuai.meituan.mtlive.core.HornConfigManager;
import com.sankuai.meituan.mtlive.core.horn.AemonPlayController;
import com.sankuai.meituan.mtliveqos.common.ConfigChangeListener;

/**
 * The live player's listener of the Aemon player config (MTLive_Aemon_Player_Config), which the
 * minified build put under this transport name: a pushed config becomes the manager's current one
 * and reaches the Aemon player's controller.
 */
public final class m implements ConfigChangeListener {
    public final HornConfigManager owner;

    public m(HornConfigManager owner) {
        this.owner = owner;
    }

    @Override
    public final void onChanged(boolean z, String str) {
        if (z) {
            owner.aemonConfig = str;
            AemonPlayController.getInstance().realtimeUpdateHornConfig(str);
        }
    }
}

package com.sankuai.sailor.task;

import com.sankuai.sailor.baseadapter.horn.HornConfigManager;

public final class HornFlagProvider extends com.dianping.codelog.Utils.a_2 {
    @Override
    public final boolean g() {
        return HornConfigManager.getInstance().isImPanelLocation();
    }
}

package com.sankuai.sailor.task;

import android.app.Application;

import com.meituan.android.aurora.AuroraAsyncTask;
import com.sankuai.sailor.baseadapter.horn.HornConfigManager;
import com.sankuai.sailor.i18n.sdk.I18nInterfaceSDK;
import com.sankuai.sailor.i18n.sdk.model.I18nCompassChangeEventParams;
import com.sankuai.sailor.infra.commons.utils.CompassUtil;

/**
 * Compass 变化时更新本地 horn 配置
 */
public final class LocalHornUpdateTask extends AuroraAsyncTask {

    public LocalHornUpdateTask() {
        super("UpdateLocalHornTask");
    }

    @Override
    public final void execute(Application application) {
        // Runs on the async launcher. Every compass change after this point triggers a copy.
        CompassUtil.getSdk().listenCompassChangeEvent(new CompassChangeListener());
    }

    public static final class CompassChangeListener implements I18nInterfaceSDK.OnCompassChangeListener {

        @Override
        public final void OnCompassChange(I18nCompassChangeEventParams i18nCompassChangeEventParams) {
            // The event parameters are ignored, and any compass change drops the region's text
            // replacement from a copy of the Horn config.
            HornConfigManager.getInstance().clearReplaceTextByRegion();
        }
    }
}

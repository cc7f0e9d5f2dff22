/*
 * Logs a download trigger when QA logging is turned on in the debug settings. The static
 * triggerDownload only builds and logs a message; it has no other effect.
 */
package com.sankuai.waimai.alita.core.datadownload;

import com.sankuai.waimai.alita.core.base.AlitaBaseManager;
import com.sankuai.waimai.alita.core.utils.AlitaLogger;
import com.sankuai.waimai.alita.platform.debug.DebugSettings;
import com.sankuai.waimai.alita.platform.debug.DebugSettingsManager;

public final class AlitaDataDownloadManager extends AlitaBaseManager {

    public static void triggerDownload(int triggerType) {
        DebugSettings debugSettings =
                (DebugSettings) DebugSettingsManager.getDebugSettings();
        // When the QA log flag is off, the method returns without doing anything.
        boolean isOpenQALog = debugSettings.isOpenQALog();
        if (isOpenQALog) {
            // String concatenation writes both null operands as the text "null", so with
            // triggerType 3 the message reads bizName = null, triggerType = 3, mTriggerCallback
            // == null.
            String logContent = "AlitaDataDownloadManager.triggerDownload(): bizName = " + null + ", triggerType = "
                    + triggerType + ", mTriggerCallback  == " + ((Object) null);
            AlitaLogger.log(logContent);
        }
    }
}

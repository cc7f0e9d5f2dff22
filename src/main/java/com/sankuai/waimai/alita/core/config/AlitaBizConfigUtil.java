/*
 * Maps a switch number to on or off; only the QA log switch is answered, and it comes from the
 * debug settings.
 */
package com.sankuai.waimai.alita.core.config;

import com.sankuai.waimai.alita.platform.debug.DebugSettingsManager;

/**
 * Alita's switches by number.
 */
public final class AlitaBizConfigUtil {
    /** Writes the Alita log for QA. */
    public static final int SWITCH_QA_LOG = 5;

    private AlitaBizConfigUtil() {
    }

    public static boolean isSwitchOn(int index) {
        switch (index) {
            case SWITCH_QA_LOG:
                return DebugSettingsManager.getDebugSettings().isOpenQALog();
            // Every other number reads as off.
            default:
                return false;
        }
    }
}

/*
 * Lets a page URL choose the window's soft input mode. It reads the sailorAndroidSoftInputMode
 * query parameter from the intent's data URI and maps each of four known values to a WindowManager
 * constant. Unknown values, a missing parameter or URI, a null intent or an activity that is no
 * longer alive leave the window unchanged, and any throwable is logged.
 */
package com.sankuai.sailor.baseadapter.commons.utils;

import android.content.Intent;
import android.net.Uri;
import android.view.WindowManager;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.uptodate.util.MachUtils;
import com.sankuai.sailor.baseadapter.mach.container.SailorMPActivity;

public final class SoftInputModeHelper {

    public static void applySoftInputMode(SailorMPActivity baseActivity, Intent intent) {
        try {
            if (MachUtils.isActivityAlive(baseActivity)
                    && intent != null) {
                final Uri uri = intent.getData();
                // An intent with no data URI carries no parameter, so the method returns early.
                if (uri == null) {
                    return;
                }
                // For example, "?sailorAndroidSoftInputMode=adjustResize" sets
                // SOFT_INPUT_ADJUST_RESIZE. Matching is case-sensitive because the string switch
                // uses equals.
                final String value = uri.getQueryParameter("sailorAndroidSoftInputMode");
                if (value != null) {
                    switch (value) {
                        case "adjustPan":
                            baseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
                            break;
                        case "adjustResize":
                            baseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                            break;
                        case "adjustNothing":
                            baseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
                            break;
                        case "adjustUnspecified":
                            baseActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNSPECIFIED);
                            break;
                        default:
                            break;
                    }
                }
            }
        } catch (Throwable throwable) {
            TunnelLogger.logThrowableFormatted("SailorMPUtils::setSoftInputModeIfNeeded error.", throwable);
        }
    }
}

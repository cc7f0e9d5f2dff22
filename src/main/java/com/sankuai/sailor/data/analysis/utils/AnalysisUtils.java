package com.sankuai.sailor.data.analysis.utils;

import android.content.Context;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.sailor.data.analysis.DataAnalysisManager;

/**
 * Context access for code that has none of its own.
 */
public final class AnalysisUtils {

    private AnalysisUtils() {
    }

    /**
     * The context that DataAnalysisManager was initialized with; before that, the process-wide
     * context.
     */
    public static Context getContext() {
        Context context = DataAnalysisManager.getInstance().getContext();
        return context != null ? context : SecurityHelper.getContext();
    }

    public static Context getAppContext() {
        Context context = getContext();
        return context == null ? null : context.getApplicationContext();
    }
}

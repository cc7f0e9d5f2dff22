package com.meituan.android.common.weaver.interfaces.ffp;

import androidx.annotation.NonNull;

/**
 * Told the first-screen time of a page once it is measured.
 */
public interface FFPReportListener {

    void onFFPReport(@NonNull IReportEvent event);

    /**
     * The page measured and how long its first screen took.
     */
    interface IReportEvent {
        String pageUrl();

        long ffpInMs();
    }
}

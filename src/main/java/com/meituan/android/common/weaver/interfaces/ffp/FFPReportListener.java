package com.meituan.android.common.weaver.interfaces.ffp;

import androidx.annotation.NonNull;

import java.util.Map;

/**
 * Told the first-screen time of a page once it is measured.
 */
public interface FFPReportListener {

    void onFFPReport(@NonNull IReportEvent event);

    /**
     * The page measured and how long its first screen took: its activity class, the start and end
     * of the measure (ms), how it finished, the page's type, details and extra tags.
     */
    interface IReportEvent {
        String pageUrl();

        long ffpInMs();

        String activityClass();

        long startTimeInMs();

        long endTimeInMs();

        String finishResult();

        String pageType();

        String details();

        Map<String, Object> extraMap();
    }
}

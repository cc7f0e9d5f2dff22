package com.meituan.android.common.weaver.interfaces.feedbackblock;

import androidx.annotation.NonNull;

import com.meituan.android.common.weaver.interfaces.ffp.FFPReportListener;
import com.meituan.android.common.weaver.interfaces.ffp.FFPStartEvent;

/**
 * What the feedback-block component hears of first-frame detection: a page's start, its report,
 * and the start time of a page that gives only a timestamp.
 */
public interface IFFPListener {
    void onFFPStart(@NonNull FFPStartEvent event);

    void onFFPReport(@NonNull FFPReportListener.IReportEvent event);

    void onFFPStart(long startTime);
}

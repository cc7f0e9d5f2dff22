/*
 * Source of runtime info for one business type. getInfos delivers its list through
 * Callback.onDataReady, and getBizType reports a business type, with BIZ_MSC and BIZ_MRN as the
 * values the source-only BizType annotation lists.
 */
package com.meituan.metrics;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * mrn的jsTask或msc（jarvis）的worker
 * MRNJSTaskInfo
 */
public interface JSRuntimeInfoProvider {

    int BIZ_MSC = 0;
    int BIZ_MRN = 1;

    /**
     * 即BIZ_MSC,BIZ_MRN
     */
    @IntDef({BIZ_MSC, BIZ_MRN})
    @Retention(RetentionPolicy.SOURCE)
    @interface BizType {
    }

    void getInfos(Callback callback);

    int getBizType();

    interface Callback {
        void onDataReady(List<JSRuntimeInfo> data);
    }

}

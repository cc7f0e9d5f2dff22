/*
 * Builds a report task for one bundle event and, when run, hands its bundle name, version,
 * business, event type, sample rate and extras to the ReportDispatcher singleton. For visit and
 * download events, the constructor also adds an autoCleanABTestKey extra set to "default".
 */
package com.meituan.met.mercury.load.report;

import android.text.TextUtils;

import com.meituan.android.edfu.edfucamera.argorithm.ArgorithmUtils;

import java.util.HashMap;

public final class BundleEventReport extends BaseReportTask {
    public final String business;
    public final String eventType;
    /**
     * Not final because the constructor may swap a null or empty caller map for a new one.
     */
    public HashMap extras;
    public final Float sampleRate;

    public BundleEventReport(final String name, final String version, final String business, final String eventType, final Float sampleRate, final HashMap extras) {
        this.bundleName = name;
        this.bundleVersion = version;
        this.business = business;
        this.eventType = eventType;
        this.sampleRate = sampleRate;
        this.extras = extras;

        try {
            if (TextUtils.equals("DDDBundleVisit", eventType) || TextUtils.equals("DDDBundleDownload", eventType)) {
                if (ArgorithmUtils.isEmptyMap(extras)) {
                    this.extras = new HashMap();
                }
                // When the caller's map was not empty it is kept as is, so that same map object
                // gains this entry.
                this.extras.put("autoCleanABTestKey", "default");
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void run() {
        ReportDispatcher.getInstance().report(this.bundleName, this.bundleVersion, this.business, this.eventType, this.sampleRate, this.extras);
    }
}

/*
 * Builds a record of one API call from a mutable Builder and hands it to every registered
 * ApiReportListener, in registration order. While no listener is registered, the record goes to a
 * SampledApiCallReporter instead. The listener list is static and copy-on-write, and this class
 * has no way to remove a listener. Each built ApiCallInfo holds its own copy of the builder's
 * extras.
 */
package com.meituan.msi.metrics;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Reports API calls: each report goes to the listeners the app registered with b(), or, while
 * there is none, to MSI's own sampled reporter.
 */
public final class MsiMetrics {
    /**
     * Copy-on-write lets report() iterate without locking while b() adds from another thread, and
     * each loop sees a snapshot of the list.
     */
    private static final List<ApiReportListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Gets reports only while listeners is empty, so once any listener is added it is bypassed.
     */
    private static final ReportListener defaultListener = new SampledApiCallReporter();

    private MsiMetrics() {
    }

    /**
     * Where a call came from.
     */
    public enum ReportSource {
        MSI("msi"),
        MACH("mach"),
        KNB("knb"),
        MRN("mrn"),
        RECCE("recce");

        private final String value;

        ReportSource(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    /**
     * One reported call.
     */
    public static final class ApiCallInfo {
        private final String apiName;
        private final ReportSource reportSource;
        private final String callApiSource;
        private final String container;
        private final float sampleRate;
        private final Boolean titansNewArchitecture;
        private final Map<String, String> extras;

        ApiCallInfo(Builder builder) {
            this.apiName = builder.name;
            this.reportSource = builder.reportSource;
            this.callApiSource = builder.source;
            this.container = builder.container;
            this.sampleRate = builder.sampleRate;
            this.titansNewArchitecture = builder.titansNewArchitecture;
            // Copies the extras, so tags added to the builder after build(), or to this record
            // through addExtra, do not reach the other.
            this.extras = new HashMap<>(builder.extras);
        }

        public String getApiName() {
            return apiName;
        }

        public ReportSource getReportSource() {
            return reportSource;
        }

        public String getCallApiSource() {
            return callApiSource;
        }

        public String getContainer() {
            return container;
        }

        public float getSampleRate() {
            return sampleRate;
        }

        public Boolean getTitansNewArchitecture() {
            return titansNewArchitecture;
        }

        public Map<String, String> getExtras() {
            return extras;
        }

        /**
         * Changes only this record's copy, but every listener in one report gets the same object,
         * so listeners called later see the extra.
         */
        public void addExtra(String key, String value) {
            extras.put(key, value);
        }
    }

    public static final class Builder {
        public String name;
        public ReportSource reportSource;
        public String source;
        public String container;
        public float sampleRate;
        public Boolean titansNewArchitecture;
        public final Map<String, String> extras = new HashMap<>();

        public Builder setApiName(String name) {
            this.name = name;
            return this;
        }

        public Builder setReportSource(ReportSource reportSource) {
            this.reportSource = reportSource;
            return this;
        }

        public Builder setSource(String source) {
            this.source = source;
            return this;
        }

        public Builder setContainer(String container) {
            this.container = container;
            // The container is kept both as a field and as the "container" extra; a later addTag
            // with that key overwrites the extra but not the field.
            extras.put("container", container);
            return this;
        }

        public Builder setSampleRate(float sampleRate) {
            this.sampleRate = sampleRate;
            return this;
        }

        public Builder addTag(String key, String value) {
            extras.put(key, value);
            return this;
        }

        public ApiCallInfo build() {
            return new ApiCallInfo(this);
        }
    }

    /**
     * Null is ignored, and the same listener added twice is called twice per report.
     */
    public static void b(ApiReportListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public static void report(Builder builder) {
        ApiCallInfo info = builder.build();
        // Example: with no listener registered, a report goes only to defaultListener; after one
        // b() call, it goes only to that listener.
        if (listeners.isEmpty()) {
            defaultListener.onReport(info);
            return;
        }
        for (ApiReportListener listener : listeners) {
            listener.reportApi(info);
        }
    }
}

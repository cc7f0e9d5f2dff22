/*
 * Builds error reports from a Throwable plus device and manifest data, then either submits them
 * right away or hands them to ReportSink. Work is posted through
 * ConditionalTaskRunner.postIfEnabled, and state goes from Timeout to Retry on start and to
 * Success on activate. An urgent report is kept in pendingReport until the submitter answers; if
 * the submission failed, the report falls back to ReportSink. Stored reports are filled in with
 * current device and app fields and then submitted as one batch.
 */
package com.alvotia.internal;

import androidx.compose.ui.graphics.colorspace.i;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.ExceptionsKt;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.collections.o;
import kotlin.collections.p;
import kotlin.jvm.functions.Function0;

public final class ErrorReporter implements ConfigContract {
    /**
     * Non-null only between sendNow and the moment the outcome is handled by finishReport or
     * completeAttach, meaning that report has not yet been confirmed sent or passed to ReportSink.
     */
    public DeviceSnapshot2 pendingReport;
    public final EventFilter scope;
    public final ItemSubmitter submitter;
    public final BundleSource manifestSource;
    public final DeviceInfoProvider2 deviceInfoProvider;
    public final Logger3 appInfo;
    public final ToggleState sessionChecker;
    public final PayloadBuilder2 eventBuffer;
    /**
     * Starts as Timeout. start sets Retry, activate sets Success, and setState lets outside code
     * overwrite it.
     */
    public Status2 state;

    public ErrorReporter(Logger2 scope, ItemSubmitter submitter, BundleSource manifestSource,
            DeviceInfoProvider2 deviceInfoProvider, Logger3 appInfo, ToggleState sessionChecker,
            PayloadBuilder2 eventBuffer) {
        this.scope = scope;
        this.submitter = submitter;
        this.manifestSource = manifestSource;
        this.deviceInfoProvider = deviceInfoProvider;
        this.appInfo = appInfo;
        this.sessionChecker = sessionChecker;
        this.eventBuffer = eventBuffer;
        state = Status2.Timeout.INSTANCE;
    }

    /**
     * Switches the SDK's shared log switch off for everything reading DebugLog.
     */
    public static final void disableLogging() {
        DebugLog.enabled.set(false);
    }

    public final void scheduleUpload() {
        ReportSink.post(new androidx.camera.core.impl.k(this));
    }

    @Override
    public final void start() {
        state = Status2.Retry.INSTANCE;
        // The state becomes Retry before the task is posted, so it changes even if postIfEnabled
        // declines to run the task.
        ConditionalTaskRunner.postIfEnabled(this, new i(this));
    }

    @Override
    public final void activate() {
        state = Status2.Success.INSTANCE;
    }

    @Override
    public final EventFilter getScheduler() {
        return scope;
    }

    @Override
    public final Status2 getState() {
        return state;
    }

    @Override
    public final void setState(Status2 state) {
        this.state = state;
    }

    public static final void uploadPending(ErrorReporter reporter) {
        Object outcome;
        try {
            // Failures while collecting or sending are caught, so a failed attempt still reaches
            // the rescheduling check below.
            ArrayList list = reporter.eventBuffer.collectEvents();
            if (!list.isEmpty()) {
                ReportSink.sendAll(list);
            }
            outcome = Unit.INSTANCE;
        } catch (Throwable e) {
            outcome = ResultKt.createFailure(e);
        }
        // This check runs after every attempt, whether it succeeded or failed; once sessionChecker
        // reports disabled, no further upload is scheduled from here.
        if (reporter.sessionChecker.isEnabled()) {
            reporter.scheduleUpload();
        }
    }

    @Override
    public final void stop(Function0<Unit> onDone) {
        ConditionalTaskRunner.postIfEnabled(this, new LocationLoadCallback(this, onDone));
    }

    public static final void completeAttach(ErrorReporter reporter, Function0 onDone) {
        // A report still waiting on the submitter is handed to ReportSink so it is not dropped.
        // The field is then cleared before the shared finishStop receives onDone.
        DeviceSnapshot2 pending = reporter.pendingReport;
        if (pending != null) {
            ReportSink.send(pending);
        }
        reporter.pendingReport = null;
        ConfigContract.LifecycleDefaults.finishStop(reporter, onDone);
    }

    public final void reportError(Throwable error, boolean urgent) {
        // error and urgent are captured by the lambda, and the report is built inside the posted
        // task rather than on the caller's thread.
        ConditionalTaskRunner.postIfEnabled(this, () -> buildAndReport(this, error, urgent));
    }

    public static final void buildAndReport(ErrorReporter reporter, Throwable error, boolean urgent) {
        // Checked again inside the task, so an error reported while disabled is silently dropped.
        if (!reporter.sessionChecker.isEnabled()) {
            return;
        }
        AppSignalPayload info = reporter.deviceInfoProvider.fetch();
        ManifestInfo manifest = reporter.manifestSource.getManifest();
        long currentTimeMillis = System.currentTimeMillis();
        String timeZoneId = TimeZone.getDefault().getID();
        String message = error.getMessage();
        // A null message becomes "Unknown error", and the full stack trace is always included.
        String text = message == null ? "Unknown error" : message;
        String stackTrace = ExceptionsKt.stackTraceToString(error);
        String deviceModel = info.deviceModel;
        String deviceBrand = info.deviceBrand;
        String manufacturer = info.manufacturer;
        String osVersion = info.osVersion;
        String sdkVersion = info.sdkVersion;
        String installationId = info.installationId;
        String apiLevel = String.valueOf(info.apiLevel);
        String missing = null;
        // When there is no manifest, packageName, versionCode and versionName all stay null in the
        // report.
        String packageName = manifest != null ? manifest.packageName : null;
        Long versionCode;
        if (manifest != null) {
            versionCode = manifest.versionCode;
        } else {
            versionCode = null;
        }
        String versionName = manifest != null ? manifest.versionName : missing;
        String buildFlavor = BuildInfo.Flavor.Release.name;
        // The seventh argument, true, is the flag that enrichAndSubmit reads as current, so
        // freshly built reports are not enriched again. The code, the long value and the Release
        // flavor are fixed literals.
        DeviceSnapshot2 report = new DeviceSnapshot2(currentTimeMillis, timeZoneId, 70202, text, stackTrace, urgent, true,
                deviceModel, deviceBrand, manufacturer, osVersion, sdkVersion, installationId, apiLevel, packageName,
                versionCode, versionName, 1753128052095L, buildFlavor, null);
        // Urgent reports go to the submitter at once; all others go straight to ReportSink.
        if (urgent) {
            reporter.sendNow(report);
        } else {
            ReportSink.send(report);
        }
    }

    public static final void enrichAndSubmit(ErrorReporter reporter, List list) {
        if (!list.isEmpty()) {
            AppSignalPayload info = reporter.deviceInfoProvider.fetch();
            ManifestInfo manifest = reporter.manifestSource.getManifest();
            int capacity = p.u(list, 10);
            ArrayList<DeviceSnapshot2> enriched = new ArrayList<>(capacity);
            for (DeviceSnapshot2 report : (List<DeviceSnapshot2>) list) {
                // Reports from earlier runs get the missing device and app fields filled in
                if (!report.current) {
                    long timestamp = report.timestamp;
                    String timeZone = report.timeZone;
                    int code = report.code;
                    String message = report.message;
                    String stackTrace = report.stackTrace;
                    boolean urgent = report.urgent;
                    String deviceModel = report.deviceModel;
                    if (deviceModel == null) {
                        deviceModel = info.deviceModel;
                    }
                    String deviceBrand = report.deviceBrand;
                    if (deviceBrand == null) {
                        deviceBrand = info.deviceBrand;
                    }
                    String manufacturer = report.manufacturer;
                    if (manufacturer == null) {
                        manufacturer = info.manufacturer;
                    }
                    String osVersion = report.osVersion;
                    if (osVersion == null) {
                        osVersion = info.osVersion;
                    }
                    String sdkVersion = report.sdkVersion;
                    if (sdkVersion == null) {
                        sdkVersion = info.sdkVersion;
                    }
                    String installationId = report.installationId;
                    if (installationId == null) {
                        installationId = info.installationId;
                    }
                    String apiLevel = report.apiLevel;
                    if (apiLevel == null) {
                        apiLevel = String.valueOf(info.apiLevel);
                    }
                    String packageName = report.packageName;
                    if (packageName == null) {
                        if (manifest != null) {
                            packageName = manifest.packageName;
                        } else {
                            packageName = null;
                        }
                    }
                    Long versionCode = report.versionCode;
                    if (versionCode == null) {
                        if (manifest != null) {
                            versionCode = manifest.versionCode;
                        } else {
                            versionCode = null;
                        }
                    }
                    String versionName = report.versionName;
                    if (versionName == null) {
                        if (manifest != null) {
                            versionName = manifest.versionName;
                        } else {
                            versionName = null;
                        }
                    }
                    long sequenceNumber = report.sequenceNumber;
                    String buildFlavor = report.buildFlavor;
                    SnapshotRecord details = report.details;
                    // The rebuilt copy keeps its own timestamp, message, stack trace, sequence
                    // number, flavor and details, and stays marked not current. Only null device
                    // and app fields take current values. For example, a stored report with a null
                    // deviceModel and osVersion "12" gets today's model but keeps "12".
                    report = new DeviceSnapshot2(timestamp, timeZone, code, message, stackTrace, urgent, false,
                            deviceModel, deviceBrand, manufacturer, osVersion, sdkVersion, installationId, apiLevel,
                            packageName, versionCode, versionName, sequenceNumber, buildFlavor, details);
                }
                // Current reports are added unchanged, so the output has the same size and order
                // as the input.
                enriched.add(report);
            }
            // All reports, enriched or not, go out in one submission under the Batch policy.
            reporter.submitter.submit(enriched, SubmitPolicy.Batch.INSTANCE, new androidx.compose.animation.a_2());
        }
    }

    public static final void onBatchSubmitted(boolean sent) {
        // Only a successful batch flushes ReportSink; after a failure nothing is flushed.
        if (sent) {
            ReportSink.flush();
        }
    }

    public final void sendNow(DeviceSnapshot2 report) {
        // Set before submitting, so that completeAttach can still pass the report to ReportSink if
        // a stop happens before the submitter answers.
        this.pendingReport = report;
        // The single report is sent under the BackOff policy, and the answer is re-posted through
        // onReportSubmitted instead of being handled on the submitter's callback.
        submitter.submit(o.m(report), SubmitPolicy.BackOff.INSTANCE, sent -> onReportSubmitted(this, report, sent));
    }

    public static final void onReportSubmitted(ErrorReporter reporter, DeviceSnapshot2 report, boolean sent) {
        // If postIfEnabled does not run this task, pendingReport stays set until completeAttach
        // handles it.
        ConditionalTaskRunner.postIfEnabled(reporter, () -> finishReport(sent, report, reporter));
    }

    public static final void finishReport(boolean sent, DeviceSnapshot2 report, ErrorReporter reporter) {
        // A failed send falls back to ReportSink, so the urgent report is kept either way, and
        // pendingReport is cleared in both cases.
        if (!sent) {
            ReportSink.send(report);
        }
        reporter.pendingReport = null;
        // A new Logger2 with the Retry reason is then dispatched after every outcome.
        new Logger2(TriggerReason.Retry.INSTANCE, true).dispatch(new androidx.collection.a_2());
    }
}

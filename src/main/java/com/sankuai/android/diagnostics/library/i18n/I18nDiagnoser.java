/*
 * Single entry point for three diagnosis runs: log, network and ping. The first run call builds a
 * DiagnoseScheduler and sets up its presenters. Each run then passes the caller's callback to the
 * matching scheduler method. stop releases the presenters and clears the flag, so the next run
 * builds a fresh scheduler.
 */
package com.sankuai.android.diagnostics.library.i18n;

import android.content.Context;

import com.dianping.nvnetwork.NvUtils;
import com.sankuai.android.diagnostics.library.i18n.presenter.DiagnoseScheduler;

import java.util.concurrent.atomic.AtomicBoolean;

public final class I18nDiagnoser {
    public DiagnoseScheduler presenter;
    /**
     * Set only after setup has finished, and read without the lock by the run methods.
     */
    public final AtomicBoolean initialized = new AtomicBoolean(false);

    public static final class InstanceHolder {
        /**
         * Created on the first getInstance call, since the JVM initializes this holder class only
         * then.
         */
        public static final I18nDiagnoser instance = new I18nDiagnoser();
    }

    public static I18nDiagnoser getInstance() {
        return InstanceHolder.instance;
    }

    public I18nDiagnoser() {
        NvUtils.enabled = true;
    }

    /**
     * Always creates and sets up a new scheduler, replacing any existing one, and only then sets
     * the flag.
     */
    public final synchronized void ensureInitialized(Context context) {
        DiagnoseScheduler diagnoseScheduler = new DiagnoseScheduler(context);
        this.presenter = diagnoseScheduler;
        diagnoseScheduler.setup();
        this.initialized.set(true);
    }

    public final void stop() {
        // getAndSet means only the first stop after initialization releases the presenters; a stop
        // before any run does nothing.
        if (!this.initialized.getAndSet(false)) {
            return;
        }
        this.presenter.releaseAll();
    }

    public final void runLogDiagnosis(Context context, DiagnoseCallback diagnoseCallback) {
        if (!this.initialized.get()) {
            ensureInitialized(context);
        }
        this.presenter.startLogDiagnosis(context, diagnoseCallback);
    }

    public final void runNetworkDiagnosis(Context context, DiagnoseCallback diagnoseCallback) {
        if (!this.initialized.get()) {
            ensureInitialized(context);
        }
        this.presenter.startNetworkDiagnosis(context, diagnoseCallback);
    }

    public final void runPingDiagnosis(Context context, DiagnoseCallback diagnoseCallback) {
        if (!this.initialized.get()) {
            ensureInitialized(context);
        }
        this.presenter.startPingDiagnosis(context, diagnoseCallback);
    }
}

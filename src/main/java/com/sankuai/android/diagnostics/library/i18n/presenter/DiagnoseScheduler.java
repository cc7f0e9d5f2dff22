/*
 * Owns the three presenters for log, network and ping diagnosis, each paired with its own
 * DiagnoseResultAdapter as listener. setup initializes all presenters, then loads each diagnoser's
 * items into its adapter. Each start method points the matching adapter at the caller's callback
 * before running, and releaseAll cancels all three. setup must run before any start method.
 */
package com.sankuai.android.diagnostics.library.i18n.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sankuai.android.diagnostics.library.i18n.DiagnoseCallback;
import com.sankuai.android.diagnostics.library.i18n.adapter.DiagnoseResultAdapter;

import java.util.ArrayList;
import java.util.Iterator;

public final class DiagnoseScheduler {
    public final LogPresenter logPresenter;
    public final NetworkPresenter networkPresenter;
    public final NetworkTracePresenter pingPresenter;
    public final DiagnoseResultAdapter logAdapter = new DiagnoseResultAdapter();
    public final DiagnoseResultAdapter networkAdapter = new DiagnoseResultAdapter();
    public final DiagnoseResultAdapter pingAdapter = new DiagnoseResultAdapter();
    /**
     * Holds the presenters in creation order, so releaseAll releases log, network and ping in that
     * order.
     */
    public final ArrayList<Presenter> presenters = new ArrayList<>(3);

    public DiagnoseScheduler(@NonNull Context context) {
        LogPresenter log = new LogPresenter(context);
        this.logPresenter = log;
        NetworkPresenter network = new NetworkPresenter(context);
        this.networkPresenter = network;
        NetworkTracePresenter networkTracePresenter = new NetworkTracePresenter(context);
        this.pingPresenter = networkTracePresenter;
        this.presenters.add(log);
        this.presenters.add(network);
        this.presenters.add(networkTracePresenter);
    }

    public final void setup() {
        this.logPresenter.initialize(this.logAdapter);
        this.networkPresenter.initialize(this.networkAdapter);
        this.pingPresenter.initialize(this.pingAdapter);
        // Items are loaded only after every initialize call, because getDiagnoser returns null
        // until its presenter has been initialized.
        this.logAdapter.loadItems(this.logPresenter.getDiagnoser());
        this.networkAdapter.loadItems(this.networkPresenter.getDiagnoser());
        this.pingAdapter.loadItems(this.pingPresenter.getDiagnoser());
    }

    public final void releaseAll() {
        Iterator<Presenter> it = this.presenters.iterator();
        while (it.hasNext()) {
            it.next().release();
        }
    }

    public final void startLogDiagnosis(Context context, DiagnoseCallback diagnoseCallback) {
        // The callback is set before the run starts so that events from this run reach it; a later
        // call replaces it on the same adapter.
        this.logAdapter.setCallback(diagnoseCallback);
        try {
            this.logPresenter.runDiagnosis();
        } catch (Exception e) {
            // Only exceptions thrown while starting are reported here, as error 1; later outcomes
            // arrive through the adapter.
            diagnoseCallback.onError(1);
        }
    }

    public final void startNetworkDiagnosis(Context context, DiagnoseCallback diagnoseCallback) {
        this.networkAdapter.setCallback(diagnoseCallback);
        try {
            this.networkPresenter.runDiagnosis();
        } catch (Exception e) {
            diagnoseCallback.onError(1);
        }
    }

    public final void startPingDiagnosis(Context context, DiagnoseCallback diagnoseCallback) {
        this.pingAdapter.setCallback(diagnoseCallback);
        try {
            this.pingPresenter.runDiagnosis();
        } catch (Exception e) {
            diagnoseCallback.onError(1);
        }
    }
}

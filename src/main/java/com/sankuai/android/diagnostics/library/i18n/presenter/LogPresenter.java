/*
 * Presenter that contributes a single NetworkDiagnosticItem to the list its base class hands to
 * addItems.
 */
package com.sankuai.android.diagnostics.library.i18n.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sankuai.android.diagnostics.DiagnosticItem;
import com.sankuai.android.diagnostics.net.NetworkDiagnosticItem;

import java.util.ArrayList;

/**
 * The network environment: connection, address, name lookup and a request.
 */
public final class LogPresenter extends DiagnosePresenter {

    public LogPresenter(@NonNull Context context) {
        super(context);
    }

    @Override
    public final void addItems(ArrayList<DiagnosticItem> items) {
        // Each call makes a new item, so each list gets its own OkHttp client and sub-check state.
        items.add(new NetworkDiagnosticItem());
    }
}

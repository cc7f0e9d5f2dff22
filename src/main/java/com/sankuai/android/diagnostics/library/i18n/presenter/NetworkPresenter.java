package com.sankuai.android.diagnostics.library.i18n.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sankuai.android.diagnostics.DiagnosticItem;
import com.sankuai.android.diagnostics.library.RequestDiagnosticItem;

import java.util.ArrayList;

/**
 * The network library: one request to each address of the settings, each with its outcome.
 */
public final class NetworkPresenter extends DiagnosePresenter {

    public NetworkPresenter(@NonNull Context context) {
        super(context);
    }

    @Override
    public final void addItems(ArrayList<DiagnosticItem> items) {
        items.add(new RequestDiagnosticItem());
    }
}

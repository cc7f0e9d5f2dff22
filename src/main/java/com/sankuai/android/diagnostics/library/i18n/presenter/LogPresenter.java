package com.sankuai.android.diagnostics.library.i18n.presenter;

import android.content.Context;

import androidx.annotation.NonNull;

import com.sankuai.android.diagnostics.DiagnosticItem;
import com.sankuai.android.diagnostics.library.RequestDiagnosticItem;

import java.util.ArrayList;

/**
 * The request log: one request to each address of the settings, each with its outcome.
 */
public final class LogPresenter extends DiagnosePresenter {

    public LogPresenter(@NonNull Context context) {
        super(context);
    }

    @Override
    public final void addItems(ArrayList<DiagnosticItem> items) {
        items.add(new RequestDiagnosticItem());
    }
}

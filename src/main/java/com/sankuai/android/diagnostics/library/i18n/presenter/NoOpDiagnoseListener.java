/*
 * Implements every DiagnosticListener callback with an empty body. DiagnosePresenter.initialize
 * installs it when given a null listener, so the diagnoser always has a listener to call, and all
 * progress and result events are dropped.
 */
package com.sankuai.android.diagnostics.library.i18n.presenter;

import com.sankuai.android.diagnostics.BaseDiagnosticItem;
import com.sankuai.android.diagnostics.DiagnosticItem;
import com.sankuai.android.diagnostics.DiagnosticListener;

public final class NoOpDiagnoseListener implements DiagnosticListener {
    @Override // com.sankuai.android.diagnostics.DiagnosticListener
    public final void onItemProgress(BaseDiagnosticItem item, String str) {
    }

    @Override // com.sankuai.android.diagnostics.DiagnosticListener
    public final void onStart() {
    }

    @Override // com.sankuai.android.diagnostics.DiagnosticListener
    public final void onItemUpdate(DiagnosticItem item, String str, String str2) {
    }

    /**
     * Finish events are dropped as well, so no result model is built for a diagnoser wired to this
     * listener.
     */
    @Override // com.sankuai.android.diagnostics.DiagnosticListener
    public final void onItemFinish(DiagnosticItem item, short s) {
    }

    @Override // com.sankuai.android.diagnostics.DiagnosticListener
    public final void onItemStart(DiagnosticItem item) {
    }

    @Override // com.sankuai.android.diagnostics.DiagnosticListener
    public final void onFinish() {
    }
}

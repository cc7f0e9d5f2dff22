/*
 * Callback that dismisses the title bar adapter's loading dialog and returns null. It reads the
 * adapter's dialog field at invoke time, so it closes the dialog that was shown last.
 */
package com.sankuai.sailor.oversea.im.ui.adapter;

import com.sankuai.sailor.infra.commons.widget.LoadingDialogs;

import kotlin.jvm.functions.Function0;

public final class DismissDialogAction implements Function0<Void> {

    public final IMTitleBarAdapter titleBarAdapter;

    public DismissDialogAction(IMTitleBarAdapter titleBarAdapter) {
        this.titleBarAdapter = titleBarAdapter;
    }

    @Override
    public final Void invoke() {
        LoadingDialogs.dismiss(titleBarAdapter.dialog);
        return null;
    }

}

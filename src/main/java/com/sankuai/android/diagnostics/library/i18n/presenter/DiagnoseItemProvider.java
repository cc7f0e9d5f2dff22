package com.sankuai.android.diagnostics.library.i18n.presenter;

import com.sankuai.android.diagnostics.DiagnosticItem;
import com.sankuai.android.diagnostics.ItemProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps the item list a presenter builds, so the diagnoser can read it as an ItemProvider.
 * getItems returns the very list passed in, so later changes to that list show through.
 */
public final class DiagnoseItemProvider implements ItemProvider {
    public final ArrayList<DiagnosticItem> items;

    public DiagnoseItemProvider(ArrayList<DiagnosticItem> items) {
        this.items = items;
    }

    @Override // com.sankuai.android.diagnostics.ItemProvider
    public final List<DiagnosticItem> getItems() {
        return this.items;
    }
}

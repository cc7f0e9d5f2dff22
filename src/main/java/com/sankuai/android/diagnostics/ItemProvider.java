package com.sankuai.android.diagnostics;

import java.util.List;

/**
 * The items a diagnosis run checks, in order.
 */
public interface ItemProvider {
    List<DiagnosticItem> getItems();
}

package com.sankuai.android.diagnostics;

/**
 * A diagnosis the user can run from the diagnostics page: its badge and the argument it ran with
 * go out in the diagnostic report together with its name.
 */
public interface DiagnosisItem extends DiagnosticItem {
    String getBadge();

    String getArgument();
}

package com.sankuai.android.diagnostics;

/**
 * One check of a diagnosis run (network, a request, image loading ...), known by its name.
 */
public interface DiagnosticItem {
    String name();
}

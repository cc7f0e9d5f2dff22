package com.sankuai.android.diagnostics;

import java.util.List;

/** The checks (modules) a diagnosis runs, in order. */
public interface DiagnosticModuleProvider {
    List<AbsDiagnosticModule> getModules();
}

/*
 * Holds the module list built by DiagnosticActivity and exposes it both as modules and as
 * diagnoser items.
 */
package com.sankuai.android.diagnostics.library;

import com.sankuai.android.diagnostics.AbsDiagnosticModule;
import com.sankuai.android.diagnostics.DiagnosticItem;
import com.sankuai.android.diagnostics.DiagnosticModuleProvider;
import com.sankuai.android.diagnostics.ItemProvider;

import java.util.ArrayList;
import java.util.List;

public final class ModuleProvider implements DiagnosticModuleProvider, ItemProvider {

  public final ArrayList<AbsDiagnosticModule> modules;

  public ModuleProvider(ArrayList<AbsDiagnosticModule> modules) {
    // Stored without copying, so the caller's later changes appear in both getters.
    this.modules = modules;
  }

  @Override
  public List<AbsDiagnosticModule> getModules() {
    return modules;
  }

  /** The modules, as the items the diagnoser runs. */
  @Override
  public List<DiagnosticItem> getItems() {
    // The copy keeps changes to the returned list out of modules.
    return new ArrayList<DiagnosticItem>(modules);
  }
}

/*
 * Supplies the module list given at construction. getModules returns that same list instance, not
 * a copy, so later changes made through any reference to it are seen by every holder.
 */
package com.sankuai.android.diagnostics.library;

import com.sankuai.android.diagnostics.AbsDiagnosticModule;
import com.sankuai.android.diagnostics.DiagnosticModuleProvider;

import java.util.ArrayList;
import java.util.List;

public final class ModuleProvider implements DiagnosticModuleProvider {

  public final ArrayList<AbsDiagnosticModule> modules;

  public ModuleProvider(ArrayList<AbsDiagnosticModule> modules) {
    this.modules = modules;
  }

  @Override
  public List<AbsDiagnosticModule> getModules() {
    return modules;
  }
}

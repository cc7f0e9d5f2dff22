package com.sankuai.android.diagnostics.library;

import com.sankuai.android.diagnostics.DiagnosticModule;
import com.sankuai.android.diagnostics.DiagnosticModuleProvider;

import java.util.ArrayList;
import java.util.List;

public final class ModuleProvider implements DiagnosticModuleProvider {

  /**
   * The caller's list is stored by reference, so later changes to it are visible through
   * getModules.
   */
  public final ArrayList<DiagnosticModule> modules;

  public ModuleProvider(ArrayList<DiagnosticModule> modules) {
    this.modules = modules;
  }

  @Override
  public List<DiagnosticModule> getModules() {
    return modules;
  }
}

/*
 * Error listener that discards both plain error messages and JSON errors; DiagnosticActivity
 * installs it in its configuration.
 */
package com.sankuai.android.diagnostics.library;

import com.sankuai.android.diagnostics.ErrorListener;

import org.json.JSONException;

public final class EmptyDiagnosticListener implements ErrorListener {

  @Override
  public void onError(String msg) {

  }

  @Override
  public void onJsonError(JSONException e) {

  }
}

package com.sankuai.android.diagnostics.library;

import com.sankuai.android.diagnostics.DiagnosticListener;

import org.json.JSONException;

/**
 * Discards every message and JSON error the recorder reports.
 */
public final class EmptyDiagnosticListener implements DiagnosticListener {

  @Override
  public void onMessage(String msg) {

  }

  @Override
  public void onError(JSONException e) {

  }
}

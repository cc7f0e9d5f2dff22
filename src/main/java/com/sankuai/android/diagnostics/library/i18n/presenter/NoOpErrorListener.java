/*
 * Implements ErrorListener with empty bodies, so plain error messages and JSON errors the
 * diagnoser reports are ignored; DiagnosePresenter installs it for every diagnoser.
 */
package com.sankuai.android.diagnostics.library.i18n.presenter;

import com.sankuai.android.diagnostics.ErrorListener;

import org.json.JSONException;

public final class NoOpErrorListener implements ErrorListener {
    @Override // com.sankuai.android.diagnostics.ErrorListener
    public final void onError(String str) {
    }

    @Override // com.sankuai.android.diagnostics.ErrorListener
    public final void onJsonError(JSONException jSONException) {
    }
}

/*
 * Implements DiagnoseCallback by ignoring error codes and passing each result model to toJson on a
 * new Gson instance.
 */
package com.sankuai.android.diagnostics.library.i18n;

import com.google.gson.Gson;
import com.sankuai.android.diagnostics.library.i18n.module.DiagnoseResultModel;

public final class LoggingCallbackA implements DiagnoseCallback {
    @Override // com.sankuai.android.diagnostics.library.i18n.DiagnoseCallback
    public final void onError(int i) {
    }

    /**
     * A new Gson instance is created on every result call.
     */
    @Override // com.sankuai.android.diagnostics.library.i18n.DiagnoseCallback
    public final void onResult(DiagnoseResultModel diagnoseResultModel) {
        new Gson().toJson(diagnoseResultModel);
    }
}

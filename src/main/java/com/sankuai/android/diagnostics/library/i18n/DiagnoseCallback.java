/*
 * Receives a diagnosis outcome: an int error code such as 1 or 2, or the built result model.
 */
package com.sankuai.android.diagnostics.library.i18n;

import com.sankuai.android.diagnostics.library.i18n.module.DiagnoseResultModel;

public interface DiagnoseCallback {
    void onError(int i);

    void onResult(DiagnoseResultModel diagnoseResultModel);
}

/*
 * Hides the soft keyboard for the calling activity on the UI thread, and fails with an error when
 * no activity is attached.
 */
package com.sankuai.sailor.ksi.api.common;

import android.app.Activity;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrorCode;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

public class KeyBoardApi implements IKsiApi {
    @KsiApiMethod(name = "hideKeyboard", scope = "ksi.default", onUiThread = true)
    public void hideKeyboard(KsiApiContext ctx) {
        Activity activity = ctx.getActivity();
        if (activity == null) {
            ctx.onError("Activity is empty", KsiErrorCode.ofKind1(58999));
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The first attempt uses the window's decor view token, guarded against a missing window.
        if (activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
        // The second attempt uses the focused view's token; with nothing focused it is skipped and
        // the call still succeeds.
        if (activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromInputMethod(activity.getCurrentFocus().getWindowToken(), 0);
        }
        ctx.onSuccess(null);
    }
}

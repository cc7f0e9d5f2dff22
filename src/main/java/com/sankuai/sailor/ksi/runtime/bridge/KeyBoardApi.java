/*
 * Hides the soft keyboard of the caller's activity, failing with code 58999 when there is no
 * activity. It makes two hide requests, one with the decor view's window token and one with the
 * focused view's token, and then always reports success with no data.
 */
package com.sankuai.sailor.ksi.runtime.bridge;

import android.app.Activity;
import android.view.inputmethod.InputMethodManager;

import com.sankuai.sailor.ksi.runtime.IKsiApi;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;
import com.sankuai.sailor.ksi.runtime.KsiErrors;
import com.sankuai.sailor.ksi.runtime.annotation.KsiApiMethod;

public class KeyBoardApi implements IKsiApi {

    @KsiApiMethod(name = "hideKeyboard", onUiThread = true, scope = "ksi.default")
    public void hideKeyboard(KsiApiContext callback) {
        final Activity activity = callback.getActivity();
        if (activity == null) {
            callback.onError("Activity is empty", KsiErrors.getCode(58999));
            return;
        }
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // Each request is guarded, so a missing window, decor view or focused view skips that
        // request instead of dereferencing null.
        if (activity.getWindow() != null && activity.getWindow().getDecorView() != null) {
            inputManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);
        }
        if (activity.getCurrentFocus() != null) {
            inputManager.hideSoftInputFromInputMethod(activity.getCurrentFocus().getWindowToken(), 0);
        }
        callback.onSuccess(null);
    }
}

/*
 * Hides the soft keyboard of the container's activity on the UI thread. It takes the window token
 * of the focused view, or of the decor view when nothing has focus, asks the input method manager
 * to hide the keyboard, and then clears focus.
 */
package com.meituan.msi.api.keyboard;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;

public class KeyboardApi implements IMsiApi {

    /**
     * 收起键盘
     */
    @MsiApiMethod(name = "hideKeyboard", onUiThread = true)
    public void hideKeyboard(ApiCallback callback) {
        Activity activity = callback.getActivity();
        if (activity == null || activity.getWindow() == null) {
            callback.onError("activity is null", ApiErrors.of(58999));
            return;
        }
        View focused = activity.getCurrentFocus();
        // Any view in the window carries its token, so the decor view serves when no view has
        // focus.
        View target = focused != null ? focused : activity.getWindow().getDecorView();
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(target.getWindowToken(), 0);
        }
        // Focus is cleared only after its token has been used, so the field no longer holds focus
        // once the keyboard is gone.
        if (focused != null) {
            focused.clearFocus();
        }
        callback.onSuccess(EmptyResponse.INSTANCE);
    }
}

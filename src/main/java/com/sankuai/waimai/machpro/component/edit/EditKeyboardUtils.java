package com.sankuai.waimai.machpro.component.edit;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard of a MachPro page.
 */
public final class EditKeyboardUtils {

    private EditKeyboardUtils() {
    }

    /** Hides the keyboard from the focused view of the activity, or from its window. */
    public static void hideKeyboard(Activity activity) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus() != null ? activity.getCurrentFocus() : activity.getWindow().getDecorView();
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, 0);
        }
    }

    /**
     * Makes the view focusable and focused, then forces the keyboard open even when no text
     * field has focus.
     */
    public static void forceShowKeyboard(Activity activity, View view) {
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
        if (manager != null) {
            manager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
        }
    }
}

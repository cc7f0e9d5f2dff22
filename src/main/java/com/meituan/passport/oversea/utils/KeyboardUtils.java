/*
 * Helpers for the soft keyboard on login screens: hiding it through the focused view's window
 * token, opening it for an EditText with one deferred retry, and judging keyboard visibility or
 * touch position from window geometry. Null or finishing activities and failing IME calls end
 * quietly.
 */
package com.meituan.passport.oversea.utils;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;

import com.meituan.passport.UserLoginActivity;

public final class KeyboardUtils {
    public static void hideKeyboard(UserLoginActivity userLoginActivity) {
        if (!userLoginActivity.isFinishing()) {
            try {
                InputMethodManager inputMethodManager = (InputMethodManager) userLoginActivity.getApplicationContext().getSystemService("input_method");
                // The window token comes from the focused view, so when nothing has focus there is
                // no token and the call is skipped.
                if (inputMethodManager != null && userLoginActivity.getCurrentFocus() != null) {
                    inputMethodManager.hideSoftInputFromWindow(userLoginActivity.getCurrentFocus().getWindowToken(), 0);
                }
            } catch (Exception unused) {
            }
        }
    }

    /**
     * Only the vertical axis is tested. With the view at window y 200 and height 100, a touch at y
     * 250 gives false and a touch at y 350 gives true. Any view that is not an EditText gives
     * false.
     */
    public static boolean isTouchOutsideEditText(View view, MotionEvent motionEvent) {
        if (view == null || !(view instanceof EditText)) {
            return false;
        }
        int[] iArr = {0, 0};
        view.getLocationInWindow(iArr);
        return !(((float) iArr[1]) < motionEvent.getY() && ((float) (view.getHeight() + iArr[1])) > motionEvent.getY());
    }

    public static boolean isKeyboardVisible(FragmentActivity fragmentActivity) {
        if (fragmentActivity == null || fragmentActivity.isFinishing()) {
            return false;
        }
        int height = fragmentActivity.getWindow().getDecorView().getRootView().getHeight();
        Rect rect = new Rect();
        fragmentActivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The keyboard counts as open when more than 30% of the root height lies below the visible
        // frame. For example, a root of 2000 px and a frame bottom of 1200 gives 800/2000 = 0.4,
        // so the result is true.
        return ((double) (fragmentActivity.getWindow().getDecorView().getRootView().getHeight() - rect.bottom)) / height > 0.3d;
    }

    public static void showKeyboard(Context context, EditText editText) {
        if (editText != null && context != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService("input_method");
            try {
                // Flag 2 is SHOW_FORCED. When the IME refuses, one retry is posted through
                // PendingTask type 0 to the current thread's looper. Any exception is ignored,
                // including one from a missing looper.
                if (!inputMethodManager.showSoftInput(editText, 2)) {
                    new Handler().post(new PendingTask(inputMethodManager, editText, 0));
                }
            } catch (Exception unused) {
            }
        }
    }
}

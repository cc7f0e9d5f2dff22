/*
 * Checks that hideKeyboard closes the soft keyboard opened for the focused field in the
 * container's activity. The test sets an EditText as the content, focuses it and opens its input
 * through InputMethodManager. It first confirms the keyboard is visible, so the last check shows
 * that hideKeyboard hid it.
 */
package com.meituan.msi.api.keyboard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meituan.msi.MsiCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyboardApiTest {

    @Test
    public void theKeyboardOfTheFocusedFieldIsHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText note = new EditText(activity);
        activity.setContentView(note);
        note.requestFocus();
        InputMethodManager keyboard = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        keyboard.showSoftInput(note, 0);
        assertTrue(shadowOf(keyboard).isSoftInputVisible());

        // The callback's answer is not checked; only the keyboard's visibility is.
        new KeyboardApi().hideKeyboard(new MsiCall().from(MsiCall.container(null, activity, null)));
        assertFalse(shadowOf(keyboard).isSoftInputVisible());
    }
}

/*
 * Checks that the keyboard module can force the soft keyboard open, which also gives the window's
 * decor view focus, and can hide it again, as seen through the shadow input method manager.
 */
package com.sankuai.waimai.machpro.module.builtin;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.sankuai.waimai.machpro.instance.MPContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MPKeyboardModuleTest {

    @Test
    public void pageForcesTheKeyboardOpenAndDismissesIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MPKeyboardModule keyboard = new MPKeyboardModule(new MPContext(activity));
        InputMethodManager manager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        keyboard.forceShow();
        assertTrue(shadowOf(manager).isSoftInputVisible());
        // Showing the keyboard also moves focus to the window's decor view.
        assertTrue(activity.getWindow().getDecorView().isFocused());

        keyboard.dismiss();
        // Dismiss is expected to close the keyboard with no further activity call.
        assertFalse(shadowOf(manager).isSoftInputVisible());
    }
}

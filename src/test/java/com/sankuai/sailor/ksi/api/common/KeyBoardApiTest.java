/*
 * Opens the soft keyboard on a focused EditText and checks that KeyBoardApi.hideKeyboard closes it
 * and replies with success. It also checks that a request without a container context fails.
 */
package com.sankuai.sailor.ksi.api.common;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.meituan.msi.MsiCall;
import com.meituan.msi.api.ApiRequest;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KeyBoardApiTest {

    @Test
    public void theOpenKeyboardIsHiddenAndAPageWithoutActivityIsRefused() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        EditText input = new EditText(activity);
        activity.setContentView(input);
        // Focus and showSoftInput put the keyboard in a visible state for the shadow to report.
        input.requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(input, 0);
        ApiRequest<Object> request = new ApiRequest<>();
        request.setContainerContext(MsiCall.container(null, activity, null));
        MsiCall calls = new MsiCall();

        new KeyBoardApi().hideKeyboard(new KsiApiContext(null, request, calls));
        assertFalse(shadowOf(imm).isSoftInputVisible());
        // On success, failed is set to false rather than left null; a null would fail this
        // unboxing assertion.
        assertFalse(calls.failed);

        // A fresh ApiRequest has no container context, and so no activity to take the keyboard
        // from.
        new KeyBoardApi().hideKeyboard(new KsiApiContext(null, new ApiRequest<>(), calls));
        assertTrue(calls.failed);
    }
}

/*
 * Checks that a dialog built from a title, a content text and a button text shows each in its own
 * view, and is still showing after a back press, so back does not dismiss it.
 */
package com.meituan.android.internationalBase.dialog.progressdialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import com.meituan.android.internationalBase.BaseId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomDialogTest {

    @Test
    public void theDialogShowsItsTextsAndStaysOnBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CustomDialog dialog = new CustomDialog(activity, "Payment failed", "Try another card", "OK");

        dialog.show();
        // Back is pressed while the dialog is showing; the isShowing check below is what proves
        // the press is ignored.
        dialog.onBackPressed();

        assertTrue(dialog.isShowing());
        assertEquals("Payment failed", ((TextView) dialog.findViewById(BaseId.custom_dialog_title_txt)).getText().toString());
        assertEquals("Try another card", ((TextView) dialog.findViewById(BaseId.custom_dialog_content_txt)).getText().toString());
        assertEquals("OK", dialog.getButton().getText().toString());
    }
}

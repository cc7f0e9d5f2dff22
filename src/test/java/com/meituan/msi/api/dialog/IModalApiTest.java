/*
 * Checks that the modal dialog API shows an AlertDialog with the given texts and reports back
 * which button was pressed. The test builds a real activity to host the dialog, shows the modal,
 * and clicks the negative button. It then drains the main looper and reads the confirm and cancel
 * flags from the reply's data object.
 */
package com.meituan.msi.api.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.os.Looper;

import com.google.gson.JsonObject;
import com.meituan.msi.MsiCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class IModalApiTest {

    @Test
    public void theModalAnswersWhichButtonThePersonPressed() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        MsiCall calls = new MsiCall();
        ShowModalParam param = new ShowModalParam();
        param.title = "Remove item";
        param.content = "Remove the drink from the cart?";
        param.cancelText = "Keep";

        // The container's second argument is the activity that the dialog is built on, and
        // ShadowDialog records the dialog so the next line can fetch it.
        new IModalApi().showModal(param, calls.from(MsiCall.container(null, activity, null)));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Keep", dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any work the click posted, so the reply is complete before
        // it is read.
        shadowOf(Looper.getMainLooper()).idle();

        JsonObject data = calls.reply.getAsJsonObject("data");
        // Pressing the button labelled with cancelText gives confirm false and cancel true.
        assertFalse(data.get("confirm").getAsBoolean());
        assertTrue(data.get("cancel").getAsBoolean());
    }
}

/*
 * Shows SailorAlertDialogs through DialogApi on a Robolectric activity and checks that a button
 * tap is replied with its DialogInterface constant. It also checks that a show without a title
 * fails after the previously open dialog has been closed.
 */
package com.sankuai.sailor.ksi.api.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;

import com.meituan.msi.MsiCall;
import com.meituan.msi.api.ApiRequest;
import com.sankuai.sailor.afooddelivery.R;
import com.sankuai.sailor.infra.commons.widget.dialog.SailorAlertDialog;
import com.sankuai.sailor.ksi.runtime.KsiApiContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DialogApiTest {

    @Test
    public void theTappedButtonIsAnsweredAndAnUntitledAlertIsRefusedAfterClosingTheOldOne() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ApiRequest<Object> request = new ApiRequest<>();
        // The container context carries the activity the dialog is shown on.
        request.setContainerContext(MsiCall.container(null, activity, null));
        MsiCall calls = new MsiCall();
        DialogApi dialogs = new DialogApi();
        HashMap<String, Object> params = new HashMap<>();
        params.put("title", "Leave the queue?");
        params.put("leftButtonTitle", "Stay");
        params.put("rightButtonTitle", "Leave");

        dialogs.show(params, new KsiApiContext(null, request, calls));
        dialogs.dialog.findViewById(R.id.btn_dialog_negative).performClick();
        // The reply holds data.which, here BUTTON_NEGATIVE, which is -2.
        assertEquals(DialogInterface.BUTTON_NEGATIVE, calls.reply.getAsJsonObject("data").get("which").getAsInt());

        dialogs.show(params, new KsiApiContext(null, request, calls));
        // Kept because the next show call replaces the dialog field.
        SailorAlertDialog open = dialogs.dialog;
        params.remove("title");
        // All three shows share one MsiCall, so failed reflects only this last, untitled call; the
        // old dialog is closed even though this call is refused.
        dialogs.show(params, new KsiApiContext(null, request, calls));
        assertFalse(open.isShowing());
        assertTrue(calls.failed);
    }
}

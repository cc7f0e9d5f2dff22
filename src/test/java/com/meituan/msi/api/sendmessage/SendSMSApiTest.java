/*
 * Checks that SendSMSApi starts an ACTION_SENDTO intent from the container's activity. The
 * intent's smsto: URI must be built from the phone number, and its sms_body extra must hold the
 * message text.
 */
package com.meituan.msi.api.sendmessage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.meituan.msi.MsiCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SendSMSApiTest {

    @Test
    public void theMessagesAppOpensAddressedToTheNumberWithTheText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SendSMSParam param = new SendSMSParam();
        param.phoneNumber = "85261234567";
        param.content = "I am at the gate";

        // The recorder is not kept, because only the started intent is checked, and that intent is
        // read from the activity's shadow.
        new SendSMSApi().sendSMS(param, new MsiCall().from(MsiCall.container(null, activity, null)));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, opened.getAction());
        // The number is expected to follow the smsto: scheme unchanged, with no added separators
        // or formatting.
        assertEquals("smsto:85261234567", opened.getDataString());
        assertEquals("I am at the gate", opened.getStringExtra("sms_body"));
    }
}

/*
 * Checks that adding a contact opens the system insert screen filled from the parameters, which
 * are read back from the intent the activity started.
 */
package com.meituan.msi.api.contact;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.provider.ContactsContract;

import com.meituan.msi.MsiCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AddPhoneContactApiTest {

    @Test
    public void theContactsAppOpensWithTheFamilyNameFirstAndOnlyTheGivenNumbers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AddPhoneContactParam param = new AddPhoneContactParam();
        param.firstName = "Mei";
        param.lastName = "Chan";
        param.workPhoneNumber = "85212345678";
        MsiCall calls = new MsiCall();

        // The container's activity starts the intent, and the shadow activity records it so it can
        // be read next.
        new AddPhoneContactApi().addPhoneContact(param, calls.from(MsiCall.container(null, activity, null)));
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(ContactsContract.Intents.Insert.ACTION, opened.getAction());
        // The last name comes first, joined to the first name with no space.
        assertEquals("ChanMei", opened.getStringExtra(ContactsContract.Intents.Insert.NAME));
        // The work number goes into the secondary phone slot, and the primary phone extra stays
        // unset because no other number was given.
        assertEquals("85212345678", opened.getStringExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE));
        assertEquals(false, opened.hasExtra(ContactsContract.Intents.Insert.PHONE));
        assertEquals(Boolean.FALSE, calls.failed);
    }
}

/*
 * Checks choosing a contact: the picked contact's URI is queried for its number and display name,
 * and a cancelled pick fails. A content provider registered under the authority contacts.test
 * answers every query with a single row. The test feeds the started page's result in by hand
 * through MsiCall.startedPageResult, and the reply's data object carries what was read.
 */
package com.meituan.msi.api.contact;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.meituan.msi.ContainerContext;
import com.meituan.msi.MsiCall;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChooseContactApiTest {

    /** The phone's contacts: one picked row with a number and a name. */
    public static final class Contacts extends ContentProvider {
        public boolean onCreate() {
            return true;
        }

        /**
         * The row's two values fill the requested columns in order, so the query must ask for
         * exactly two columns with the number before the name; MatrixCursor rejects a row of any
         * other length.
         */
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[] {"+852 6123 4567", "Mei Chan"});
            return cursor;
        }

        public String getType(Uri uri) {
            return null;
        }

        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void thePickedContactsNumberAndNameComeBackAndACancelIsAnError() {
        // Registering under contacts.test lets the resolver reach this provider for the URI passed
        // back below.
        Robolectric.buildContentProvider(Contacts.class).create("contacts.test");
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ContainerContext page = MsiCall.container(null, activity, null);
        MsiCall calls = new MsiCall();

        new ChooseContactApi().chooseContact(calls.from(page));
        MsiCall.startedPageResult.onResult(Activity.RESULT_OK, new Intent().setData(Uri.parse("content://contacts.test/phone/3")));
        JsonObject contact = calls.reply.getAsJsonObject("data");
        assertEquals("+852 6123 4567", contact.get("phoneNumber").getAsString());
        assertEquals("Mei Chan", contact.get("displayName").getAsString());

        new ChooseContactApi().chooseContact(calls.from(page));
        // A cancelled result with no data intent is answered as a failure.
        MsiCall.startedPageResult.onResult(Activity.RESULT_CANCELED, null);
        assertTrue(calls.failed);
    }
}

/*
 * Lets the user pick a phone entry in the system picker and replies with its number and display
 * name. chooseContact starts the picker for a result; its listener checks the result and calls
 * read, which queries the returned URI. Cancellation, a failed launch and an unreadable row each
 * end in an error reply.
 */
package com.meituan.msi.api.contact;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.context.ActivityResultListener;

public class ChooseContactApi implements IMsiApi {

    /**
     * Opens the system's phone-number picker and answers with the number the user picked.
     */
    @MsiApiMethod(name = "chooseContact", response = ChooseContactResponse.class, onUiThread = true)
    public void chooseContact(final ApiCallback callback) {
        if (callback.getActivity() == null) {
            callback.onError("activity is null", ApiErrors.fromInnerCode(58999));
            return;
        }
        // Picking from the phone table returns the URI of one phone row, which read can then query
        // for NUMBER and DISPLAY_NAME.
        Intent intent = new Intent(Intent.ACTION_PICK, ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
        callback.startActivityForResult(intent, new ActivityResultListener() {
            @Override
            public void onResult(int resultCode, Intent data) {
                // Any result other than RESULT_OK, and a result with no data or no URI, is
                // reported as canceled.
                if (resultCode != Activity.RESULT_OK || data == null || data.getData() == null) {
                    callback.onError("chooseContact canceled", ApiErrors.of(57992));
                    return;
                }
                ChooseContactResponse response = read(callback, data.getData());
                if (response == null) {
                    callback.onError("contact not readable", ApiErrors.of(57992));
                    return;
                }
                callback.onSuccess(response);
            }

            @Override
            public void onFail(String reason) {
                callback.onError("chooseContact failed: " + reason, ApiErrors.of(57992));
            }
        });
    }

    static ChooseContactResponse read(ApiCallback callback, Uri uri) {
        String[] projection = {ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME};
        // try-with-resources closes the cursor on every path, and a null cursor is allowed because
        // try skips closing a null resource.
        try (Cursor cursor = callback.getContext().getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor == null || !cursor.moveToFirst()) {
                return null;
            }
            ChooseContactResponse response = new ChooseContactResponse();
            // Columns follow the projection order, 0 the number and 1 the display name; only the
            // first row is read.
            response.phoneNumber = cursor.getString(0);
            response.displayName = cursor.getString(1);
            return response;
        }
    }
}

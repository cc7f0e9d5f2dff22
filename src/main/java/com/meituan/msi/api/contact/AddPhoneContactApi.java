/*
 * Fills the system's new-contact form from the call's fields and launches it. Only non-empty
 * fields are sent, the two phone numbers take the primary and secondary phone slots, and success
 * means the form opened, not that a contact was saved. A missing activity or a missing contacts
 * app ends in an error reply.
 */
package com.meituan.msi.api.contact;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;

public class AddPhoneContactApi implements IMsiApi {

    /**
     * Opens the system's new-contact form filled with the given fields; the user saves it.
     */
    @MsiApiMethod(name = "addPhoneContact", request = AddPhoneContactParam.class)
    public void addPhoneContact(AddPhoneContactParam param, ApiCallback callback) {
        Activity activity = callback.getActivity();
        if (activity == null) {
            callback.onError("activity is null", ApiErrors.of(58999));
            return;
        }
        Intent intent = new Intent(ContactsContract.Intents.Insert.ACTION);
        intent.setType(ContactsContract.RawContacts.CONTENT_TYPE);
        // The name is lastName followed by firstName with no space between, so lastName Li and
        // firstName Lei give LiLei; with no lastName the firstName is used alone.
        String name = TextUtils.isEmpty(param.lastName) ? param.firstName : param.lastName + param.firstName;
        intent.putExtra(ContactsContract.Intents.Insert.NAME, name);
        if (!TextUtils.isEmpty(param.mobilePhoneNumber)) {
            intent.putExtra(ContactsContract.Intents.Insert.PHONE, param.mobilePhoneNumber);
            // The mobile number goes in as the primary phone typed as mobile; the work number
            // below takes the secondary slot typed as work.
            intent.putExtra(ContactsContract.Intents.Insert.PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);
        }
        if (!TextUtils.isEmpty(param.workPhoneNumber)) {
            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, param.workPhoneNumber);
            intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_WORK);
        }
        // Each remaining field is added only when non-empty, so a blank field leaves that entry of
        // the form empty.
        if (!TextUtils.isEmpty(param.email)) {
            intent.putExtra(ContactsContract.Intents.Insert.EMAIL, param.email);
        }
        if (!TextUtils.isEmpty(param.organization)) {
            intent.putExtra(ContactsContract.Intents.Insert.COMPANY, param.organization);
        }
        if (!TextUtils.isEmpty(param.title)) {
            intent.putExtra(ContactsContract.Intents.Insert.JOB_TITLE, param.title);
        }
        if (!TextUtils.isEmpty(param.remark)) {
            intent.putExtra(ContactsContract.Intents.Insert.NOTES, param.remark);
        }
        // Without an app for the insert action startActivity throws, which becomes an error reply.
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            callback.onError("no contacts app", ApiErrors.of(57992));
            return;
        }
        callback.onSuccess(EmptyResponse.INSTANCE);
    }
}

/*
 * Feeds hand-built Binder parcels to Virgo's onTransact the way a remote ID service would answer.
 * A zero code must store the delivered ID in oaidRef, and a non-zero code must store an empty
 * string.
 */
package com.obdarel.sdk.pri_mini;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Bundle;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CepheusTest {

    private static void deliver(Virgo callback, int retCode, String oaid) {
        Parcel data = Parcel.obtain();
        Parcel reply = Parcel.obtain();
        // The interface token is written first, as Binder transactions carry it ahead of the
        // arguments.
        data.writeInterfaceToken("com.hihonor.cloudservice.oaid.IOAIDCallBack");
        data.writeInt(retCode);
        Bundle bundle = new Bundle();
        bundle.putString("oa_id_flag", oaid);
        // A 1 marks a non-null Bundle ahead of its contents, the usual parcel layout for an
        // optional Parcelable.
        data.writeInt(1);
        bundle.writeToParcel(data, 0);
        // Rewinds so that onTransact reads from the start of the parcel.
        data.setDataPosition(0);
        assertTrue(callback.onTransact(2, data, reply, 0));
        data.recycle();
        reply.recycle();
    }

    @Test
    public void serviceAnswerStoresTheOaidAndAFailureStoresNone() {
        Virgo callback = new Virgo();
        deliver(callback, 0, "oaid-1");
        assertEquals("oaid-1", callback.oaidRef.get());

        deliver(callback, 1, "oaid-2");
        // A failure code replaces the earlier ID with an empty string instead of leaving oaid-1
        // behind.
        assertEquals("", callback.oaidRef.get());
    }
}

/*
 * Round-trips values through a Parcel via WrapperParcelable. A serializable list must come back
 * equal, null must come back null, and a plain Object must be refused with
 * IllegalArgumentException.
 */
package com.android.meituan.multiprocess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Parcel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class WrapperParcelableTest {

    private static Object roundTrip(Object value) {
        Parcel parcel = Parcel.obtain();
        try {
            new WrapperParcelable(value).writeToParcel(parcel, 0);
            // Rewinds so that reading starts at the first written byte. Without this,
            // createFromParcel would start reading after the written data.
            parcel.setDataPosition(0);
            return WrapperParcelable.CREATOR.createFromParcel(parcel).getValue();
        } finally {
            // Recycled even when the round trip throws, as in the refused-value test.
            parcel.recycle();
        }
    }

    @Test
    public void aSerializableValueCrossesTheParcel() {
        ArrayList<String> list = new ArrayList<>();
        list.add("a");
        list.add("b");
        assertEquals(list, roundTrip(list));
    }

    @Test
    public void nullCrossesAsNull() {
        assertNull(roundTrip(null));
    }

    @Test(expected = IllegalArgumentException.class)
    public void aValueNoTransferCarriesIsRefused() {
        roundTrip(new Object());
    }
}

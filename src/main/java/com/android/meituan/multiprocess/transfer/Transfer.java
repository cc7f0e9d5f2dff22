package com.android.meituan.multiprocess.transfer;

import android.os.Parcel;

/**
 * Writes values of the types it accepts to a parcel and reads them back.
 */
public interface Transfer {
    boolean canTransfer(Object value);

    void writeToParcel(Object value, Parcel dest);

    Object readFromParcel(Parcel source);
}

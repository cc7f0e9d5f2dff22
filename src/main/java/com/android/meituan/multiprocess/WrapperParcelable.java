/*
 * Wraps an arbitrary object for a Parcel by delegating to a Transfer chosen by TransferManager.
 * The layout is an int flag (1 for a value, 0 for null), then the transfer's class name, then the
 * transfer's own payload. CREATOR reads the same sequence and passes the name back to
 * TransferManager to rebuild the value.
 */
package com.android.meituan.multiprocess;

import android.os.Parcel;
import android.os.Parcelable;

import com.android.meituan.multiprocess.exception.TypeTransferExecption;
import com.android.meituan.multiprocess.transfer.Transfer;
import com.android.meituan.multiprocess.transfer.TransferManager;

public class WrapperParcelable implements Parcelable {
    public static final Creator<WrapperParcelable> CREATOR = new Creator<WrapperParcelable>() {
        public final WrapperParcelable createFromParcel(Parcel in) {
            WrapperParcelable wrapData = new WrapperParcelable(0);
            // A flag of 0 leaves value null, matching what writeToParcel writes for a null value.
            if (in.readInt() == 1) {
                String type = in.readString();
                wrapData.value = TransferManager.readFromParcel(type, in);
            }
            return wrapData;
        }

        public final WrapperParcelable[] newArray(int size) {
            return new WrapperParcelable[size];
        }
    };
    public Object value;

    public WrapperParcelable(int unused) {
        this();
    }

    private WrapperParcelable() {
    }

    public WrapperParcelable(Object object) {
        this.value = object;
    }

    public final int describeContents() {
        return 0;
    }

    public final Object getValue() {
        return this.value;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        if (this.value != null) {
            Transfer transfer = TransferManager.getTransfer(this.value);
            if (transfer != null) {
                dest.writeInt(1);
                // the transfer's class name lets the reading side pick the same transfer
                dest.writeString(transfer.getClass().getName());
                transfer.writeToParcel(this.value, dest);
                return;
            }
            // A non-null value with no matching transfer fails with IllegalArgumentException
            // before anything is written, so no partial record reaches the parcel.
            throw new IllegalArgumentException(TypeTransferExecption.buildMessage(this.value.getClass().getName()));
        }
        dest.writeInt(0);
    }
}

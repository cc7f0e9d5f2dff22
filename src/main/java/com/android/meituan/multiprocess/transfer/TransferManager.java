package com.android.meituan.multiprocess.transfer;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

/**
 * The transfers that carry values between processes: Parcelable values first, then Serializable
 * ones (strings, boxed numbers, serializable collections). A transfer is looked up by its class
 * name on the reading side.
 */
public final class TransferManager {
    private static final List<Transfer> TRANSFERS = Arrays.<Transfer>asList(new ParcelableTransfer(), new SerializableTransfer());

    private TransferManager() {
    }

    /**
     * The first transfer that accepts the value, or null.
     */
    public static Transfer getTransfer(Object value) {
        for (Transfer transfer : TRANSFERS) {
            if (transfer.canTransfer(value)) {
                return transfer;
            }
        }
        return null;
    }

    /**
     * Reads a value with the transfer of the given class name; an unknown name reads null.
     */
    public static Object readFromParcel(String transferName, Parcel source) {
        for (Transfer transfer : TRANSFERS) {
            if (transfer.getClass().getName().equals(transferName)) {
                return transfer.readFromParcel(source);
            }
        }
        return null;
    }

    static final class ParcelableTransfer implements Transfer {
        @Override
        public boolean canTransfer(Object value) {
            return value instanceof Parcelable;
        }

        @Override
        public void writeToParcel(Object value, Parcel dest) {
            dest.writeParcelable((Parcelable) value, 0);
        }

        @Override
        public Object readFromParcel(Parcel source) {
            return source.readParcelable(TransferManager.class.getClassLoader());
        }
    }

    static final class SerializableTransfer implements Transfer {
        @Override
        public boolean canTransfer(Object value) {
            return value instanceof Serializable;
        }

        @Override
        public void writeToParcel(Object value, Parcel dest) {
            dest.writeSerializable((Serializable) value);
        }

        @Override
        public Object readFromParcel(Parcel source) {
            return source.readSerializable();
        }
    }
}

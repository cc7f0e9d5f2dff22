/*
 * Carries one IBinder through a Parcel: writeToParcel writes it as a strong binder, and CREATOR
 * reads it back into a new instance, so the receiving process gets a reference to the sender's
 * binder.
 */
package com.android.meituan.multiprocess;

import android.os.IBinder;
import android.os.Parcel;
import android.os.Parcelable;

public class BinderParcelable implements Parcelable {
    public static final Parcelable.Creator<BinderParcelable> CREATOR = new Parcelable.Creator<BinderParcelable>() {

        @Override
        public final BinderParcelable createFromParcel(Parcel parcel) {
            BinderParcelable binderParcelable = new BinderParcelable(0);
            // Reads the single value that writeToParcel wrote; a null binder written on the other
            // side comes back as null.
            binderParcelable.binder = parcel.readStrongBinder();
            return binderParcelable;
        }

        @Override
        public final BinderParcelable[] newArray(int i) {
            return new BinderParcelable[i];
        }
    };
    public IBinder binder = null;

    public BinderParcelable(int unused) {
        this();
    }

    private BinderParcelable() {
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        // always written, a null binder included, so the reading side stays aligned
        parcel.writeStrongBinder(this.binder);
    }
}

/*
 * Carries a Bundle alongside a view's base saved state so the two can cross a Parcel together.
 */
package com.meituan.android.internationalBase.neo.framework.container;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;

public class NeoSavedState extends View.BaseSavedState {
    public static final Parcelable.Creator<NeoSavedState> CREATOR = new Parcelable.Creator() {
        @Override
        public final Object createFromParcel(Parcel source) {
            NeoSavedState neoSavedState = new NeoSavedState(source);
            // Read right after the base state, matching the order in which writeToParcel writes
            // them; the class's own loader rebuilds the Bundle.
            neoSavedState.bundle = (Bundle) source.readValue(NeoSavedState.class.getClassLoader());
            return neoSavedState;
        }

        @Override
        public final Object[] newArray(int size) {
            return new NeoSavedState[size];
        }
    };
    public Bundle bundle;

    public NeoSavedState(Parcel source) {
        super(source);
    }

    @Override
    @NonNull
    public final String toString() {
        return this.bundle.toString();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        // Written after the base state, because createFromParcel reads the values back in that
        // order.
        out.writeValue(this.bundle);
    }

    public NeoSavedState(Parcelable superState) {
        super(superState);
    }
}

/*
 * Wraps a view's normal saved state together with a Bundle of container state, writing the bundle
 * after the parent state so CREATOR reads both back in the same order.
 */
package com.sankuai.globalpay.service.container.neo.framework.container;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;

public class NeoSavedState extends View.BaseSavedState {
    public Bundle savedBundle;

    public NeoSavedState(Parcelable superState) {
        super(superState);
    }

    @Override
    @NonNull
    public final String toString() {
        return savedBundle.toString();
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        super.writeToParcel(out, flags);
        out.writeValue(savedBundle);
    }

    public static final Creator<NeoSavedState> CREATOR = new Creator<NeoSavedState>() {
        @Override
        public NeoSavedState createFromParcel(Parcel in) {
            NeoSavedState ss = new NeoSavedState(in);
            // readValue must follow the parent constructor that consumed the superstate; the
            // class's own loader is passed so the Bundle can be rebuilt.
            ss.savedBundle = (Bundle) in.readValue(NeoSavedState.class.getClassLoader());
            return ss;
        }

        @Override
        public NeoSavedState[] newArray(int size) {
            return new NeoSavedState[size];
        }
    };

    public NeoSavedState(Parcel in) {
        super(in);
    }
}

/*
 * View saved state that carries an extra `Bundle` after the superclass state. `writeToParcel`
 * appends the bundle with `writeValue`, and `CREATOR` reads it back in the same order once the
 * base constructor has consumed the superclass fields.
 */
package com.meituan.android.neohybrid.framework.container;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import androidx.annotation.NonNull;

public class NeoSavedState extends View.BaseSavedState {
  public static final Parcelable.Creator<NeoSavedState> CREATOR = new Parcelable.Creator() {
    public NeoSavedState createFromParcel(Parcel parcel) {
      NeoSavedState mNeoSavedState = new NeoSavedState(parcel);
      // Must follow the base constructor so the read position matches the write order in
      // `writeToParcel`.
      mNeoSavedState.bundle = (Bundle) parcel.readValue(NeoSavedState.class.getClassLoader());
      return mNeoSavedState;
    }

    public NeoSavedState[] newArray(int i) {
      return new NeoSavedState[i];
    }
  };
  public Bundle bundle;

  public NeoSavedState(Parcelable parcelable) {
    super(parcelable);
  }

  @NonNull
  @Override
  public final String toString() {
    return this.bundle.toString();
  }

  @Override
  public final void writeToParcel(Parcel parcel, int i) {
    super.writeToParcel(parcel, i);
    parcel.writeValue(this.bundle);
  }

  public NeoSavedState(Parcel parcel) {
    super(parcel);
  }
}

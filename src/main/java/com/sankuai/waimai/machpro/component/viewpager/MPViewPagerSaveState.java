/*
 * Parcelable record of the pager's base state, current item and a flag, written by
 * MPViewPager.onSaveInstanceState and read back in onRestoreInstanceState.
 */
package com.sankuai.waimai.machpro.component.viewpager;

import android.os.Parcel;
import android.os.Parcelable;

public class MPViewPagerSaveState implements Parcelable {
    /**
     * The loader-taking form lets the framework supply the class loader for the nested superState;
     * the plain form passes null.
     */
    public static final ClassLoaderCreator<MPViewPagerSaveState> CREATOR = new ClassLoaderCreator<MPViewPagerSaveState>() {
        public final MPViewPagerSaveState createFromParcel(Parcel source) {
            return new MPViewPagerSaveState(source, null);
        }

        public final MPViewPagerSaveState[] newArray(int size) {
            return new MPViewPagerSaveState[size];
        }

        public final MPViewPagerSaveState createFromParcel(final Parcel source, final ClassLoader loader) {
            return new MPViewPagerSaveState(source, loader);
        }
    };
    public Parcelable superState;
    public int currentItem;
    public boolean scrollEnabled;


    public MPViewPagerSaveState() {
    }

    public MPViewPagerSaveState(final Parcel in, final ClassLoader loader) {
        // Without a loader, this class's own loader is used to read superState.
        if (loader == null) {
            this.superState = in.readParcelable(this.getClass().getClassLoader());
        } else {
            this.superState = in.readParcelable(loader);
        }
        this.currentItem = in.readInt();
        // Any nonzero byte reads as true.
        this.scrollEnabled = in.readByte() != 0;
    }

    public final int describeContents() {
        return 0;
    }

    public final void writeToParcel(Parcel dest, int flags) {
        // Write order must match the Parcel constructor: superState, currentItem, then the flag as
        // one byte, 1 for true.
        dest.writeParcelable(superState, flags);
        dest.writeInt(currentItem);
        dest.writeByte((byte)(scrollEnabled ? 1 : 0));
    }
}

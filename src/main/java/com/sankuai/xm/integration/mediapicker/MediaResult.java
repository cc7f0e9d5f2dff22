/*
 * Describes one picked media item: its Uri, an index, and a mutable selected flag. It is
 * Parcelable so that results can be passed between components. selected starts false unless it is
 * set or read from a Parcel.
 */
package com.sankuai.xm.integration.mediapicker;

import android.net.Uri;
import android.os.Parcel;
import android.os.Parcelable;

public class MediaResult implements Parcelable {
    public Uri uri;
    public int index;
    public boolean selected = false;

    public MediaResult() {

    }

    public MediaResult(Uri uri, int index) {
        this.uri = uri;
        this.index = index;
    }

    public final int getIndex() {
        return index;
    }

    public final Uri getUri() {
        return uri;
    }

    public final boolean isSelected() {
        return selected;
    }

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel dest, int flags) {
        dest.writeParcelable(uri, flags);
        dest.writeInt(index);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public static final Parcelable.Creator<MediaResult> CREATOR = new Parcelable.Creator<MediaResult>() {
        @Override
        public final MediaResult createFromParcel(Parcel parcel) {
            MediaResult result = new MediaResult();
            result.uri = parcel.readParcelable(Uri.class.getClassLoader());
            result.index = parcel.readInt();
            // Any nonzero byte restores selected as true.
            result.selected = (parcel.readByte() != 0);
            return result;
        }

        @Override
        public final MediaResult[] newArray(int size) {
            return new MediaResult[size];
        }
    };
}

/*
 * Carries one splash entry through a Parcel: resource, type, start and end time strings, and
 * display time in milliseconds. writeToParcel and the Parcel constructor must keep the same field
 * order (string, int, string, string, int), because values are read back by position. Adding a
 * field means changing both in step.
 */
package com.sankuai.sailor.homepage.splash;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

@Keep
public class SplashConfigInfo implements Parcelable {
    public String resource;
    public int type;
    public String startTime;
    public String endTime;
    public int showMilSeconds;

    public SplashConfigInfo(String resource, int type, String startTime, String endTime, int showMilSeconds) {
        this.resource = resource;
        this.type = type;
        this.startTime = startTime;
        this.endTime = endTime;
        this.showMilSeconds = showMilSeconds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(this.resource);
        dest.writeInt(this.type);
        dest.writeString(this.startTime);
        dest.writeString(this.endTime);
        dest.writeInt(this.showMilSeconds);
    }

    public SplashConfigInfo(Parcel in) {
        resource = in.readString();
        type = in.readInt();
        startTime = in.readString();
        endTime = in.readString();
        showMilSeconds = in.readInt();
    }

    /**
     * CREATOR is the static field Android looks up by name to rebuild instances from a Parcel.
     * newArray only allocates, so its elements start as null.
     */
    public static final Creator<SplashConfigInfo> CREATOR = new Creator<SplashConfigInfo>() {
        @Override
        public SplashConfigInfo createFromParcel(Parcel in) {
            return new SplashConfigInfo(in);
        }

        @Override
        public SplashConfigInfo[] newArray(int size) {
            return new SplashConfigInfo[size];
        }
    };
}

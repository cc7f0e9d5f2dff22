/*
 * Holds an inviter's name and invite time so they can pass between Android components as a
 * Parcelable. CREATOR rebuilds a bean by reading the fields back in the same order that
 * writeToParcel wrote them.
 */
package com.sankuai.sailor.market.marketing.newcomer;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

public class InvitorBean implements Parcelable {

    public String name;

    public Long inviteTime;

    public InvitorBean(String name, Long inviteTime) {
        this.name = name;
        this.inviteTime = inviteTime;
    }

    /**
     * CREATOR uses this constructor and then fills the fields directly.
     */
    public InvitorBean() {
    }

    public final String getName() {
        return name;
    }

    public final Long getInviteTime() {
        return inviteTime;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(@NonNull Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeLong(inviteTime);
    }

    public static final Creator<InvitorBean> CREATOR = new Creator() {
        @Override
        public final Object createFromParcel(Parcel in) {
            InvitorBean bean = new InvitorBean();
            bean.name = in.readString();
            bean.inviteTime = in.readLong();
            return bean;
        }

        @Override
        public final Object[] newArray(int size) {
            return new InvitorBean[size];
        }
    };

}

/*
 * Parcelable data class holding five nullable strings that identify an RTC room, its two user ids
 * and two locales. writeToParcel and the Parcel constructor go through the fields in declaration
 * order.
 */
package com.sankuai.sailor.oversea.im.call.api.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * RTC房间信息
 */
@Keep
data class IMCallRtcInfoBean(
        var cuserID: String?,
        var duserID: String?,
        var roomId: String?,
        var clocale: String?,
        var dlocale: String?
) : Parcelable {
    /**
     * readString returns null for a string that was written as null, so every field can come back
     * null.
     */
    constructor(parcel: Parcel) : this(
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
            parcel.readString()) {
    }

    /**
     * All five fields are strings, so swapping two writes here without swapping the matching reads
     * would silently swap the values with no error.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(cuserID)
        parcel.writeString(duserID)
        parcel.writeString(roomId)
        parcel.writeString(clocale)
        parcel.writeString(dlocale)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        /**
         * Static creator that Android uses to rebuild instances and arrays from a Parcel.
         */
        @JvmField
        val CREATOR = RtcInfoBeanCreator()
    }

    class RtcInfoBeanCreator : Parcelable.Creator<IMCallRtcInfoBean> {
        override fun createFromParcel(parcel: Parcel): IMCallRtcInfoBean {
            return IMCallRtcInfoBean(parcel)
        }

        override fun newArray(size: Int): Array<IMCallRtcInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}

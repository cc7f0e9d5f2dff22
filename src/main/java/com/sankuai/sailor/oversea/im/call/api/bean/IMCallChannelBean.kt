/*
 * Parcelable data class that carries a list of channel strings and two call-outcome counters
 * between Android components. The Parcel constructor reads the list, the failed count and the
 * no-answer count in exactly the order writeToParcel writes them, so the two must change together.
 */
package com.sankuai.sailor.oversea.im.call.api.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
data class IMCallChannelBean(
        var channelList: MutableList<String>? = null,
        var callFailedCount: Int = 0,
        var noAnswerCount: Int = 0
) : Parcelable {
    /**
     * If a null list was written, createStringArrayList returns null, so a null channelList stays
     * null after the round trip.
     */
    constructor(parcel: Parcel) : this(
            parcel.createStringArrayList(),
            parcel.readInt(),
            parcel.readInt()) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeStringList(channelList)
        parcel.writeInt(callFailedCount)
        parcel.writeInt(noAnswerCount)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = ChannelBeanCreator()
    }

    class ChannelBeanCreator : Parcelable.Creator<IMCallChannelBean> {
        override fun createFromParcel(parcel: Parcel): IMCallChannelBean {
            return IMCallChannelBean(parcel)
        }

        override fun newArray(size: Int): Array<IMCallChannelBean?> {
            return arrayOfNulls(size)
        }
    }
}

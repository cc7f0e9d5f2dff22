/*
 * Parcelable data class holding an RTC user id and its signature as two nullable strings. Both are
 * written and read in the same order: userID first, then userSig.
 */
package com.sankuai.sailor.oversea.im.call.api.bean

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * RTC用户信息
 */
@Keep
data class IMCallUserInfoBean(
    val userID: String?,
    val userSig: String?
) : Parcelable {
    /**
     * Reads in the order writeToParcel writes; a null written for either field comes back as null.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString()
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userID)
        parcel.writeString(userSig)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = UserInfoBeanCreator()
    }

    /**
     * createFromParcel delegates to the Parcel constructor, and newArray returns an array of nulls
     * of the requested size.
     */
    class UserInfoBeanCreator : Parcelable.Creator<IMCallUserInfoBean> {
        override fun createFromParcel(parcel: Parcel): IMCallUserInfoBean {
            return IMCallUserInfoBean(parcel)
        }

        override fun newArray(size: Int): Array<IMCallUserInfoBean?> {
            return arrayOfNulls(size)
        }
    }
}

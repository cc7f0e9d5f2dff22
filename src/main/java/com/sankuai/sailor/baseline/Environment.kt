/*
 * Mutable holder of app, device, user, city and location state. Every property is open, so a
 * subclass can override it. Plain defaults are empty strings, false, -1 for cityIdForInt and 1 for
 * shopId. The LiveData fields sit beside plain cityId and userId, and nothing here keeps each pair
 * in sync.
 */
package com.sankuai.sailor.baseline

import androidx.annotation.Keep
import androidx.lifecycle.MutableLiveData

@Keep
open class Environment {
    open var uuid: String? = ""

    open var deviceId: String? = ""

    open var appRegion: String? = ""

    open var appLocale: String? = ""

    open var appSecret: String? = ""

    open var cityId: String? = ""

    open var cityIdForInt: Int? = -1

    open var cityIdForLiveData: MutableLiveData<String> = MutableLiveData<String>()

    open var locateCityId: String? = ""

    open var userId: String? = ""

    open var userIdForLiveData: MutableLiveData<String> = MutableLiveData<String>()

    /**
     * courierId is the only LiveData that can be null, so callers must handle null here.
     */
    open var courierId: MutableLiveData<String>? = MutableLiveData<String>()

    open var shopId: Long? = 1L

    open var isLogin: Boolean = false

    open var loginToken: String? = ""

    open var locationLat: String? = ""

    open var locationLng: String? = ""

    open var timeZone: String? = ""

    open var districtId: String? = ""

    open var channelMarketPackage: String? = ""

    open var visitId: String? = ""

    open var isOnline: Boolean = false

    open var locale: String? = ""

    open var isColdStart: Boolean = false

    open var isForeground: Boolean = false

    open var deviceVersion: String = ""

    open var deviceType: String = ""
}

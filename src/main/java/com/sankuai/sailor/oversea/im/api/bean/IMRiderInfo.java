package com.sankuai.sailor.oversea.im.api.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The rider of an order as the IM entrance sees it; a courier uid that differs from the open chat's
 * means the courier has changed.
 */
public class IMRiderInfo implements Serializable {

    @SerializedName("imEntranceInfo")
    public IMEntranceInfo imEntranceInfo;

    public static class IMEntranceInfo implements Serializable {
        /**
         * The courier's IM uid; 0 or less when there is none.
         */
        @SerializedName("courierDxUid")
        public long courierDxUid;

        /**
         * The user's IM uid; 0 or less when there is none.
         */
        @SerializedName("userDxUid")
        public long userDxUid;
    }
}

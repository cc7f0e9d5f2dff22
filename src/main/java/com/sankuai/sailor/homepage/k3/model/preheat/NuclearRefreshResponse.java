/*
 * Response body of the status refresh call; Gson fills the private status, and the status counts
 * as closed only when it equals 0.
 */
package com.sankuai.sailor.homepage.k3.model.preheat;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class NuclearRefreshResponse {

    /**
     * 核平状态，0 表示已关闭
     */
    @SerializedName("nuclearStatus")
    private int nuclearStatus;

    public int getNuclearStatus() {
        return nuclearStatus;
    }

    /**
     * A response without nuclearStatus leaves the int at 0, so it also reads as closed.
     */
    public boolean isNuclearClosed() {
        return nuclearStatus == 0;
    }

    public void setNuclearStatus(int nuclearStatus) {
        this.nuclearStatus = nuclearStatus;
    }
}

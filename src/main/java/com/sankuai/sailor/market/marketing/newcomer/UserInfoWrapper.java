/*
 * Holds a newUser flag and an invitePageUrl string that Gson maps from the same-named JSON keys,
 * and it is serializable through java.io.
 */
package com.sankuai.sailor.market.marketing.newcomer;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserInfoWrapper implements Serializable {

    @SerializedName("newUser")
    public Boolean newUser;

    @SerializedName("invitePageUrl")
    public String invitePageUrl;

}

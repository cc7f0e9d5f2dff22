/*
 * Phone number split into a country code and a local number, both strings from JSON;
 * PrivacyPhoneInfo reuses it three times.
 */
package com.sankuai.sailor.infra.base.network.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PhoneInfo implements Serializable {
    @SerializedName("countryCode")
    public String countryCode;
    @SerializedName("phoneNumber")
    public String phoneNumber;

}

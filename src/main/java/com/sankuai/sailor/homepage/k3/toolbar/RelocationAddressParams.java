/*
 * Plain mutable holder for relocation values: user and address coordinates as strings, an address
 * id, an A/B flag, a business code and a bundle version, with a toString that prints every field.
 */
package com.sankuai.sailor.homepage.k3.toolbar;

import androidx.annotation.NonNull;

public final class RelocationAddressParams {
    public String userLatitude;
    public String userLongitude;

    /**
     * 定位地址的经纬度
     */
    public String addressLatitude;
    public String addressLongitude;

    public String addressId;
    /**
     * Printed under the label "ab" by toString.
     */
    public int abTest;

    public int businessCode;

    public String bundleVersion;

    @NonNull
    @Override
    public final String toString() {
        return "RelocationAddressParams{userLatitude='" + userLatitude + '\'' +
                ", userLongitude='" + userLongitude + '\'' +
                ", addressLatitude='" + addressLatitude + '\'' +
                ", addressLongitude='" + addressLongitude + '\'' +
                ", addressId='" + addressId + '\'' +
                ", ab=" + abTest +
                ", businessCode=" + businessCode +
                ",bundleVersion='" + bundleVersion +
                '}';
    }
}

/*
 * Serializable holder for a nearby shop's address, POI name and info; hasShop defaults to false.
 */
package com.sankuai.sailor.homepage.location.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class NearByShop implements Serializable {
    public String address;

    public String poiInfo;

    public boolean hasShop;

    public String poiName;
}

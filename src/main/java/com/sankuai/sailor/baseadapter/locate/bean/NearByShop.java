/*
 * Serializable plain holder for a nearby place's name, address, info string and whether it has a
 * shop.
 */
package com.sankuai.sailor.baseadapter.locate.bean;

import androidx.annotation.Keep;

import java.io.Serializable;

@Keep
public class NearByShop implements Serializable {
    public String poiInfo;  // poi信息
    public String address;  // 地址
    public String poiName;  // poi名称
    public boolean hasShop; // 是否有店铺
}

/*
 * Serializable request holder carrying a single location parameter.
 */
package com.sankuai.sailor.homepage.model.bean;

import androidx.annotation.Keep;

import com.sankuai.sailor.baseadapter.location.LocationParam;

import java.io.Serializable;

@Keep
public class HomePageParam implements Serializable {
    /**
     * 代表地址信息
     */
    public LocationParam location;
}

/*
 * Serializable request for a page of homepage shops, carrying location, page number and size, page
 * source, trace id and sort or filter selections.
 */
package com.sankuai.sailor.homepage.model.bean;

import androidx.annotation.Keep;

import com.sankuai.sailor.baseadapter.location.LocationParam;

import java.io.Serializable;

/**
 * 用于获取首页商户列表请求信息
 */
@Keep
public class HomeShopParam implements Serializable {

    /**
     * 页来源取值
     */
    public static final int PAGE_SOURCE_INIT = 3;
    /**
     * This is the second page source value, 4, distinct from PAGE_SOURCE_INIT's 3.
     */
    public static final int PAGE_SOURCE_REFRESH = 4;

    /**
     * 代表地址信息
     */
    public LocationParam location;

    /**
     * 当前页
     */
    public int pageNo;

    /**
     * 页长度
     */
    public int pageSize;

    /**
     * 页来源
     */
    public int pageSource;

    /**
     * 业务追踪信息
     */
    public String bizTraceId;

    /**
     * 筛选信息
     */
    public SortFilterParams options;


}

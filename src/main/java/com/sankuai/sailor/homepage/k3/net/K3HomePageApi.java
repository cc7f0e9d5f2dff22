/*
 * Retrofit-style service for the home page. The market, feed list and component refresh calls each
 * POST a request model and return a PuzzleResponse wrapped in BaseResponse. A fourth call
 * relocates the address and returns FarAwayInfo.
 */
package com.sankuai.sailor.homepage.k3.net;

import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Header;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.homepage.k3.model.ComponentRefreshRequest;
import com.sankuai.sailor.homepage.k3.model.FeedListParams;
import com.sankuai.sailor.homepage.k3.model.MarketParams;
import com.sankuai.sailor.homepage.k3.toolbar.FarAwayInfo;
import com.sankuai.sailor.homepage.k3.toolbar.RelocationAddressParams;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;

import rx.Observable;

/**
 * 组件化首页接口service
 */
public interface K3HomePageApi {
    /**
     * isFirstLoad travels as a header that HomePageApiRxInterceptor reads for first-load timing,
     * and scene carries the page int.
     */
    @POST("v4/homePage/homePageInfo")
    Observable<BaseResponse<PuzzleResponse>> fetchMarketData(@Body MarketParams model, @Header("isFirstLoad") boolean isFirstLoad, @Header("scene") int page);

    /**
     * Feed requests send the isFirstLoad header but no scene header.
     */
    @POST("v4/homePage/homeShopList")
    Observable<BaseResponse<PuzzleResponse>> fetchFeedListData(@Body FeedListParams model, @Header("isFirstLoad") boolean isFirstLoad);

    @POST("v4/homePage/componentRefresh")
    Observable<BaseResponse<PuzzleResponse>> fetchComponentRefreshData(@Body ComponentRefreshRequest model, @Header("scene") int page);

    /**
     * Uses an address path rather than the homePage prefix, relative to the same service base.
     */
    @POST("v1/address/user/relocationAddress")
    Observable<BaseResponse<FarAwayInfo>> relocationAddress(@Body RelocationAddressParams params);
}

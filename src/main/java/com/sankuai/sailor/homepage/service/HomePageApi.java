/*
 * Declares the home page HTTP endpoints for the Retrofit-style client as POST methods. Each method
 * returns an rx Observable of BaseResponse wrapping a typed payload. Methods with @Body send a
 * serialized parameter object. Methods marked @FormUrlEncoded send string form fields under the
 * names given in @Field.
 */
package com.sankuai.sailor.homepage.service;

import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.Field;
import com.sankuai.meituan.retrofit2.http.FormUrlEncoded;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.sailor.baseadapter.locate.bean.NearByShop;
import com.sankuai.sailor.baseadapter.locate.bean.UserAddressInfo;
import com.sankuai.sailor.homepage.model.bean.HomeGuideResponseInfo;
import com.sankuai.sailor.homepage.model.bean.HomePageInfo;
import com.sankuai.sailor.homepage.model.bean.HomePageInfoV2;
import com.sankuai.sailor.homepage.model.bean.HomePageParam;
import com.sankuai.sailor.homepage.model.bean.HomeResponseData;
import com.sankuai.sailor.homepage.model.bean.HomeShopParam;
import com.sankuai.sailor.homepage.model.bean.LaunchPageRequest;
import com.sankuai.sailor.homepage.model.bean.LaunchPageResponse;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;

import rx.Observable;

public interface HomePageApi {
    /**
     * Takes the same HomeShopParam and returns the same HomeResponseData as getHomePage, but posts
     * to the homeShopListWithOptions path.
     */
    @POST("v1/homePage/homeShopListWithOptions")
    Observable<BaseResponse<HomeResponseData>> getHomeInitPage(@Body() HomeShopParam homeShopParam);

    @POST("v1/homePage/homeShopList")
    Observable<BaseResponse<HomeResponseData>> getHomePage(@Body() HomeShopParam homeShopParam);

    /**
     * Coordinates travel as strings under userLatitude and userLongitude, so the caller decides
     * their formatting and precision.
     */
    @FormUrlEncoded
    @POST("v1/address/user/getNearbyShop")
    Observable<BaseResponse<NearByShop>> getNearbyShop(@Field("userLatitude") String userLatitude,
                                                       @Field("userLongitude") String userLongitude);

    /**
     * Sends the same coordinate fields as getNearbyShop, plus userId.
     */
    @FormUrlEncoded
    @POST("v1/address/user/addressInDistance")
    Observable<BaseResponse<UserAddressInfo>> getAddressInDistance(@Field("userId") String userId,
                                                                   @Field("userLatitude") String userLatitude,
                                                                   @Field("userLongitude") String userLongitude);
    /**
     * Sends a single form field named email.
     */
    @FormUrlEncoded
    @POST("v1/homePage/guide")
    Observable<BaseResponse<HomeGuideResponseInfo>> getPageGuide(@Field("email") String email);

    /**
     * The v1 and v2 endpoints take the same HomePageParam body but decode into different types,
     * HomePageInfo and HomePageInfoV2.
     */
    @POST("v1/homePage/homePageInfo")
    Observable<BaseResponse<HomePageInfo>> getPageInfo(@Body() HomePageParam homePageParam);

    @POST("v2/homePage/homePageInfo")
    Observable<BaseResponse<HomePageInfoV2>> getPageInfoV2(@Body() HomePageParam homePageParam);

    /**
     * Launch page data is requested by posting a LaunchPageRequest body.
     */
    @POST("v1/app/launchPage")
    Observable<BaseResponse<LaunchPageResponse>> getLaunchInfo(@Body() LaunchPageRequest launchPageRequest);

}

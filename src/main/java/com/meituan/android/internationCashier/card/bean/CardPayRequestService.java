/*
 * Retrofit-style service that POSTs a JSON body to the card BIN endpoint.
 * DataObjectResponseBodyConverter turns the response into a CardPayBinResponse.
 */
package com.meituan.android.internationCashier.card.bean;

import com.google.gson.JsonObject;
import com.meituan.android.internationalBase.retrofit.another.DataObjectResponseBodyConverter;
import com.meituan.android.internationalBase.retrofit.another.ResponseConverter;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;

public interface CardPayRequestService {

    @ResponseConverter(DataObjectResponseBodyConverter.class)
    @POST("/forex/cardcenter/cardbin")
    Call<CardPayBinResponse> checkCardBin(@Body JsonObject jsonObject);
}

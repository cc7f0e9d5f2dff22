package com.sankuai.meituan.abtestv2;

import com.sankuai.meituan.abtestv2.mode.ABTestResponseBody;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

/**
 * The strategy server's API: the strategies of the platform for the key (the pushed text), with
 * the city and app when known.
 */
public interface ABTestService {
    @GET("strategies")
    Call<ABTestResponseBody> getStrategiesFromArena(@Query("platform") String platform, @Query("cityId") String cityId,
            @Query("key") String key, @Query("app") String app, @Query("uuid") String uuid, @Query("debug") boolean debug);
}

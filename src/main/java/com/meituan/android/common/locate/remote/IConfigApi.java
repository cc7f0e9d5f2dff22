/*
 * Retrofit-style declaration of one GET call to locate/v2/sdk/config that passes app name,
 * platform, version, source app name and version, timestamp and IMEI as query parameters,
 * returning an ErrorBody call.
 */
package com.meituan.android.common.locate.remote;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.ErrorBody;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

public interface IConfigApi {

    @GET("locate/v2/sdk/config")
    Call<ErrorBody> getConfigJsonNew(
        @Query("appname") String appName, @Query("platform") String platform,
        @Query("version") String version, @Query("source_appname") String sourceAppName,
        @Query("source_appver") String sourceAppVersion, @Query("timestamp") String timestamp,
        @Query("IMEI") String imei);

}

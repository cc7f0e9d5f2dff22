package com.meituan.android.time.retrofit;

import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.GET;
import com.sankuai.meituan.retrofit2.http.Query;

/**
 * Asks the time server for its current time; the argument is the client's time.
 */
public interface SntpTimeService {
    @GET("time")
    Call<SntpNetWorkResult> getStandardNetTime(@Query("clientTime") String clientTime);
}

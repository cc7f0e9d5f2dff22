/*
 * Retrofit-style interface for the cashier back end. Each method POSTs a JsonObject body to one
 * endpoint and returns a Call, whose response body ComponentResponseBodyConverter turns into the
 * typed data class. Running the call, sync or async, is left to the caller.
 */
package com.meituan.android.internationCashier.cashier.api;

import com.google.gson.JsonObject;
import com.meituan.android.internationCashier.bean.ConsultData;
import com.meituan.android.internationCashier.bean.DisplayData;
import com.meituan.android.internationCashier.bean.ForwardPayData;
import com.meituan.android.internationCashier.bean.PayDetailData;
import com.meituan.android.internationCashier.bean.SignAndPayData;
import com.meituan.android.internationCashier.bean.SubmitPayData;
import com.meituan.android.internationalBase.retrofit.another.ComponentResponseBodyConverter;
import com.meituan.android.internationalBase.retrofit.another.ResponseConverter;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.http.Body;
import com.sankuai.meituan.retrofit2.http.POST;

public interface NativeApiCashierService {
    /**
     * Response mapped into DisplayData.
     */
    @POST("/forex/cashier-v2/display")
    @ResponseConverter(ComponentResponseBodyConverter.class)
    Call<DisplayData> cashierDisplay(@Body JsonObject request);

    @POST("/forex/cashier-v2/forwardpay")
    @ResponseConverter(ComponentResponseBodyConverter.class)
    Call<ForwardPayData> cashierForwardPay(@Body JsonObject request);

    /**
     * Submission endpoint; the response becomes SubmitPayData.
     */
    @POST("/forex/cashier-v2/submitpay")
    @ResponseConverter(ComponentResponseBodyConverter.class)
    Call<SubmitPayData> cashierSubmitPay(@Body JsonObject request);

    @POST(" /forex/cashier-v2/signandpay")
    @ResponseConverter(ComponentResponseBodyConverter.class)
    Call<SignAndPayData> signAndPay(@Body JsonObject request);

    @POST("/forex/cashier-v2/paydetail")
    @ResponseConverter(ComponentResponseBodyConverter.class)
    Call<PayDetailData> payDetail(@Body JsonObject request);

    /**
     * Uses the contract path rather than cashier-v2; the response becomes ConsultData.
     */
    @POST("/forex/contract/consult")
    @ResponseConverter(ComponentResponseBodyConverter.class)
    Call<ConsultData> consult(@Body JsonObject request);

}

package com.sankuai.sailor.infra.compliance;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.meituan.retrofit2.http.POST;
import com.sankuai.sailor.infra.base.network.retrofit.BaseResponse;
import com.sankuai.sailor.infra.base.network.retrofit.RequestManager;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * Compliance withdrawal of common request parameters: the server names the parameter keys that
 * the app must stop sending, and every request's common parameters go through process, which
 * leaves them out. Until the first answer arrives nothing is withdrawn.
 */
public final class WithdrawAPI {

    public static final WithdrawAPI INSTANCE = new WithdrawAPI();

    private static final String TAG = "WithdrawAPI";

    /** Keys of the last successful answer; replaced as a whole, never changed in place. */
    public volatile Set<String> withdrawnKeys = Collections.emptySet();

    public interface WithdrawService {
        @POST("withdraw/request")
        rx.Observable<BaseResponse<List<String>>> request();
    }

    private WithdrawAPI() {
    }

    /**
     * Asks the server for the withdrawn keys; a failed or unsuccessful answer keeps the keys held.
     */
    public static void request() {
        RequestManager.createApi(WithdrawService.class)
                .request()
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<BaseResponse<List<String>>>() {
                    @Override
                    public void call(BaseResponse<List<String>> response) {
                        INSTANCE.update(response);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        TunnelLogger.logRawTagged(TAG, "request failed: " + throwable);
                    }
                });
    }

    public void update(BaseResponse<List<String>> response) {
        // Code 0 is the answer's success, as the first commit's readers of the envelope take it
        // (BaseResponse.isSuccess() is true for the other codes).
        if (response == null || response.code != 0) {
            return;
        }
        this.withdrawnKeys = response.data == null ? Collections.<String>emptySet() : new HashSet<>(response.data);
    }

    /**
     * Removes the withdrawn keys from the parameters of the request to path.
     */
    public void process(Map<String, String> params, String path) {
        Set<String> keys = this.withdrawnKeys;
        if (keys.isEmpty() || params == null) {
            return;
        }
        if (params.keySet().removeAll(keys)) {
            TunnelLogger.logRawTagged(TAG, "withdrawn " + keys + " from " + path);
        }
    }
}

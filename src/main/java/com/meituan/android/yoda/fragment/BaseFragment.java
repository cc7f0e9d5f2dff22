package com.meituan.android.yoda.fragment;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.activity.VerifyCallback;
import com.meituan.android.yoda.bean.YodaResult;
import com.meituan.android.yoda.interfaces.ResultCallback;
import com.meituan.android.yoda.interfaces.VerifyStateListener;
import com.meituan.android.yoda.monitor.report.YodaReporter;
import com.meituan.android.yoda.network.RequestConfig;
import com.meituan.android.yoda.network.YodaNetwork;
import com.meituan.android.yoda.network.retrofit.RetrofitClient;
import com.meituan.android.yoda.retrofit.Error;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the verification pages: the listener told how the verification of the page's request
 * code ended (cancelled or failed), the host activity that the page reports to, and the page's
 * requests to the verification server.
 */
public abstract class BaseFragment extends Fragment {
    public YodaResponseListener callback;
    /** The host activity, told how the verification ended. */
    public VerifyCallback activityCallback;
    public VerifyCallback verifyCallback;

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract boolean isCancelable();

    public abstract String getRequestScene();

    public abstract int getListIndex();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof VerifyCallback) {
            activityCallback = (VerifyCallback) context;
            verifyCallback = activityCallback;
        }
    }

    /** A request that reached no server may be tried again. */
    public boolean isRetryableError(Error error) {
        return error != null && error.code == RetrofitClient.NO_SERVER;
    }

    public VerifyNavigator getVerifyNavigator() {
        return getActivity() instanceof VerifyNavigator ? (VerifyNavigator) getActivity() : null;
    }

    public void setPageTitle(String title) {
        if (getActivity() != null) {
            getActivity().setTitle(title);
        }
    }

    public void reportEvent(String module, Map<String, Object> extra) {
        reportResult(0, module, extra);
    }

    public void reportStatus(String module, Map<String, Object> extra) {
        reportResult(700, module, extra);
    }

    public void reportStatusFailure(int code, String module, Map<String, Object> extra) {
        reportResult(code, module, extra);
    }

    public void reportResult(int code, String module, Map<String, Object> extra) {
        YodaReporter.reportResult(code, module, getArguments() != null ? getArguments().getString("request_code") : null, null, null);
    }

    public void reportFinish(String module, Map<String, Object> extra) {
    }

    /** The page's info: the verify methods and what they show. */
    public void requestInfo(HashMap<String, String> params, ResultCallback<YodaResult> resultCallback) {
        request("/v2/ext_api/page_data", params, resultCallback);
    }

    public void requestVerify(HashMap<String, String> params, ResultCallback<YodaResult> resultCallback) {
        request("/v2/ext_api/verify", params, resultCallback);
    }

    private void request(String path, HashMap<String, String> params, final ResultCallback<YodaResult> resultCallback) {
        YodaNetwork network = RequestConfig.getInstance();
        network.init(getContext());
        final String requestCode = params.get("request_code");
        // The answer comes on the network thread; the page hears it on the main thread, under the
        // request code it was made for.
        network.postRequest(path, getListIndex(), requestCode, requestCode, getRequestScene(), false, params,
                new ResultCallback<YodaResult>() {
                    @Override
                    public void onSuccess(YodaResult result, String tag) {
                        mainHandler.post(() -> resultCallback.onSuccess(result, requestCode));
                    }

                    @Override
                    public void onError(String tag, Error error) {
                        mainHandler.post(() -> resultCallback.onError(requestCode, error));
                    }
                });
    }

    /** Hears the answer to the page's verify request and tells the page and its host. */
    public ResultCallback<YodaResult> getVerifyCallback() {
        return new ResultCallback<YodaResult>() {
            @Override
            public void onSuccess(YodaResult result, String requestCode) {
                Object responseCode = result.data != null ? result.data.get("response_code") : null;
                String code = responseCode != null ? responseCode.toString() : null;
                if (BaseFragment.this instanceof VerifyStateListener) {
                    ((VerifyStateListener) BaseFragment.this).onVerifySuccess(requestCode, code);
                }
                if (activityCallback != null) {
                    activityCallback.onSuccess(requestCode, code);
                }
            }

            @Override
            public void onError(String requestCode, Error error) {
                if (BaseFragment.this instanceof VerifyStateListener) {
                    ((VerifyStateListener) BaseFragment.this).onVerifyError(requestCode, error);
                }
            }
        };
    }
}

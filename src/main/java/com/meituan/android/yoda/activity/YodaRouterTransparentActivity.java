package com.meituan.android.yoda.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.meituan.android.yoda.YodaResponseListener;
import com.meituan.android.yoda.callbacks.ActivityCallback;
import com.meituan.android.yoda.fragment.ThirdPartyVerifyFragment;
import com.meituan.android.yoda.interfaces.VerifyStateListener;
import com.meituan.android.yoda.monitor.YodaLogger;
import com.meituan.android.yoda.retrofit.Error;

import java.util.ArrayList;
import java.util.List;

/**
 * The page that the verification's URI (YodaSchemeUtil.launchV2) opens: it shows the verify page
 * of the request code and, when the verification ends, broadcasts its result to the app
 * ("com.meituan.android.yoda.result"), which YodaSchemeUtil's receiver hands to the listeners
 * added here.
 */
public class YodaRouterTransparentActivity extends YodaBaseActivity implements ActivityCallback, VerifyCallback {

    public static final String ACTION_RESULT = "com.meituan.android.yoda.result";

    private static final ArrayList<YodaResponseListener> responseListeners = new ArrayList<>();

    private final List<VerifyStateListener> verifyListeners = new ArrayList<>();
    private String requestCode;

    public static void addResponseListener(YodaResponseListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (responseListeners) {
            responseListeners.add(listener);
        }
    }

    /** A copy of the listeners waiting for a result. */
    public static List<YodaResponseListener> getResponseListeners() {
        synchronized (responseListeners) {
            return new ArrayList<>(responseListeners);
        }
    }

    /** Hands the listeners over and forgets them: each result is told once. */
    public static List<YodaResponseListener> takeResponseListeners() {
        synchronized (responseListeners) {
            ArrayList<YodaResponseListener> listeners = new ArrayList<>(responseListeners);
            responseListeners.clear();
            return listeners;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri data = getIntent().getData();
        requestCode = data != null ? data.getQueryParameter("requestCode") : null;
        YodaLogger.logInfo("YodaRouterTransparentActivity", "onCreate, requestCode = " + requestCode);
        if (savedInstanceState == null) {
            ThirdPartyVerifyFragment fragment = new ThirdPartyVerifyFragment();
            Bundle args = new Bundle();
            args.putString("request_code", requestCode);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().replace(android.R.id.content, fragment).commit();
        }
    }

    @Override
    public void registerVerifyListener(VerifyStateListener listener) {
        verifyListeners.add(listener);
    }

    @Override
    protected void onActivityResult(int code, int resultCode, Intent data) {
        super.onActivityResult(code, resultCode, data);
        for (VerifyStateListener listener : verifyListeners) {
            listener.onActivityResulted(code, resultCode, data);
        }
    }

    @Override
    public void onSuccess(String code, String responseCode) {
        sendResult(new Intent(ACTION_RESULT).putExtra("status", "success").putExtra("responseCode", responseCode));
    }

    @Override
    public void onCancel(String code) {
        sendResult(new Intent(ACTION_RESULT).putExtra("status", "cancel"));
    }

    @Override
    public void onError(String code, Error error) {
        sendResult(new Intent(ACTION_RESULT).putExtra("status", "error")
                .putExtra("errorCode", error != null ? error.code : 0)
                .putExtra("errorMessage", error != null ? error.message : null));
    }

    private void sendResult(Intent result) {
        result.setPackage(getPackageName());
        result.putExtra("requestCode", requestCode);
        sendBroadcast(result);
        finish();
    }
}

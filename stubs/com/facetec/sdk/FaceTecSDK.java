// Stands in for the FaceTec SDK's FaceTecSDK, a liveness (face) SDK that is not rebuilt here: the device is not supported, so
// initializing reports DEVICE_NOT_SUPPORTED and no session starts.
package com.facetec.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class FaceTecSDK {
    private FaceTecSDK() {
    }

    public interface InitializeCallback {
        void onSuccess(FaceTecSDKInstance instance);

        void onError(FaceTecInitializationError error);
    }

    public static void initializeWithSessionRequest(Context context, String deviceKeyIdentifier,
            FaceTecSessionRequestProcessor processor, final InitializeCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError(FaceTecInitializationError.DEVICE_NOT_SUPPORTED);
            }
        });
    }
}

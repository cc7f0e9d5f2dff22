package com.meituan.msi.api.appstatus;

import android.app.ActivityManager;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Tells whether the app is in the foreground, from the importance the system gives its process.
 */
public class AppStatusApi implements IMsiApi {

    @MsiApiMethod(name = "getAppStatus", response = AppStatusResponse.class)
    public void getAppStatus(ApiCallback callback) {
        ActivityManager.RunningAppProcessInfo state = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(state);
        AppStatusResponse response = new AppStatusResponse();
        response.isForeground = state.importance <= ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
        callback.onSuccess(response);
    }
}

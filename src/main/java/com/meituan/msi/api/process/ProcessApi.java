package com.meituan.msi.api.process;

import android.app.Application;
import android.content.Context;
import android.os.Process;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Tells the front end which of the app's processes its container runs in.
 */
public class ProcessApi implements IMsiApi {

    @MsiApiMethod(name = "getProcessInfo", response = ProcessInfoResponse.class)
    public void getProcessInfo(ApiCallback callback) {
        Context context = callback.getContext();
        ProcessInfoResponse response = new ProcessInfoResponse();
        response.pid = Process.myPid();
        response.processName = Application.getProcessName();
        // The main process carries the package's own name; the others add ":name" to it.
        response.isMainProcess = context.getPackageName().equals(response.processName);
        callback.onSuccess(response);
    }
}

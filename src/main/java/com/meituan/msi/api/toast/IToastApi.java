package com.meituan.msi.api.toast;

import android.widget.Toast;

import com.meituan.msi.annotations.MsiApiDefaultImpl;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;

/**
 * Common toast API; an app may replace it with its own. The default shows a system toast and
 * keeps the last one so that hideToast can cancel it.
 */
public class IToastApi implements IMsiApi {

    private Toast current;

    @MsiApiDefaultImpl
    @MsiApiMethod(name = "showToast", request = ShowToastParam.class, onUiThread = true, isExtendable = true)
    public void showToast(ShowToastParam param, ApiCallback callback) {
        if (current != null) {
            current.cancel();
        }
        // Toast has only two lengths; more than two seconds asks for the long one.
        int length = param.duration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
        current = Toast.makeText(callback.getContext(), param.title, length);
        current.show();
        callback.onSuccess(EmptyResponse.INSTANCE);
    }

    @MsiApiDefaultImpl
    @MsiApiMethod(name = "hideToast", onUiThread = true, isExtendable = true)
    public void hideToast(ApiCallback callback) {
        if (current != null) {
            current.cancel();
            current = null;
        }
        callback.onSuccess(EmptyResponse.INSTANCE);
    }
}

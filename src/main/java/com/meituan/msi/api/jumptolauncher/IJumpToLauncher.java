/*
 * Default body of the extendable jumpToLauncher. It starts the home screen's main activity, which
 * puts the app behind it, and answers with empty success, or with an error if the start throws.
 */
package com.meituan.msi.api.jumptolauncher;

import android.content.Intent;

import com.meituan.msi.annotations.MsiApiDefaultImpl;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;

/**
 * Extendable API that sends the app to the background by opening the home screen.
 */
public class IJumpToLauncher implements IMsiApi {

    @MsiApiDefaultImpl
    @MsiApiMethod(name = "jumpToLauncher", isExtendable = true)
    public void jumpToLauncher(ApiCallback callback) {
        Intent home = new Intent(Intent.ACTION_MAIN);
        home.addCategory(Intent.CATEGORY_HOME);
        // The context need not be an activity, and a start from a non-activity context without
        // NEW_TASK throws.
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            callback.getContext().startActivity(home);
        } catch (RuntimeException e) {
            callback.onError("jumpToLauncher failed: " + e.getMessage(), ApiErrors.of(57992));
            return;
        }
        callback.onSuccess(EmptyResponse.INSTANCE);
    }
}

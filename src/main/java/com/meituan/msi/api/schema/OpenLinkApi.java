package com.meituan.msi.api.schema;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.api.result.PageResult;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;

public class OpenLinkApi implements IMsiApi {

    /**
     * Opens a link of this app. The page is always started for its result, so getPageResult can
     * read it later; with needResult the reply waits for that result.
     */
    @MsiApiMethod(name = "openLink", request = OpenLinkParam.class, response = PageResult.class, onUiThread = true)
    public void openLink(OpenLinkParam param, ApiCallback callback) {
        Activity activity = callback.getActivity();
        if (activity == null) {
            callback.onError("activity is null", ApiErrors.fromInnerCode(58999));
            return;
        }
        Uri uri = Uri.parse(param.url);
        if (uri.getScheme() == null) {
            callback.onError("open Link error:invalid url " + param.url + "errCode:0", ApiErrors.fromCode(20004));
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        intent.setPackage(activity.getPackageName());
        callback.startActivityForResult(intent, new SchemaResultCallback(activity, callback, param.needResult));
        if (!param.needResult) {
            callback.onSuccess(EmptyResponse.INSTANCE);
        }
    }
}

/*
 * Listens for an activity result and stores it in PageResultStore under the activity it was built
 * with. When shouldNotify is set, it also forwards that result, or a launch failure, to the API
 * callback.
 */
package com.meituan.msi.api.schema;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.media.d;

import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.result.PageResult;
import com.meituan.msi.api.result.PageResultStore;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.context.ActivityResultListener;

public final class SchemaResultCallback implements ActivityResultListener {
  public final ApiCallback apiCallback;

  public final boolean shouldNotify;
  public final Activity activity;

  public SchemaResultCallback(Activity activity, ApiCallback apiCallback, boolean shouldNotify) {
    this.activity = activity;
    this.shouldNotify = shouldNotify;
    this.apiCallback = apiCallback;
  }


  @Override
  public final void onResult(int resultCode, Intent data) {
    // Stored even when shouldNotify is false, so getPageResult can read it later; if storeResult
    // fails, null is passed to onSuccess.
    PageResult result = PageResultStore.getInstance().storeResult(activity, resultCode, data);
    if (shouldNotify) {
      apiCallback.onSuccess(result);
    }
  }

  @Override
  public final void onFail(String errorMsg) {
    if (shouldNotify) {
      String errMsg = d.b("open Link error:", errorMsg, "errCode:0");
      // Launch failures use code 20004.
      apiCallback.onError(errMsg, ApiErrors.fromCode(20004));
    }
  }
}

/*
 * Two bridge methods, both run on the UI thread, read and write the result for the activity tied
 * to the callback. getPageResult reads what PageResultStore holds for that activity. setPageResult
 * hands a code and data string to the activity's setResult. Both fail with inner code 58999 when
 * no activity is available.
 */
package com.meituan.msi.api.result;

import android.app.Activity;
import android.content.Intent;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

public class PageResultApi implements IMsiApi {

  @MsiApiMethod(name = "getPageResult", response = PageResult.class, onUiThread = true)
  public void getPageResult(ApiCallback apiCallback) {
    Activity host = apiCallback.getActivity();
    if (host == null) {
      apiCallback.onError("activity is null", ApiErrors.fromInnerCode(58999));
      return;
    }

    PageResult result = PageResultStore.getInstance().getResult(host);
    if (result == null) {
      // With nothing stored, the caller gets code 0 (Activity.RESULT_CANCELED) and empty data
      // instead of null.
      result = new PageResult(0, "");
    }

    apiCallback.onSuccess(result);
  }

  @MsiApiMethod(name = "setPageResult", onUiThread = true, request = PageResult.class)
  public void setPageResult(PageResult result, ApiCallback apiCallback) {
    Activity host = apiCallback.getActivity();
    if (host == null) {
      apiCallback.onError("", ApiErrors.fromInnerCode(58999));
      return;
    }

    Intent intent = new Intent();
    int resultCode = result.resultCode;
    // Any code other than OK or CANCELED matches no case and passes through unchanged, so -1 stays
    // -1.
    switch (result.resultCode) {
      case Activity.RESULT_OK:
        resultCode = Activity.RESULT_OK;
        break;
      case Activity.RESULT_CANCELED:
        resultCode = Activity.RESULT_CANCELED;
        break;
    }
    // The code is sent twice, as an extra and as the setResult argument.
    intent.putExtra("resultCode", resultCode);
    intent.putExtra("resultData", result.resultData);
    host.setResult(resultCode, intent);
    apiCallback.onSuccess("");
  }
}

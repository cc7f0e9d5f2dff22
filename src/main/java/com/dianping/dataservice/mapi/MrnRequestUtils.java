/*
 * Applies an MRN request config to a network request by delegating to MApiRequestHelper.intercept.
 */
package com.dianping.dataservice.mapi;

import com.dianping.dataservice.mapi.utils.MApiRequestHelper;
import com.dianping.nvnetwork.Request;
import com.meituan.android.mrn.network.MrnRequestConfig;

@Deprecated
public final class MrnRequestUtils {
  public static Request applyConfig(Request request, MrnRequestConfig config) {
    return MApiRequestHelper.intercept(request, config);
  }
}

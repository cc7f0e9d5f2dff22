package com.dianping.dataservice.mapi;

import com.dianping.dataservice.Listener;

/** Mapi请求回调. */
public interface MApiListener extends Listener<MApiCacheableRequest, MApiResponse> {}

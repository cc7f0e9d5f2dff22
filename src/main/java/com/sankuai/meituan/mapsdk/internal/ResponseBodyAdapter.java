package com.sankuai.meituan.mapsdk.internal;

import com.sankuai.meituan.mapfoundation.starship.HttpResponse2;

/**
 * A response body that the map SDK puts in place of a starship response's own
 * (mapfoundation.starship.ResponseHolder.setBody).
 */
public interface ResponseBodyAdapter extends HttpResponse2.ResponseBody2 {
}

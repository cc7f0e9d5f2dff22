package com.meituan.android.common.horn;

import java.util.Map;

/**
 * Gives the request parameters of a config at the time it is fetched again.
 */
public interface IParams {
    Map<String, Object> getParams();
}

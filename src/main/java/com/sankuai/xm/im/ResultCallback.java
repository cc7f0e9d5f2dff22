package com.sankuai.xm.im;

import com.sankuai.xm.base.callback.Callback;

/**
 * A callback of the IM client's queries.
 */
public interface ResultCallback<T> extends Callback<T> {
}

package com.sankuai.xm.im;

import com.sankuai.xm.base.callback.Callback;

/**
 * A callback of the IM client's local message calls, under its short name.
 */
public interface a_2 extends Callback<Object> {
}

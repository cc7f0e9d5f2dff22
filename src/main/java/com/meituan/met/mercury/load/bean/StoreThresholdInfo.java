package com.meituan.met.mercury.load.bean;

import androidx.annotation.Keep;

/**
 * The store threshold settings read from JSON with Gson. No caller reads a field of it yet.
 */
@Keep
public class StoreThresholdInfo {
}

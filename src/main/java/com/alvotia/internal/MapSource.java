package com.alvotia.internal;

import java.util.Map;

/**
 * A fixed set of string pairs, read through getValues (ParamMap holds one).
 */
public interface MapSource {
    Map<String, String> getValues();
}

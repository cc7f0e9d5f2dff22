package com.dianping.codelog;

import org.json.JSONObject;

/**
 * What the app tells the code log about itself.
 */
public interface CodeLogEnvironment {
    String getUuid();

    String getAppId();

    JSONObject getExtraInfo();
}

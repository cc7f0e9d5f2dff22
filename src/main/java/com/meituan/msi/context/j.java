package com.meituan.msi.context;

import android.content.Intent;

import com.meituan.msi.bean.ApiException;

/**
 * Lets the container add its own extras to the intents that APIs start (for a jump mode such as
 * "openLink").
 */
public interface j {
    boolean support(String jumpMode, String arguments);

    Intent extendIntent(String jumpMode, Intent intent, String arguments) throws ApiException;
}

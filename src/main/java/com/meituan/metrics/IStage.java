package com.meituan.metrics;

import android.content.SharedPreferences;

/**
 * Where the launch defender keeps what it knows across starts.
 */
public interface IStage {

    SharedPreferences sp();
}

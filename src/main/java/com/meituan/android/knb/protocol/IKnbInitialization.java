package com.meituan.android.knb.protocol;

import android.content.Context;

/**
 * A host service that KNB initializes once, before the first web view is created. Found through
 * ServiceLoader2 under the key "knbInitialization".
 */
public interface IKnbInitialization {
    void init(Context context);
}

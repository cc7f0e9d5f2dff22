package com.sankuai.titans.protocol.adaptor;

import android.content.Context;

/**
 * Host setup run when the web container framework starts; registered with the service loader.
 */
public interface IAppTitansInit {
    void init(Context context);
}

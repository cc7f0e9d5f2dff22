package com.sankuai.titans.protocol.context;

import android.content.Context;

/**
 * The web container framework as the plugins see it.
 */
public interface ITitansContext {
    Context getApplicationContext();
}

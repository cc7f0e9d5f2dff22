package com.meituan.android.internationalBase.neo.protocol.context;

import android.app.Activity;

/**
 * A page of the neo container as its bridges, plugins and reports see it.
 */
public interface ActivityContext {
    Activity getActivity();
}

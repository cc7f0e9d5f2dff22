package com.meituan.msc.lib.interfaces;

import android.view.View;

/**
 * What an MSC page tells its listeners when it first loads: its root view, its URL and the hash
 * of the activity that holds it.
 */
public interface b {

    View b();

    String i();

    int p();
}

package com.sankuai.meituan.android.knb.listener;

/**
 * Told the loading progress (0 to 100) of the container's page.
 */
public interface OnProgressChangeListener {
    void onProgressChanged(int newProgress);
}

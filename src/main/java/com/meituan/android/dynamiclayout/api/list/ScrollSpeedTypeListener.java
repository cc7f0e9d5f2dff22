package com.meituan.android.dynamiclayout.api.list;

/**
 * Hears the scrolls a {@link FastScrollSpeedDetector} measures.
 */
public interface ScrollSpeedTypeListener {

    /**
     * Every scroll step.
     */
    void onScroll(int dx, int dy);

    /**
     * The scroll went from slow to fast or back.
     */
    void onSpeedChanged(FastScrollSpeedDetector.ScrollSpeedType type, int dx, int dy);
}

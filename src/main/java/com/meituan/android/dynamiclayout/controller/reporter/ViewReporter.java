package com.meituan.android.dynamiclayout.controller.reporter;

/**
 * Callbacks a reported view fires for exposure, disappearance, click, long click, custom click and
 * tag.
 */
public interface ViewReporter {
    /**
     * Kích hoạt sự kiện xuất hiện.
     */
    void onExpose();

    /**
     * Kích hoạt sự kiện biến mất.
     */
    void onDisappear();

    /**
     * Kích hoạt sự kiện nhấp.
     */
    void onClick();

    /**
     * Kích hoạt sự kiện nhấn giữ.
     */
    void onLongClick();

    /**
     * Báo cáo sự kiện nhấp tùy chỉnh.
     */
    void onCustomClick();

    /**
     * Kích hoạt sự kiện tag.
     */
    void tag();
}

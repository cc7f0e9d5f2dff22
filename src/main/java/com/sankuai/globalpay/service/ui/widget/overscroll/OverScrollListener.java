package com.sankuai.globalpay.service.ui.widget.overscroll;

/**
 * Told how far a view has been pulled past its scroll range.
 */
public interface OverScrollListener {

    void onOverScroll(float offset);
}

package com.sankuai.android.diagnostics.library.i18n.presenter;

/**
 * One kind of diagnosis shown on the diagnosis page.
 */
public interface Presenter {
    /**
     * Stops its diagnosis and lets go of what it holds.
     */
    void release();
}

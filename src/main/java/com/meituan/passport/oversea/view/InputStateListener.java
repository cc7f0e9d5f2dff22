package com.meituan.passport.oversea.view;

/**
 * Told when a passport input goes from empty to filled or back.
 */
public interface InputStateListener {

    void onHasTextChanged(boolean hasText);
}

package com.sankuai.meituan.switchtestenv;

/**
 * Told when a switch of the test environment has finished.
 */
public interface SwitchTestEnvListener {

    void switchTestEnvFinish(boolean isSuccess);
}

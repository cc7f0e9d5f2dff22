package com.sankuai.sailor.infra.commons.diagnose.callback;

/**
 * Waits on a network diagnosis that NetDiagnoser holds as pending; told when the diagnosis fails.
 */
public interface DiagnoseCallback {
    void onFailed();
}

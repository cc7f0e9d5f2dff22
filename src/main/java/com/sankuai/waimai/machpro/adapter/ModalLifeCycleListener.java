/*
 * Callbacks that receive the Dialog when a modal is shown and closed.
 */
package com.sankuai.waimai.machpro.adapter;

public interface ModalLifeCycleListener {
    void onModalShow(android.app.Dialog p0);

    void onModalClose(android.app.Dialog p0);
}

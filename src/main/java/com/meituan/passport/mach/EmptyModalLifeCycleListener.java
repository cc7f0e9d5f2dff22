/*
 * Supplies a modal lifecycle listener whose show and close callbacks do nothing, for render
 * delegates that need a listener but no reaction.
 */
package com.meituan.passport.mach;

import android.app.Dialog;

import com.sankuai.waimai.machpro.adapter.ModalLifeCycleListener;

/**
 * 空的生命周期监听
 */
public final class EmptyModalLifeCycleListener implements ModalLifeCycleListener {

    @Override
    public final void onModalShow(Dialog dialog) {

    }

    @Override
    public final void onModalClose(Dialog dialog) {

    }
}

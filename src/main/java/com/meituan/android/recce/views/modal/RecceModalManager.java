/*
 * Creates each RecceModalHostView with its own ModalEvents listener. Prop visits only set state on
 * the view or event flags on that listener. recceOnAfterUpdateTransaction then calls showOrUpdate
 * once all props of the update are in, so an update that changes several window props rebuilds the
 * dialog only once. The page gets an event only when it has set the matching event prop: onShow,
 * onRequestClose and onDismiss each turn on one flag.
 */
package com.meituan.android.recce.views.modal;

import androidx.annotation.NonNull;

import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.props.gens.PropVisitorAcceptIndex;
import com.meituan.android.recce.views.base.RecceUIManagerUtils;
import com.meituan.android.recce.views.base.viewmanager.AbstractRecceViewGroupManager;

/**
 * Binds the Recce "RECModal" component to a RecceModalHostView. The dialog is shown, made again
 * or dismissed once all props of an update are applied. Its events go to the page under the
 * index of the prop that asked for them.
 */
public class RecceModalManager extends AbstractRecceViewGroupManager<RecceModalHostView> {

    public static final String RECCE_CLASS = "RECModal";

    @NonNull
    @Override
    public String getName() {
        return RECCE_CLASS;
    }

    @NonNull
    @Override
    public RecceModalHostView createViewInstance(@NonNull RecceComponentApi component) {
        RecceModalHostView view = new RecceModalHostView(component.getSelf());
        // The listener is set here and never replaced; listenerOf casts getModalListener back to
        // ModalEvents, and that cast holds only while this stays so.
        view.setModalListener(new ModalEvents(view));
        return view;
    }

    @Override
    public void recceOnAfterUpdateTransaction(RecceModalHostView view) {
        // The base update runs first, so showOrUpdate sees the state from every prop in this
        // update.
        super.recceOnAfterUpdateTransaction(view);
        view.showOrUpdate();
    }

    @Override
    public void visitIsShow(RecceModalHostView view, boolean value) {
        // Only records visibility; the dialog appears or goes when the update transaction ends.
        view.setVisible(value);
    }

    @Override
    public void visitTransparent(RecceModalHostView view, boolean value) {
        view.setTransparent(value);
    }

    @Override
    public void visitHardwareAccelerated(RecceModalHostView view, boolean value) {
        view.setHardwareAccelerated(value);
    }

    @Override
    public void visitStatusBarTranslucent(RecceModalHostView view, boolean value) {
        view.setStatusBarTranslucent(value);
    }

    @Override
    public void visitAnimationType(RecceModalHostView view, int value) {
        view.setAnimationType(value);
    }

    @Override
    public void visitOnShow(RecceModalHostView view) {
        // The flags are only ever set to true, so once the page listens to an event, this view
        // keeps sending it.
        listenerOf(view).sendShow = true;
    }

    @Override
    public void visitOnRequestClose(RecceModalHostView view) {
        listenerOf(view).sendRequestClose = true;
    }

    @Override
    public void visitOnDismiss(RecceModalHostView view) {
        listenerOf(view).sendDismiss = true;
    }

    private static ModalEvents listenerOf(RecceModalHostView view) {
        return (ModalEvents) view.getModalListener();
    }

    /** Sends the page the modal events that it listens to. */
    static final class ModalEvents implements RecceModalHostView.ModalListener {
        private final RecceModalHostView view;
        boolean sendShow;
        boolean sendRequestClose;
        boolean sendDismiss;

        ModalEvents(RecceModalHostView view) {
            this.view = view;
        }

        @Override
        public void onShow() {
            if (sendShow) {
                // Sent with no payload, under the shared index table's ON_SHOW.
                RecceUIManagerUtils.dispatchEvent2View(view, PropVisitorAcceptIndex.ON_SHOW, "onShow");
            }
        }

        @Override
        public void onRequestClose() {
            if (sendRequestClose) {
                RecceUIManagerUtils.dispatchEvent2View(view, PropVisitorAcceptIndex.ON_REQUEST_CLOSE, "onRequestClose");
            }
        }

        @Override
        public void onDismiss() {
            if (sendDismiss) {
                RecceUIManagerUtils.dispatchEvent2View(view, PropVisitorAcceptIndex.ON_DISMISS, "onDismiss");
            }
        }
    }
}

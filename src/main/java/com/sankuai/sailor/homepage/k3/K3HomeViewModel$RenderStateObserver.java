/*
 * Watches the render-state LiveData until rendering finishes or is not needed, then completes the
 * given Completable subscriber and detaches itself.
 */
package com.sankuai.sailor.homepage.k3;

import androidx.lifecycle.Observer;

import com.sankuai.sailor.homepage.k3.model.MPRenderState;

public final class K3HomeViewModel$RenderStateObserver implements Observer<MPRenderState> {
        public final K3HomeViewModel viewModel;
        public final rx.CompletableSubscriber completionAction;

        public K3HomeViewModel$RenderStateObserver(K3HomeViewModel viewModel, rx.CompletableSubscriber action) {
            this.viewModel = viewModel;
            this.completionAction = action;
        }

        @Override
        public final void onChanged(MPRenderState renderState) {
            // Both end states count as done, and the observer is removed right after onCompleted
            // so later changes cannot complete the subscriber again.
            if (renderState == MPRenderState.RENDER_COMPLETE || renderState == MPRenderState.NO_NEED_RENDER) {
                completionAction.onCompleted();
                viewModel.renderState.removeObserver(this);
            }
        }
    }

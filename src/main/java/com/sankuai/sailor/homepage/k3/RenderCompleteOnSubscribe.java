package com.sankuai.sailor.homepage.k3;

/**
 * Completes once the view model's render state reaches a final state. observeForever needs the
 * main thread, so the completable must be subscribed there.
 */
public final class RenderCompleteOnSubscribe implements rx.Completable.OnSubscribe {
    public final K3HomeViewModel viewModel;

    public RenderCompleteOnSubscribe(K3HomeViewModel viewModel) {
        this.viewModel = viewModel;
    }

    @Override
    public void call(final rx.CompletableSubscriber subscriber) {
        viewModel.renderState.observeForever(new K3HomeViewModel$RenderStateObserver(viewModel, subscriber));
    }
}

package com.sankuai.sailor.homepage.k3;

import android.view.View;

/**
 * The home fragment's loading controller, which the list-diff actions (StopAction,
 * RenderErrorAction) stop once the list has its new cards or failed to prepare them: the loading
 * that refreshHome shows, the loading dialog or the skeleton, ends as the list callbacks end it.
 */
public final class K3LoadingController {
    public final K3HomeFragment fragment;

    public K3LoadingController(K3HomeFragment fragment) {
        this.fragment = fragment;
    }

    public final void stop() {
        if (fragment.mLoadingDialog != null) {
            fragment.mLoadingDialog.dismiss();
        }
        if (fragment.mSkeletonLoadingView != null) {
            fragment.mSkeletonLoadingView.setVisibility(View.GONE);
            fragment.mSkeletonLoadingView.stopAnimation();
        }
    }
}

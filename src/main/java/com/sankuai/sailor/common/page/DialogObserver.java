/*
 * Shows or dismisses CommonListFragment's loading dialog as the partial-refresh flag changes.
 */
package com.sankuai.sailor.common.page;

import androidx.lifecycle.Observer;

import com.sankuai.sailor.infra.commons.widget.LoadingDialogs;

public final class DialogObserver implements Observer<Boolean> {
    public final CommonListFragment fragment;

    public DialogObserver(CommonListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Boolean isRefreshing) {
        // The dialog is created on the first true value and stored on the fragment; later true
        // values show it again, and false only dismisses it.
        if (isRefreshing) {
            if (this.fragment.loadingDialog == null) {
                this.fragment.loadingDialog = LoadingDialogs.showLoadingDialog(this.fragment.getContext());
            } else {
                this.fragment.loadingDialog.show();
            }
        } else if (this.fragment.loadingDialog != null) {
            this.fragment.loadingDialog.dismiss();
        }

    }
}

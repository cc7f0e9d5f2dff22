package com.sankuai.sailor.homepage.view.k3filterbar;

import com.sankuai.sailor.homepage.k3.model.PanelItemVo;

public final class PopupCallback {
    public final K3FilterBarPresenter presenter;

    public PopupCallback(K3FilterBarPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Types 0 to 4 clear the selection and apply the options (3 is the slider's Apply). Only type
     * 0 skips writing the selection back into filterState. Every type, known or not, refreshes the
     * bar. Requires a non-null presenter listener.
     */
    public final void onPopupSelected(int popupType, PanelItemVo panelItem, Object selectedItem, int position) {
        switch (popupType) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                presenter.listener.clearSelection();
                presenter.notifySelectedOptions(panelItem, popupType != 0);
                break;
        }

        presenter.refreshFilterBar(false);
    }

    /**
     * Requires a non-null presenter listener. Closing clears the selection and refreshes without
     * applying anything.
     */
    public final void onPopupClosed(PanelItemVo panelItem) {
        presenter.listener.clearSelection();
        presenter.refreshFilterBar(false);
    }
}

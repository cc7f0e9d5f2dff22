/*
 * A click handler that runs its KnbErrorPage's closeAction, reading that field at the moment of
 * the click.
 */
package com.meituan.android.knb.viewManager;

import android.view.View;

public final class ErrorPageClickListener implements View.OnClickListener {
    public final KnbErrorPage errorPage;

    public ErrorPageClickListener(KnbErrorPage errorPage) {
        this.errorPage = errorPage;
    }

    @Override
    public final void onClick(View v) {
        errorPage.closeAction.run();
    }
}

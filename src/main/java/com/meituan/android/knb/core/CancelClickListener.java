/*
 * Handles the cancel button of a page's JavaScript confirm dialog; cancelling the held result
 * reports the dismissal back to the page.
 */
package com.meituan.android.knb.core;

import android.content.DialogInterface;

import com.meituan.mtwebkit.MTJsResult;

public final class CancelClickListener implements DialogInterface.OnClickListener {
    public final MTJsResult result;

    public CancelClickListener(MTJsResult result) {
        this.result = result;
    }   @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.result.cancel();
    }

}

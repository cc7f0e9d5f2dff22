/*
 * Handles the confirm button of JavaScript alert and confirm dialogs; confirming the held result
 * lets the page's waiting script go on.
 */
package com.meituan.android.knb.core;

import android.content.DialogInterface;

import com.meituan.mtwebkit.MTJsResult;

public final class ConfirmClickListener implements DialogInterface.OnClickListener {
    public final MTJsResult result;

    public ConfirmClickListener(MTJsResult result) {
        this.result = result;
    }   @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.result.confirm();
    }

}

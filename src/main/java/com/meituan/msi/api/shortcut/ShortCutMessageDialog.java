package com.meituan.msi.api.shortcut;

import android.app.Dialog;
import android.content.Context;

/**
 * The message dialog of the shortcut API; its owner closes it through dismiss.
 */
public class ShortCutMessageDialog extends Dialog {
    public ShortCutMessageDialog(Context context) {
        super(context);
    }
}

/*
 * Dialog subclass that hands fixed arguments, null and 0, to BasePayDialog.
 */
package com.meituan.android.internationalBase.common.dialog;

import com.meituan.android.internationalBase.dialog.BasePayDialog;

public class PayDialog extends BasePayDialog {

    /**
     * The constructor is protected, so only subclasses or code in this package can create
     * instances.
     */
    protected PayDialog() {
        super(null, 0);
    }
}

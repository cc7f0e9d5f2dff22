/*
 * Gives BasePayDialog a fixed opaque gray, 0xff999999 in ARGB form, as its color.
 */
package com.sankuai.globalpay.service.ui.dialog;

public final class GrayColorProvider implements BasePayDialog.ColorProvider {
    @Override
    public int getColor() {
        return 0xff999999;
    }
}

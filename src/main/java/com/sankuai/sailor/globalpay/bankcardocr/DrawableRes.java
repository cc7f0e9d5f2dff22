package com.sankuai.sailor.globalpay.bankcardocr;

import com.sankuai.globalpay.feature.bankcardocr.R;

/**
 * R.drawable ids for the older scan overlay (ui.view.BankCardScanOverlayView), the same resources
 * as the feature's DrawableRes2.
 */
public final class DrawableRes {

    public static int gp_ocr_scan_frame = R.drawable.gp_ocr_scan_frame;

}

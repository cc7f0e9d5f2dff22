package com.sankuai.sailor.globalpay.bankcardocr;

import com.sankuai.globalpay.feature.bankcardocr.R;

/**
 * R.string ids for the older scan overlay's hint texts, the same resources as the feature's
 * StringRes2.
 */
public final class StringRes {

    public static int scan_bank_card_hint = R.string.scan_bank_card_hint;
    public static int scan_bank_card_instruction = R.string.scan_bank_card_instruction;

}

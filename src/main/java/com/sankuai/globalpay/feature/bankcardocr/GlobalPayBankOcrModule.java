/*
 * Implements IGlobalPayModule by returning a fixed module name; initModule receives a Context but
 * does nothing with it.
 */
package com.sankuai.globalpay.feature.bankcardocr;

import android.content.Context;

import com.sankuai.globalpay.service.bundle.inter.IGlobalPayModule;

public class GlobalPayBankOcrModule implements IGlobalPayModule {

    @Override
    public final String getModuleName() {
        return "global-pay-module-bank-ocr";
    }

    @Override
    public final void initModule(Context context) {

    }
}

package com.meituan.msi.addapter.invoicetitle;

import androidx.annotation.NonNull;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;

/**
 * Extendable API that the app implements: lets the user choose one of the invoice titles.
 */
public interface IMsiChooseInvoiceTitle extends IMsiApi {

    @MsiApiMethod(name = "chooseInvoiceTitle", isExtendable = true)
    void chooseInvoiceTitle(@NonNull ApiCallback callback);
}

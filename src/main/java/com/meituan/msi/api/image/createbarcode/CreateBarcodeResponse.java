package com.meituan.msi.api.image.createbarcode;

import com.meituan.msi.annotations.MsiSupport;

/**
 * The reply of createBarcode: the path of the PNG it wrote.
 */
@MsiSupport
public class CreateBarcodeResponse {
    public String tempFilePath;
}

package com.meituan.msi.api.image.createbarcode;

import com.meituan.msi.annotations.MsiParamChecker;
import com.meituan.msi.annotations.MsiSupport;

/**
 * The arguments of createBarcode: the text, the code's format (qrcode or barcode) and its size in
 * pixels.
 */
@MsiSupport
public class CreateBarcodeParam {
    @MsiParamChecker(required = true)
    public String content;
    public String type = "qrcode";
    public int width = 300;
    public int height = 300;
}

/*
 * Turns text into a QR code or a CODE_128 barcode with ZXing, paints the bit matrix into a bitmap,
 * and saves it as a PNG through the caller's file provider, answering with the file's MSI URL.
 * Each failing step reports through onError and returns, so onSuccess is reached only after the
 * file is written.
 */
package com.meituan.msi.api.image.createbarcode;

import android.graphics.Bitmap;
import android.graphics.Color;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.provider.FilePathProvider;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

public class CreateBarcodeApi implements IMsiApi {

    /**
     * Draws the content as a QR code or a CODE_128 barcode and saves it as a temporary PNG.
     */
    @MsiApiMethod(name = "createBarcode", request = CreateBarcodeParam.class, response = CreateBarcodeResponse.class)
    public void createBarcode(CreateBarcodeParam param, ApiCallback callback) {
        // Zero or negative sizes are refused before ZXing sees them; unset sizes default to 300 by
        // 300.
        if (param.width <= 0 || param.height <= 0) {
            callback.onError("width and height must be positive", ApiErrors.of(57992));
            return;
        }
        // Any type other than exactly "barcode", null included, gives a QR code.
        BarcodeFormat format = "barcode".equals(param.type) ? BarcodeFormat.CODE_128 : BarcodeFormat.QR_CODE;
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
        hints.put(EncodeHintType.MARGIN, 1);
        BitMatrix matrix;
        try {
            // ZXing throws IllegalArgumentException as well as WriterException, for example on
            // empty content, so both are caught.
            matrix = new MultiFormatWriter().encode(param.content, format, param.width, param.height, hints);
        } catch (WriterException | IllegalArgumentException e) {
            callback.onError("createBarcode failed: " + e.getMessage(), ApiErrors.of(57992));
            return;
        }
        // The matrix can be larger than the size asked for, so the bitmap takes its size from the
        // matrix, not from the request.
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Pixels are row-major: with width 300, the cell at x=5, y=2 lands at 2*300+5=605.
                // Set cells are black and unset cells are white.
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
        FilePathProvider files = callback.getFileProvider();
        if (files == null) {
            callback.onError("no file provider", ApiErrors.fromInnerCode(58997));
            return;
        }
        String name;
        try {
            name = files.writeTempPng("barcode_", bitmap);
        } catch (IOException e) {
            callback.onError("createBarcode failed: " + e.getMessage(), ApiErrors.of(20009));
            return;
        }
        CreateBarcodeResponse response = new CreateBarcodeResponse();
        // The reply gives the provider's URL for the name written, not a raw filesystem path.
        response.tempFilePath = files.getMsiFileUrl(name);
        callback.onSuccess(response);
    }
}

/*
 * Checks that createBarcode renders a QR code into a PNG temp file in the container and answers
 * with its path, and that a zero width is refused. The test resolves the returned path through the
 * container's file provider and decodes the PNG with BitmapFactory. It then passes the pixels to
 * ZXing and reads the code back, so the content must survive rendering, file writing and decoding.
 * Native graphics mode lets BitmapFactory decode real pixels.
 */
package com.meituan.msi.api.image.createbarcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.meituan.msi.ContainerContext;
import com.meituan.msi.MsiCall;
import com.meituan.msi.MsiContext;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreateBarcodeApiTest {

    @Test
    public void theQrCodeWrittenToATempFileReadsBackAsTheContent() throws Exception {
        MsiContext.setContext(RuntimeEnvironment.getApplication());
        ContainerContext container = MsiCall.container(null, null, null);
        MsiCall calls = new MsiCall();
        CreateBarcodeParam param = new CreateBarcodeParam();
        param.content = "order:8812";
        param.width = 200;
        param.height = 200;

        new CreateBarcodeApi().createBarcode(param, calls.from(container));
        String url = calls.reply.getAsJsonObject("data").get("tempFilePath").getAsString();
        // The reply holds a container path, and resolvePath turns it into a file system path that
        // java.nio can read.
        byte[] file = Files.readAllBytes(Paths.get(container.getFileProvider().resolvePath(url)));
        Bitmap png = BitmapFactory.decodeByteArray(file, 0, file.length);
        // The array holds one ARGB int per pixel of the decoded image, width times height, filled
        // row by row.
        int[] pixels = new int[png.getWidth() * png.getHeight()];
        png.getPixels(pixels, 0, png.getWidth(), 0, 0, png.getWidth(), png.getHeight());
        // HybridBinarizer turns the luminance into black and white before QRCodeReader decodes it.
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(png.getWidth(), png.getHeight(), pixels)))).getText();
        assertEquals("order:8812", read);

        // The same param with width 0 fails, which sets the failed flag.
        param.width = 0;
        new CreateBarcodeApi().createBarcode(param, calls.from(container));
        assertTrue(calls.failed);
    }
}

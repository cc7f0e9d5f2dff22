/*
 * Brotli service whose decodeData returns its input unchanged and whose isSupportBrotli is false;
 * only file unzipping reaches CronetNativeConfig's native code.
 */
package com.meituan.cronet.nativec;

import com.sankuai.meituan.kernel.net.IBrotliService;

import java.io.File;

public class BrotliServiceImpl implements IBrotliService {
    public byte[] decodeData(byte[] bArr) throws BrotliException {
        return bArr;
    }

    public boolean isSupportBrotli() {
        return false;
    }

    @Override
    public int unzipBrotliFile(File file, File file2) {
        return CronetNativeConfig.unzipBrotliFile(file, file2);
    }
}

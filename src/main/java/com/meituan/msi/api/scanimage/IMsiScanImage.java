/*
 * Declares the extendable scanCodeWithImage bridge method; implementers take ScanImageParams and
 * report through the given ScanImageCallback.
 */
package com.meituan.msi.api.scanimage;

import androidx.annotation.NonNull;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.context.ScanImageCallback;

public interface IMsiScanImage extends IMsiApi {

  @MsiApiMethod(name = "scanCodeWithImage", request = ScanImageParams.class, response = ScanImageResponse.class, isExtendable = true)
  void scanCodeWithImage(@NonNull ScanImageParams params, @NonNull ScanImageCallback scanImageCallback);
}

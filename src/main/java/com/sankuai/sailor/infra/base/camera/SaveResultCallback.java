/*
 * Completion handler for CameraUtil.saveBitmap. It always dismisses the loading dialog. On failure
 * it reports the error, or, for a user on the configured save-picture white list, retries once
 * into a fallback file with forceSaveToDisk=true. On success it passes the file URI to
 * onPictureSaved.
 */
package com.sankuai.sailor.infra.base.camera;

import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.infra.base.camera.util.CameraUtil;
import com.sankuai.sailor.infra.base.horn.HornConfigManager;
import com.sankuai.sailor.infra.base.monitor.SailorErrorReporter;
import com.sankuai.sailor.infra.commons.utils.FileUtil;
import com.sankuai.sailor.infra.commons.widget.LoadingDialogs;

import java.io.File;
import java.util.List;

public final class SaveResultCallback {

  public final CameraActivity activity;
  public final boolean forceSaveToDisk;
  /**
   * The original JPEG bytes, kept so a retry can decode them again.
   */
  public final byte[] data;
  public final File file;

  public SaveResultCallback(CameraActivity activity, boolean forceSaveToDisk, byte[] data, File file) {
    this.activity = activity;
    this.forceSaveToDisk = forceSaveToDisk;
    this.data = data;
    this.file = file;
  }

  public void onSaveResult(Exception ex) {
    // Dismissed before branching; a retry through savePicture shows a new dialog.
    LoadingDialogs.dismiss(activity.progressDialog);

    if (ex != null) {
      List<String> whiteList = HornConfigManager.getInstance().getSavePictureWhiteList();
      // A retry happens only when this was not already a forced save and the current user ID is on
      // a non-null white list. Because the retry passes true, a second failure ends here instead
      // of looping.
      if (forceSaveToDisk || whiteList == null || !whiteList.contains(BaselineState.getEnvironment().getUserId())) {
        TunnelLogger.logThrowableFormatted("save picture to disk fail", ex, forceSaveToDisk);
        SailorErrorReporter.logException(CameraActivity.class, ex);
        return;
      }
      File fallbackFile = CameraUtil.getPicturesFile(true);
      if (fallbackFile != null) {
        activity.savePicture(fallbackFile, data, true);
      }
    } else if (file.exists()) {
      String uri = FileUtil.toFileUri(file.getAbsolutePath());
      activity.onPictureSaved(uri);

      TunnelLogger.logRawTagged("CameraActivity", "save picture success");
    }
  }
}

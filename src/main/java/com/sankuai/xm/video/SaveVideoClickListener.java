/*
 * Copies the activity's video into a directory named in its launch intent when dialog choice 0 is
 * picked; other choices do nothing. It checks storage permission, then the directory, then builds
 * a timestamped file name that keeps the source extension, copies the file and shows a success or
 * failure toast.
 */
package com.sankuai.xm.video;

import android.content.DialogInterface;
import android.text.TextUtils;

import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.sankuai.xm.base.util.PermissionUtils;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.file.util.FileUtils;

public final class SaveVideoClickListener implements DialogInterface.OnClickListener {
    /**
     * The activity supplies the intent, the source path in videoPath, the strings and the toast
     * context.
     */
    public final PlayVideoActivity activity;

    public SaveVideoClickListener(PlayVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        if (which == 0) {
            final PlayVideoActivity playVideoActivity = this.activity;
            final String stringExtra = playVideoActivity.getIntent().getStringExtra("video_save_dir");
            final int video_PERMISION_CODE = PlayVideoActivity.VIDEO_PERMISSION_CODE;
            // Without storage permission only a log line is written and nothing is copied, so the
            // user must pick the option again.
            if (!PermissionUtils.checkStoragePermission(playVideoActivity, true)) {
                SecurityHelper.logInfo("PlayVideoActivity::saveVideo no permission, we trigger request.");
            } else if (TextUtils.isEmpty(stringExtra)) {
                SecurityHelper.logWarning("PlayVideoActivity::saveVideo dir is empty.");
                ToastUtils.showToast(playVideoActivity, -1, playVideoActivity.getString(VideoStringRes.xm_sdk_message_save_video_failed));
            } else {
                final String path = playVideoActivity.videoPath;
                final String extension = FileUtils.getExtension(path);
                // Example: source "/a/clip.mp4" at time 1700000000000 gives
                // "xm_1700000000000.mp4", and a source with no extension gives "xm_1700000000000".
                final StringBuilder builder = new StringBuilder();
                builder.append("xm_");
                builder.append(System.currentTimeMillis());
                String suffix;
                if (TextUtils.isEmpty(extension)) {
                    suffix = "";
                } else {
                    // "." followed by the extension
                    suffix = androidx.browser.trusted.h.c(".", extension);
                }
                builder.append(suffix);
                final String fileName = builder.toString();
                final Object[] logArgs = new Object[2];
                logArgs[0] = path;
                final String savePath = FileUtils.joinPath(stringExtra, fileName);
                logArgs[1] = savePath;
                SecurityHelper.logVerbose("PlayVideoActivity::saveVideo:: path = %s, savePath = %s", logArgs);
                // A failed copy shows the same failure message as an empty directory, while
                // success puts the full destination path in the toast.
                if (!FileUtils.copyFile(path, savePath)) {
                    ToastUtils.showToast(playVideoActivity, -1, playVideoActivity.getString(VideoStringRes.xm_sdk_message_save_video_failed));
                }
                else {
                    ToastUtils.showToast(playVideoActivity, 0, playVideoActivity.getString(VideoStringRes.xm_sdk_message_save_video_success, savePath));
                }
            }
        }
    }
}

/*
 * Takes a photo from the IM input panel and turns it into chat messages. onOpen asks for camera
 * and storage permission, prepares an output Uri in picUri (a MediaStore row on newer Android, a
 * file-provider file on older), and launches the system camera with request code 0. When the
 * camera returns OK, handlePictureResult polls on the main looper until the file has data. It then
 * either opens the media editor with request code 100, whose result onActivityResult uploads and
 * sends, or uploads the picture directly. picUri, picFile and loadingDialog carry state between
 * these steps, so onOpen must run before a camera result is handled.
 */
package com.sankuai.sailor.oversea.im.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.MediaStore;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.meituan.android.privacy.interfaces.PrivacyContentResolver;
import com.meituan.android.privacy.interfaces.def.DefaultPrivacyContentResolver;
import com.meituan.android.recce.utils.CommonUtils;
import com.meituan.passport.oversea.monitor.module.ImLogger;
import com.sankuai.sailor.infra.commons.widget.LoadingDialogs;
import com.sankuai.sailor.oversea.im.DrawableRes2;
import com.sankuai.sailor.oversea.im.ImStringResources;
import com.sankuai.sailor.oversea.im.constant.ChannelIdRegistry;
import com.sankuai.sailor.oversea.im.monitor.ImMonitor;
import com.sankuai.sailor.oversea.im.monitor.ImReportHolder;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.base.util.Action;
import com.sankuai.xm.base.util.ActivityUtils;
import com.sankuai.xm.base.util.AndroidUtils;
import com.sankuai.xm.base.util.CollectionUtils;
import com.sankuai.xm.base.util.FileUtils;
import com.sankuai.xm.base.util.MediaFileUtils;
import com.sankuai.xm.base.util.PermissionUtils;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.imui.DxFileProvider;
import com.sankuai.xm.im.IMClient;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;
import com.sankuai.xm.imui.common.util.PermissionUiUtils;
import com.sankuai.xm.integration.mediaeditor.IMediaEditor;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

public class CameraWrapperPlugin extends Plugin {

    public static final int DEFAULT_STATE = 0;
    /**
     * This is the output location handed to the camera. It is set on each granted onOpen, and is
     * null when no output could be created. Every retry of handlePictureResult reads it again.
     */
    public Uri picUri;
    /**
     * This is assigned only on the API 29-and-lower branch of onOpen, where it backs the Uri.
     * handlePictureResult falls back to its absolute path when picUri yields no path.
     */
    public File picFile;
    /**
     * Held so that a later step can dismiss the spinner an earlier one showed.
     */
    public AlertDialog loadingDialog;
    /**
     * When this is set to another plugin, every startActivityForResult here is launched through
     * that plugin instead.
     */
    public Plugin activityResultHost;

    public CameraWrapperPlugin(@Nullable Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public CameraWrapperPlugin(Context context) {
        super(context, null);
    }

    public CameraWrapperPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Bound to the main looper, so the delayed retries of handlePictureResult run on the UI
     * thread. onClose drops any that are still queued.
     */
    public final RetryHandler retryHandler = new RetryHandler(Looper.getMainLooper());

    private final class RetryHandler extends Handler {
        RetryHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Message 1 is the picture retry. arg1 carries the remaining retry count, which is
            // passed straight back in.
            if (msg.what == 1) {
                handlePictureResult(msg.arg1);
                return;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Accepts the picture only when its path exists and the file is non-empty. Starting from 15,
     * each failed check re-queues itself 500 ms later with one fewer retry, so calls with 15 down
     * to 1 each queue a retry and the call with 0 gives up. That allows at most 15 waits, about
     * 7.5 seconds, before the failure toast.
     */
    public final void handlePictureResult(int retryCountRest) {
        String path = FileUtils.getPathFromUri(getContext(), picUri);
        if (path == null && picFile != null) {
            path = picFile.getAbsolutePath();
        }
        boolean validPic = path != null && FileUtils.exists(path) && FileUtils.getSize(path) > 0;
        ImLogger.logImuiInfo("CameraPlugin::handlePictureResult::path:%s, validPic:%s, size: %s, retryCountRest:%s",
                path, validPic, FileUtils.getSize(path), retryCountRest);
        if (!validPic) {
            // A path that neither picUri nor picFile could supply fails at once, without any
            // retry.
            if (path == null || retryCountRest <= 0) {
                ToastUtils.show(ImStringResources.xm_sdk_camera_read_pic_failed, getContext());
                ImLogger.logImuiInfo("CameraPlugin::handlePictureResult::read pic failed.");
                return;
            }
            // Re-resolves the path from picUri alone. If that path is good, it replaces the
            // failing one and processing continues without waiting.
            path = FileUtils.getPathFromUri(getContext(), picUri);
            if (CommonUtils.isEmptyString(path) || !FileUtils.exists(path) || FileUtils.getSize(path) <= 0) {
                // picture not written yet, retry later
                Message message = Message.obtain(retryHandler, 1);
                message.arg1 = retryCountRest - 1;
                retryHandler.sendMessageDelayed(message, 500);
                return;
            }
            ImLogger.logImuiInfo("CameraPlugin::handlePictureResult::use absolute path: %s.", path);
        }
        // Asks the media scanner to index the new picture, allowing JPEG or PNG, with no
        // completion callback.
        MediaScannerConnection.scanFile(getContext(),
                new String[]{picUri.getSchemeSpecificPart()},
                new String[]{"image/jpeg", "image/png"},
                null);
        // When a media editor service is present, the user edits first and the upload happens in
        // onActivityResult for request 100. Without one, the picture at path is uploaded straight
        // away behind a loading dialog.
        IMediaEditor mediaEditor = ServiceManager.getService(IMediaEditor.class);
        if (mediaEditor != null) {
            Intent intent = mediaEditor.createEditIntent();
            intent.putExtra("uri", picUri);
            startActivityForResult(intent, 100);
        } else {
            loadingDialog = LoadingDialogs.show(getContext());
            ImageMessageUtil.uploadImage(path, new CameraUploadCallback(this, path));
        }
    }

    @Override
    public int getPluginIcon() {
        return DrawableRes2.im_pop_plugin_camera;
    }

    @Override
    public void onClicked() {
        super.onClicked();
        ImReportHolder.reporter.reportButtonClick(1, getActivity());
        TunnelLogger.logRawTagged(ChannelIdRegistry.TAG, "CameraWrapperPlugin onClicked");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        TunnelLogger.logRawTagged("CameraWrapperPlugin", "onActivityResult requestCode=" + requestCode + ", resultCode=" + resultCode);
        // Only an OK camera result starts the file check, which gets 15 retries. Any other result
        // code is ignored.
        if (requestCode == 0) { // CAMERA
            if (resultCode == Activity.RESULT_OK) {
                handlePictureResult(15);
            }
        } else if (requestCode == 100) { // media editor edit result
            if (resultCode == Activity.RESULT_OK) {
                // The editor returns the chosen images as a Uri list under EXTRA_STREAM. Each Uri
                // is turned back into a file path for upload.
                ArrayList<Uri> selectedList = data.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
                boolean requestOriginImage = data.getBooleanExtra("isOriginImage", false);
                if (!CollectionUtils.isEmpty(selectedList)) {
                    ArrayList<String> filePathList = new ArrayList<>();
                    final ArrayList results = new ArrayList<>();
                    for (Uri uri : selectedList) {
                        ImLogger.logDebugImui("PhotoPluginInteractFragment. onActivityResult, uri = " + uri.getPath());
                        filePathList.add(FileUtils.getPathFromUri(getContext(), uri));
                    }

                    if (!filePathList.isEmpty()) {
                        // Dismissing first keeps a single spinner on screen if one is still open
                        // from an earlier upload.
                        LoadingDialogs.dismiss(loadingDialog);
                        loadingDialog = LoadingDialogs.show(getContext());
                        // results is handed to uploadImages. Once onComplete fires, the spinner is
                        // closed and everything in results goes out in one sendMessages call.
                        ImageMessageUtil.uploadImages(filePathList, results,
                                new ImageMessageUtil.CompletionListener() {
                                    @Override
                                    public void onComplete() {
                                        LoadingDialogs.dismiss(loadingDialog);
                                        TunnelLogger.logRawTagged("CameraWrapperPlugin", "uploadImages size=" + results.size());
                                        IMClient.getInstance().sendMessages(results);
                                    }
                                });
                    }
                }
            }
        }
    }

    /**
     * Call this before onOpen, so that both the camera launch and the editor launch go through the
     * host.
     */
    public void setActivityResultHost(Plugin host) {
        this.activityResultHost = host;
    }

    @Override
    public final void onOpen() {
        //camera permission,sdcard permission
        PermissionUtils.Request b = PermissionUtils.newRequest();
        b.onDenied("Camera", new Action() {
            @Override
            public void invoke() {
                ImLogger.logImuiWarn("CameraPlugin::onOpen::camera deny");
                // The denial prompt appears only when the plugin lacks this flag. The storage
                // denial below follows the same rule.
                if (!hasFlag(262144)) {
                    PermissionUiUtils.showPermissionDenied(getContext(), ImStringResources.xm_sdk_perm_camera);
                }
            }
        });
        b.onDenied("Storage", new Action() {
            @Override
            public void invoke() {
                ImLogger.logImuiWarn("CameraPlugin::onOpen::sdcard deny");
                if (!hasFlag(262144)) {
                    PermissionUiUtils.showPermissionDenied(getContext(), ImStringResources.xm_sdk_perm_storage);
                }
            }
        });
        b.onGranted(new Action() {
            @Override
            public void invoke() {
                // Devices that report no camera of any kind stop here with a toast, before any
                // output file or MediaStore row is created.
                if (!getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
                    ToastUtils.show(ImStringResources.xm_sdk_camera_no_set, getContext());
                    ImLogger.logImuiInfo("CameraPlugin::invokeCamera::no camera.");
                    return;
                }
                Uri uri;
                try {
                    // Above API 29, the photo goes into a new MediaStore image row named IMG_ plus
                    // a yyyyMMdd_HHmmss local timestamp and .jpg, under a subfolder of Pictures.
                    // Otherwise, MediaFileUtils creates an image file that is shared through the
                    // file provider.
                    if (Build.VERSION.SDK_INT > 29) {
                        String file_name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date()) + ".jpg";

                        ContentValues values = new ContentValues();
                        values.put(MediaStore.Images.Media.DISPLAY_NAME, file_name);
                        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/DaXiang_Chat");

                        PrivacyContentResolver contentResolver = AndroidUtils.getContentResolver(getContext());
                        Uri external = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                        uri = ((DefaultPrivacyContentResolver) contentResolver).insert(external, values);
                    } else {
                        picFile = MediaFileUtils.createImageFile(getContext());
                        uri = AndroidUtils.getUriForFile(getContext(), picFile, DxFileProvider.getAuthority(getContext()));
                    }
                } catch (Throwable e) {
                    uri = null;
                    ImLogger.logImuiErrorMessage("CameraPlugin::invokeCamera::getUriForFile error.");
                }

                picUri = uri;
                if (uri == null) {
                    ToastUtils.show(ImStringResources.xm_sdk_file_permission_deny, getContext());
                    ImLogger.logImuiInfo("CameraPlugin::invokeCamera::no output uri.");
                    return;
                }

                ImLogger.logImuiInfo("CameraPlugin::invokeCamera::mPicUri = %s", picUri);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, picUri);
                // The camera app needs both read and write grants on the Uri to store the picture
                // into it.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // Checked before launching, so a missing camera activity produces a toast instead
                // of an exception.
                if (!ActivityUtils.canResolveActivity(getContext(), intent)) {
                    ToastUtils.show(ImStringResources.xm_sdk_camera_no_set, getContext());
                    ImLogger.logImuiErrorMessage("CameraPlugin::invokeCamera::camera activity is not resolvable.");
                    return;
                }

                // Launch failures are logged, reported to statistics and shown as a toast rather
                // than thrown.
                try {
                    startActivityForResult(intent, 0);
                } catch (Throwable e) {
                    ImLogger.logException(e);
                    com.sankuai.xm.monitor.statistics.StatisticsReporter.reportException("imui", "CameraPlugin::invokeCamera", e);
                    ToastUtils.show(ImStringResources.xm_sdk_camera_failed, getContext());
                }
            }
        });
        b.start();

        // This runs on every onOpen right after the permission request starts, whatever the user
        // later grants.
        ImMonitor.getInstance().reportCamera(0, "clickCamera");
        TunnelLogger.logRawTagged(ChannelIdRegistry.TAG, "CameraWrapperPlugin onOpen");
    }

    @Override
    public final void onClose() {
        // Drops queued retries, so no handlePictureResult runs after the panel closes.
        retryHandler.removeCallbacksAndMessages(null);
        super.onClose();
    }

    @Override
    public final void startActivityForResult(@NonNull Intent intent, int requestCode) {
        // Routes to the host only when it is a different plugin. A host equal to this would make
        // the call invoke itself endlessly.
        if (activityResultHost != null && activityResultHost != this) {
            activityResultHost.startActivityForResult(intent, requestCode);
        } else {
            super.startActivityForResult(intent, requestCode);
        }
    }

    @Override
    public String getPluginName() {
        return getResources().getString(ImStringResources.xm_sdk_app_plugin_camera);
    }
}

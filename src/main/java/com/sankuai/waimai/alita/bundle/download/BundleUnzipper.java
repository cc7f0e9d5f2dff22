/*
 * Finishes a bundle download once its archive has been unzipped: one handler reacts to an
 * extraction exception, the other checks the extracted folder. Both start by deleting the
 * downloaded archive, record the outcome through the RecordReporter and the AlitaMonitorCenter
 * availability log, and end by calling back into BundleDownloader with notifyFailure or
 * notifySuccess. Paths and bundle details come from the shared DownloadInfo, whose status becomes
 * 1006 when extraction throws and 1005 on success.
 */
package com.sankuai.waimai.alita.bundle.download;

import android.text.TextUtils;
import android.util.Log;

import com.meituan.android.mrn.monitor.RecordReporter;
import com.sankuai.waimai.alita.bundle.BundleNameUtil;
import com.sankuai.waimai.alita.bundle.download.exception.DownloadException;
import com.sankuai.waimai.alita.bundle.download.model.DownloadInfo;
import com.sankuai.waimai.alita.bundle.download.record.DownloadRecord;
import com.sankuai.waimai.alita.bundle.download.update.BundleInfo;
import com.sankuai.waimai.alita.core.base.util.AlitaBundleUtil;
import com.sankuai.waimai.alita.core.utils.AlitaLogger;
import com.sankuai.waimai.alita.core.utils.FileUtils2;
import com.sankuai.waimai.alita.platform.monitor.AlitaMonitorCenter;

import java.io.File;
import java.util.HashMap;

/**
 * Holds the archive, the download it belongs to, a reporter and the downloader to call back; it
 * keeps no other state between calls.
 */
public final class BundleUnzipper {
    public final File file;
    public final DownloadInfo downloadInfo;
    public final RecordReporter reporter;
    public final BundleDownloader downloader;

    public BundleUnzipper(BundleDownloader downloader, File file, DownloadInfo downloadInfo, RecordReporter reporter) {

        this.downloader = downloader;
        this.file = file;
        this.downloadInfo = downloadInfo;
        this.reporter = reporter;
    }
    /**
     * Runs when extraction threw. It sets status 1006 with a DownloadException of code 18004
     * wrapping e, and passes that same exception to notifyFailure, so the status and the callback
     * carry one error object.
     */
    public final void handleUnzipFailure(Exception e) {
        File file = this.file;
        BundleDownloader downloader = this.downloader;
        if (file.exists()) {
            file.delete();
        }
        DownloadInfo downloadInfo = this.downloadInfo;
        BundleDownloader.cleanUpFailed(file, downloadInfo);
        DownloadException downloadException = new DownloadException(e, 18004);
        downloadInfo.setErrorStatus(1006, downloadException);
        HashMap<String, Object> baseErrorInfo = new HashMap<>();
        baseErrorInfo.put("bundle_id", downloadInfo.getBundleId());
        baseErrorInfo.put("version", downloadInfo.getBundleInfo().getBundleVersion());
        baseErrorInfo.put("url", downloadInfo.getUrl());
        baseErrorInfo.put("value", 18004);
        // Only this failure path also emits an AlitaLogger event; the invalid-content failure in
        // handleUnzipResult does not.
        AlitaLogger.logEvent("alita_download", null, "fail", baseErrorInfo);
        RecordReporter rVar = reporter;
        DownloadRecord.DownloadRecordBuilder downloadRecordBuilder = new DownloadRecord.DownloadRecordBuilder();
        downloadRecordBuilder.setName("BundleDownloader-->saveToLocalFile#unzipFailed");
        // The full stack trace of e goes into the record's path field.
        downloadRecordBuilder.setPath("模板解压失败，原因::" + Log.getStackTraceString(e));
        rVar.report(downloadRecordBuilder.build());
        // Availability value 0 with the failed error code, tagged with the bundle version.
        AlitaMonitorCenter.getCenter().getMonitor().availabilityLogBuilder("AlitaDownloadSuccess", 0, AlitaBundleUtil.getBizName(downloadInfo.getBundleId())).errorCode(AlitaMonitorCenter.AlitaMonitorConst.BundleDownload.TAG_VALUE_ERROR_CODE_FAILED).bundleId(downloadInfo.getBundleId()).addTags("bundle_version", downloadInfo.getVersion()).commit();
        downloader.notifyFailure(downloadInfo, downloadException);
    }
    /**
     * Checks the extracted folder. If it is unusable, it reports code 18005 without setting an
     * error status. Otherwise it deletes the folder's siblings, marks the folder ready, sets
     * status 1005 and notifies success.
     */
    public final void handleUnzipResult() {
        File file = this.file;
        BundleDownloader downloader = this.downloader;
        if (file.exists()) {
            file.delete();
        }
        DownloadInfo downloadInfo = this.downloadInfo;
        // listFiles returns null if the unzip path is not a directory or cannot be read, and the
        // filter keeps only main.js and modelconfig.json.
        File[] listFiles = new File(downloadInfo.getUnzipPath()).listFiles(new BundleFileFilter());
        RecordReporter rVar = this.reporter;
        // Fails when the folder is missing or holds neither file; the size check looks only at the
        // first matched entry.
        if (listFiles == null || listFiles.length == 0 || listFiles[0].length() == 0) {
            BundleDownloader.cleanUpFailed(file, downloadInfo);
            DownloadRecord.DownloadRecordBuilder downloadRecordBuilder = new DownloadRecord.DownloadRecordBuilder();
            downloadRecordBuilder.setName("BundleDownloader-->saveToLocalFile#unzipSuccess");
            downloadRecordBuilder.setPath("模板解压成功，但是解压后的main.js文件无效");
            rVar.report(downloadRecordBuilder.build());
            AlitaMonitorCenter.getCenter().getMonitor().availabilityLogBuilder("AlitaDownloadSuccess", 0, AlitaBundleUtil.getBizName(downloadInfo.getBundleId())).errorCode(AlitaMonitorCenter.AlitaMonitorConst.BundleDownload.TAG_VALUE_ERROR_CODE_FAILED).bundleId(downloadInfo.getBundleId()).addTags("bundle_version", downloadInfo.getVersion()).commit();
            // Unlike handleUnzipFailure, no cause is wrapped, only the code 18005.
            downloader.notifyFailure(downloadInfo, new DownloadException(18005));
            return;
        }
        BundleInfo bundleInfo = downloadInfo.getBundleInfo();
        File file2 = new File(downloadInfo.getUnzipPath());
        // The parent directory holds this bundle's stored versions, and the loop below prunes it.
        File parentFile = file2.getParentFile();
        if (BundleDownloader.isDebug()) {
            AlitaLogger.log("模板id为[" + downloadInfo.getTemplateId() + "]的下载文件[" + downloadInfo.getBundleId() + "]解压成功，开始删除目录[" + parentFile.getName() + "]下的其他旧的模板文件");
        }
        File[] listFiles2 = parentFile.listFiles();
        // Remove every other bundle version stored next to the freshly unzipped one
        if (listFiles2 != null && file2.length() > 1) {
            for (File file3 : listFiles2) {
                // Compares each sibling against the name derived from bundleInfo, not against
                // file2's own name.
                if (!TextUtils.equals(file3.getName(), BundleNameUtil.getFileName(bundleInfo))) {
                    FileUtils2.delete(file3);
                    if (BundleDownloader.isDebug()) {
                        AlitaLogger.log("删除旧文件[" + file3.getName() + "]成功！");
                    }
                }
            }
        }
        // The folder is marked ready only after old versions are pruned and before the status and
        // the success callback change.
        FileUtils2.markReady(new File(downloadInfo.getUnzipPath()));
        downloadInfo.setStatus(1005);
        DownloadRecord.DownloadRecordBuilder downloadRecordBuilder2 = new DownloadRecord.DownloadRecordBuilder();
        downloadRecordBuilder2.setName("BundleDownloader-->saveToLocalFile#unzipSuccess");
        downloadRecordBuilder2.setPath("模板解压成功，源文件[" + file.getName() + "]删除成功");
        rVar.report(downloadRecordBuilder2.build());
        // Availability value 1 with the success error code, matching the 0 entries on the failure
        // paths.
        AlitaMonitorCenter.getCenter().getMonitor().availabilityLogBuilder("AlitaDownloadSuccess", 1, AlitaBundleUtil.getBizName(downloadInfo.getBundleId())).errorCode(AlitaMonitorCenter.AlitaMonitorConst.BundleDownload.TAG_VALUE_ERROR_CODE_SUCCESS).bundleId(downloadInfo.getBundleId()).addTags("bundle_version", downloadInfo.getVersion()).commit();
        downloader.notifySuccess(downloadInfo);
    }
}

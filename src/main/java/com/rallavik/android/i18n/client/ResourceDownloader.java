/*
 * Downloads a text package bundle synchronously, unzips it, and reads its string.json entry into a
 * TextPackage using I18nClient's gson. Each stage reports success or a failure code to the monitor
 * and logs failures. A parsed package that is non-empty and has a positive version is queued on
 * I18nClient.singleExecutor as a ResourceWriter, under the client's namespace id and the requested
 * locale. The parsed package, or null, is returned in every case.
 */
package com.rallavik.android.i18n.client;

import android.text.TextUtils;

import com.dianping.nvnetwork.cache.CommonUtils;
import com.dianping.video.model.VideoSdkUtils;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.m0;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.manager.I18nManager;
import com.rallavik.android.i18n.client.model.TextPackage;
import com.rallavik.android.i18n.client.service.I18nApi;
import com.rallavik.android.i18n.monitor.TextPackageInfo;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public final class ResourceDownloader implements Callable<TextPackage> {

    public final I18nClient client;

    public final TextPackage textPackage;

    public final TextPackageInfo monitor;

    public ResourceDownloader(I18nClient client, TextPackage textPackage, TextPackageInfo monitor) {
        this.client = client;
        this.textPackage = textPackage;
        this.monitor = monitor;
    }

    @Override
    public TextPackage call() {
        String url = this.textPackage.getUrl();
        TextPackage pkg = null;
        // An empty URL skips the request. Because pkg stays null, the final check also reports
        // -1015, so this case produces two failure reports.
        if (TextUtils.isEmpty(url)) {
            VideoSdkUtils.logFormattedWarn("getResourceData: url 为空, locale={0}, namespaceId={1}", this.monitor.locale, this.monitor.checksum);
            CommonUtils.reportBundleDownloadFailure(monitor, "-1020");
        } else {
            long startTime = System.currentTimeMillis();
            InputStream inputStream = null;
            ZipInputStream zipInputStream = null;
            try {
                // execute() is synchronous, so call() blocks until the download finishes.
                Response response = I18nManager.getInstance()
                        .createService(I18nApi.class)
                        .getResourceData(url, I18nFacade.getRegion2(), I18nFacade.getCityId4(), I18nFacade.getAppId4())
                        .execute();
                // Any status other than 200, including other 2xx codes, counts as a failure, and
                // the status is appended to the code, as in "-1021[404]".
                if (200 != response.b()) {
                    CommonUtils.reportBundleDownloadFailure(monitor, "-1021[" + response.b() + "]");
                    VideoSdkUtils.logFormattedWarn("网络请求异常, http code: {0}, url: {1}", response.b(), url);
                } else {
                    m0 body = (m0) response.a();
                    if (body == null) {
                        CommonUtils.reportBundleDownloadFailure(monitor, "-1022");
                        VideoSdkUtils.logFormattedWarn("后端服务故障: body 为空, url: {0}", url);
                    } else {
                        // Download success is reported before unzipping, so an unzip failure
                        // report can follow a download success report.
                        CommonUtils.reportBundleDownloadSuccess(monitor, System.currentTimeMillis() - startTime);
                        boolean found = false;
                        // 解压语言包, 读取其中的 string.json
                        try {
                            inputStream = body.p();
                            zipInputStream = new ZipInputStream(inputStream);
                            ZipEntry entry;
                            // Entries are scanned in order until the first one named exactly
                            // string.json. A nested path such as "a/string.json" does not match.
                            while ((entry = zipInputStream.getNextEntry()) != null) {
                                if (entry.getName().equals("string.json")) {
                                    // The reader is left open, since closing it would close the
                                    // zip stream; the finally block closes both streams.
                                    TextPackage parsed = I18nClient.gson.fromJson(new InputStreamReader(zipInputStream), TextPackage.class);
                                    CommonUtils.reportBundleUnZipSuccess(monitor);
                                    pkg = parsed;
                                    found = true;
                                    break;
                                }
                            }
                        } catch (Exception e) {
                            CommonUtils.reportBundleUnZipFailure(monitor, "-1040");
                            VideoSdkUtils.logWarn("语言包解压异常, url: {0}", e, url);
                        }
                        if (!found) {
                            CommonUtils.reportBundleUnZipFailure(monitor, "-1041");
                            VideoSdkUtils.logFormattedWarn("语言包解压异常, 返回语言数据为空, url: {0}", url);
                        }
                    }
                }
            } catch (Exception e) {
                CommonUtils.reportBundleDownloadFailure(monitor, "-1021");
                VideoSdkUtils.logWarn("网络请求异常, url: {0}", e, url);
            } finally {
                // Both streams are closed separately, so inputStream still gets closed when
                // wrapping it failed, and close errors are ignored.
                try {
                    if (zipInputStream != null) {
                        zipInputStream.close();
                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (Exception ignored) {
                }
            }
        }

        // Only a non-empty package with a positive version is written. Version 0 reports -1014,
        // and an empty or null package reports -1015.
        if (pkg != null && !pkg.isEmpty()) {
            if (pkg.getVersion() <= 0) {
                VideoSdkUtils.logFormattedWarn("无效资源文件, 资源版本号错误, locale={0}, version={1}", this.textPackage.locale, pkg.getVersion());
                CommonUtils.reportBundleUpdateFailure(monitor, "-1014");
            } else {
                // Writing is queued rather than done inline, so call() returns without waiting for
                // the file write.
                I18nClient.singleExecutor.execute((new ResourceWriter(this.client.namespaceId, this.textPackage.getLocale(), pkg, this.monitor)));
            }
        } else {
            VideoSdkUtils.logFormattedWarn("无效资源文件, 资源为空, locale={0}", this.textPackage.getLocale());
            CommonUtils.reportBundleUpdateFailure(monitor, "-1015");
        }

        // The parsed package is returned even when it was rejected above, for example with version
        // 0, so a non-null result does not mean it was saved.
        return pkg;
    }

}

/*
 * Downloads layout templates by URL and turns each response into XML bytes, reporting the latest
 * failure through the layout callback. downloadTemplate and downloadTemplateData wrap the URL in a
 * DownloadTask. downloadWithRetry rewrites plain http links to https, runs the task up to two
 * times, and stores the outcome in lastResult, which error and getErrorCode read afterwards. A
 * task fetches the URL with GET. A URL ending in ".xml" is read as-is; any other is treated as a
 * zip, either scanned in memory by readXmlFromZip or saved to a temp file and unpacked by
 * readXmlFromDownloadedZip. lastResult is overwritten by every downloadWithRetry call, so its
 * codes describe only the most recent download.
 */
package com.meituan.android.dynamiclayout.adapters.loader;

import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.controller.LayoutFileManager;
import com.meituan.android.dynamiclayout.controller.template.TemplateResourceManager;
import com.meituan.android.dynamiclayout.utils.DynamicFileUtils;
import com.meituan.android.dynamiclayout.utils.Logger2;
import com.sankuai.common.utils.IOUtils;
import com.meituan.phoenix.Phoenix;
import com.meituan.phoenix_retrofit.PhoenixInterceptor;
import com.sankuai.meituan.retrofit2.Interceptor;
import com.sankuai.meituan.retrofit2.Response;
import com.sankuai.meituan.retrofit2.e0;
import com.sankuai.meituan.retrofit2.m0;
import com.sankuai.meituan.retrofit2.o0;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class RetrofitLayoutLoader implements LayoutFileManager.LayoutCallback {
    /**
     * Outcome of the latest downloadWithRetry call. It is null before the first call, and also
     * when the final attempt threw; in both cases error and getErrorCode return their fallback
     * strings.
     */
    public DownloadResult lastResult;
    public final o0 client;

    public RetrofitLayoutLoader() {
        o0.e builder = new o0.e();
        builder.e("https://layout-cdn.example/");
        builder.h("defaultokhttp");
        builder.k("MTFlexbox");
        // The interceptor is attached only when the named config reports itself enabled; otherwise
        // the client is built without it.
        if (com.meituan.phoenix.core.PhoenixConfig.load("meituan_layout_cdn_config").isEnabled()) {
            builder.c((Interceptor) com.meituan.phoenix.PhoenixInterceptorFactory.create("meituan_layout_cdn_config").build(config -> new PhoenixInterceptor(Phoenix.context, config)));
        }
        client = builder.f();
    }

    @Override
    public String error() {
        // After a successful download this returns "success", because DownloadTask.call sets that
        // message whenever data is present.
        return this.lastResult != null ? this.lastResult.message : "UN_KNOW";
    }

    public String getErrorCode() {
        // After a success this returns null, because a successful DownloadResult never gets an
        // errorCode assigned.
        return this.lastResult != null ? this.lastResult.errorCode : "mtf-download-unknow";
    }

    public final void reset() {
    }

    public final byte[] downloadTemplate(String url) {
        return downloadWithRetry(url, new DownloadTask(this.client, url));
    }

    public final byte[] downloadTemplateData(DynamicData dynamicData) {
        String url = dynamicData.getTemplateUrl();
        return downloadWithRetry(url, new DownloadTask(this.client, url, dynamicData));
    }

    /**
     * Returns the downloaded bytes, or null on failure, and always updates lastResult. A null or
     * empty url skips the network and reports a parameter error. Otherwise the task runs at most
     * twice and stops as soon as a result has data. For example, if the first attempt throws and
     * the second returns bytes, the loop breaks after the second attempt and lastResult holds that
     * result.
     */
    public final byte[] downloadWithRetry(String url, DownloadTask callable) {
        SystemClock.elapsedRealtime();
        if (!TextUtils.isEmpty(url)) {
            try {
                // Plain http links are fetched over https; a malformed URL is logged.
                String downloadUrl = url;
                try {
                    URL originalUrl = new URL(url);
                    if ("http".equals(originalUrl.getProtocol()) && url.regionMatches(true, 0, "http:", 0, 5)) {
                        downloadUrl = "https:" + url.substring(5);
                    }
                } catch (Exception e) {
                    // A malformed URL is only logged; downloadUrl stays equal to url and the
                    // download is still attempted with it.
                    Logger2.logException("RetrofitLayoutLoader", e);
                }
                if (!downloadUrl.equals(url)) {
                    // DownloadTask.url is final, so a new task is built for the rewritten URL. The
                    // template data is carried over, which is null for downloadTemplate, so the
                    // zip handling chosen later stays the same.
                    callable = new DownloadTask(this.client, downloadUrl, callable.mDynamicData);
                }
                DownloadResult result = null;
                for (int i = 0; i < 2; i++) {
                    try {
                        result = callable.call();
                    } catch (Throwable th) {
                        Logger2.logThrowable("RetrofitLayoutLoader", th);
                        // Clearing result means a throw on the second attempt leaves lastResult
                        // null rather than keeping the first attempt's failed result.
                        result = null;
                    }
                    if (result != null && result.hasData()) {
                        break;
                    }
                }
                this.lastResult = result;
            } finally {
                SystemClock.elapsedRealtime();
            }
        } else {
            // paramError is one shared static instance, so these assignments change it for every
            // later empty-URL call too.
            this.lastResult = DownloadResult.paramError;
            this.lastResult.message = "模版链接为空";
            this.lastResult.errorCode = "mtf-params-url-error";
        }
        return this.lastResult != null ? this.lastResult.data : null;
    }

    /**
     * Returns the layout XML or null, logging any error instead of throwing it. The stream is
     * saved to a temp zip path, and a copy of the template data pointing its local path at that
     * zip is passed to checkAndUnzipTemplate. If no unzip was attempted, the XML is read straight
     * from the zip. If an unzip ran but gave no path, the method fails. Otherwise it reads
     * layout_file.xml from the unpacked directory.
     */
    public static byte[] readXmlFromDownloadedZip(RetrofitLayoutLoader loader, InputStream zis, DynamicData mDynamicData, long contentLength) throws Exception {
        byte[] xmlBytes = null;
        FileInputStream fileStream = null;
        String tmpZipPath = TemplateResourceManager.getInstance().getTempZipPath(mDynamicData);
        try {
            boolean zipDownloadedOk = DynamicFileUtils.saveStreamToFile(contentLength, zis, tmpZipPath);
            if (!zipDownloadedOk) {
                Logger2.logFormat("RetrofitLayoutLoader", "readXmlBytesAndUnzipRes download zip fail path=%s contentLen=%d", tmpZipPath, contentLength);
                return xmlBytes;
            }
            DynamicData.Builder zipDataBuilder = new DynamicData.Builder();
            zipDataBuilder.setTemplateUrl(mDynamicData.getTemplateUrl());
            zipDataBuilder.setTemplateName(mDynamicData.getTemplateName());
            zipDataBuilder.setTemplateVersion(mDynamicData.getTemplateVersion());
            zipDataBuilder.setLocalPath(tmpZipPath);
            zipDataBuilder.setExtraInfo(mDynamicData.getExtraInfo());
            DynamicData mDynamicData2 = zipDataBuilder.build();
            // The label passed to the unzip step is "preloadNetwork" when the data carries no
            // JSON, and "fallbackNetwork" otherwise.
            String str = mDynamicData.getJsonData() == null ? "preloadNetwork" : "fallbackNetwork";
            TemplateResourceManager.UnzipResult unzipResult = TemplateResourceManager.getInstance().checkAndUnzipTemplate(mDynamicData2, str);

            if (!unzipResult.attempted) {
                xmlBytes = DynamicFileUtils.loadXmlFromZip(tmpZipPath);
            } else if (TextUtils.isEmpty(unzipResult.templatePath)) {
                Logger2.logFormat("RetrofitLayoutLoader", "readXmlBytesAndUnzipRes unzipFile fail path=%s contentLen=%d", tmpZipPath, contentLength);
                return xmlBytes;
            } else {
                fileStream = new FileInputStream(new File(unzipResult.templatePath, "layout_file.xml"));
                try {
                    xmlBytes = IOUtils.toByteArray(fileStream);
                } catch (Throwable th2) {
                    Logger2.logFormat("RetrofitLayoutLoader", "download zip file failed,%s", th2.getMessage());
                    xmlBytes = null;
                }
            }

            // This only logs; null or empty bytes are still returned to the caller.
            if (xmlBytes == null || xmlBytes.length <= 0) {
                Logger2.logFormat("RetrofitLayoutLoader", "readXmlBytesAndUnzipRes readXMLBytes file failed, no valid xml file found");
            }
            return xmlBytes;
        } catch (Throwable th3) {
            Logger2.logFormatWithThrowable("RetrofitLayoutLoader", "readXmlBytesAndUnzipRes path=%s, len=%d msg: %s", th3, tmpZipPath, contentLength, th3.getMessage());
            return xmlBytes;
        } finally {
            IOUtils.close((Closeable) null);
            IOUtils.close(fileStream);
            // The temp zip is deleted on every exit path, including the early returns, so only
            // what the unzip step extracted stays on disk.
            DynamicFileUtils.deleteWithRetry(new File(tmpZipPath));
        }
    }

    /**
     * Scans the entries in stream order and returns the first ".xml" entry with non-empty content,
     * or null if there is none. For the entries a.png, empty.xml (0 bytes) and b.xml, it skips
     * a.png, reads empty.xml, keeps looping because it is empty, and returns b.xml. Unlike
     * readXmlFromDownloadedZip, it rethrows after logging, and DownloadTask.call maps that throw
     * to "mtf-parse-unzip-error".
     */
    public static byte[] readXmlFromZip(RetrofitLayoutLoader loader, InputStream in) throws Exception {
        byte[] xmlBytes = null;
        ZipInputStream zipStream = null;
        try {
            zipStream = new ZipInputStream(in);
            while (true) {
                ZipEntry entry = zipStream.getNextEntry();
                if (entry == null) {
                    break;
                }
                if (entry.getName().endsWith(".xml")) {
                    // Each matching entry is read fully into memory before its length is checked.
                    ByteArrayOutputStream boutPut = new ByteArrayOutputStream();
                    IOUtils.copy(zipStream, boutPut);
                    zipStream.closeEntry();
                    xmlBytes = boutPut.toByteArray();
                    if (xmlBytes != null && xmlBytes.length > 0) {
                        break;
                    }
                }
            }
            if (xmlBytes == null || xmlBytes.length <= 0) {
                Logger2.logFormat("RetrofitLayoutLoader", "load zip file failed, no valid xml file found");
            }
            return xmlBytes;
        } catch (Exception e) {
            Logger2.logFormat("RetrofitLayoutLoader", "load zip file error, error msg: %s", e.getMessage());
            throw e;
        } finally {
            IOUtils.close(zipStream);
        }
    }

    /**
     * A result with non-null data counts as a success. On failure, message and errorCode describe
     * the cause.
     */
    public static final class DownloadResult implements LoadResult {
        public static final DownloadResult paramError = new DownloadResult();
        public byte[] data;
        public String message;
        public String errorCode;

        static {
            paramError.message = "参数异常";
            paramError.data = null;
        }

        @Override
        public final boolean hasData() {
            return this.data != null;
        }
    }

    /**
     * An inner class that needs the enclosing loader for the zip helpers. mDynamicData stays null
     * when built by the two-argument constructor, and that selects the in-memory zip scan.
     */
    public final class DownloadTask implements Callable<DownloadResult> {
        public final o0 client;
        public final String url;
        public DynamicData mDynamicData;

        public DownloadTask(o0 apiClient, String url2) {
            this.client = apiClient;
            this.url = url2;
        }

        public DownloadTask(o0 apiClient, String url2, DynamicData dynamicData) {
            this.client = apiClient;
            this.url = url2;
            this.mDynamicData = dynamicData;
        }

        @Override
        public final DownloadResult call() throws Exception {
            byte[] data = null;
            String erroCode = "mtf-download-unknow";
            String message = "模版下载未知异常";
            try {
                e0.a_2 requestBuilder = new e0.a_2();
                requestBuilder.j(this.url);
                requestBuilder.f("GET");
                e0 request = requestBuilder.c();
                Response response = this.client.f(request).execute();
                if (!response.f() || response.a() == null) {
                    erroCode = "mtf-download-unknow";
                    message = "loadTemplateFile failed,response code=" + response.b() + ";msg=" + response.g();
                } else {
                    InputStream fis = ((m0) response.a()).p();
                    // Only the URL suffix decides the format. "t/a.xml?v=2" does not end with
                    // ".xml", so it is handled as a zip.
                    if (this.url.endsWith(".xml")) {
                        try {
                            data = IOUtils.toByteArray(fis);
                        } catch (Throwable th) {
                            Logger2.logFormat("RetrofitLayoutLoader", "download zip file failed,%s", th.getMessage());
                            data = null;
                        }
                    } else {
                        try {
                            // Only this path, with unzip enabled and template data present, goes
                            // through the temp file and passes the body length along. It is also
                            // the only path that sets "netUnzipFail".
                            if (TemplateResourceManager.getInstance().isUnzipEnabled()) {
                                if (this.mDynamicData == null) {
                                    data = RetrofitLayoutLoader.readXmlFromZip(RetrofitLayoutLoader.this, fis);
                                } else {
                                    data = RetrofitLayoutLoader.readXmlFromDownloadedZip(RetrofitLayoutLoader.this, fis, this.mDynamicData, ((m0) response.a()).b());
                                    if (data == null) {
                                        message = "readXmlBytesAndUnzipRes fail";
                                        erroCode = "netUnzipFail";
                                    }
                                }
                            } else {
                                data = RetrofitLayoutLoader.readXmlFromZip(RetrofitLayoutLoader.this, fis);
                            }

                            // The success code is set only for non-empty bytes. Otherwise the code
                            // chosen earlier, unknown or netUnzipFail, is kept.
                            if (data != null && data.length > 0) {
                                erroCode = "MTFlexboxSuccess";
                                message = "模版下载成功";
                            }
                        } catch (Throwable th2) {
                            data = null;
                            erroCode = "mtf-parse-unzip-error";
                            message = th2.getMessage();
                        }
                    }
                }
            } catch (Throwable th3) {
                data = null;
                message = "loadTemplateFile failed," + th3.getMessage();
                erroCode = "mtf-write-fail-error";
            } finally {
                IOUtils.close((Closeable) null);
            }
            DownloadResult result = new DownloadResult();
            // A failed result keeps the code and message chosen above. A success gets only the
            // message "success" and its data.
            if (data == null) {
                result.message = message;
                result.errorCode = erroCode;
            } else {
                result.message = "success";
                result.data = data;
            }
            return result;
        }
    }
}

/*
 * IO-queue task that loads an extracted Gundam bundle from root/name/bundleId, checks its files
 * against the hashes in meta.json, and attaches the result to the GundamBundle as an MPBundle.
 * execute() reads, in order, meta.json, the CSS JSON (plain or zipped), any HTML assets listed in
 * the meta hashes, and the bytecode (zipped or plain). Each failed check after the directory is
 * found deletes the whole bundle directory and throws a CacheException, which is also stored on
 * task.cacheException. On success the GundamBundle receives the path, bundle id and MPBundle, and
 * is delivered as the task result.
 */
package com.sankuai.waimai.mach.manager_new.gundam.ioq;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.sankuai.globalpay.feature.bankcardocr.pipeline.RecognitionPipeline;
import com.sankuai.waimai.mach.common.DevSettings;
import com.sankuai.waimai.mach.common.MachEnvironment;
import com.sankuai.waimai.mach.manager.cache.CacheException;
import com.sankuai.waimai.mach.manager.cache.MPBundle;
import com.sankuai.waimai.mach.manager.cache.MPMetaInfo;
import com.sankuai.waimai.mach.manager.download.update.BundleInfo;
import com.sankuai.waimai.mach.manager_new.common.CommonUtils;
import com.sankuai.waimai.mach.manager_new.common.FileUtils2;
import com.sankuai.waimai.mach.manager_new.gundam.GundamBundle;
import com.sankuai.waimai.mach.manager_new.gundam.store.BundleCache;
import com.sankuai.waimai.mach.manager_new.ioq.IoTask;
import com.sankuai.waimai.mach.utils.GsonProvider;
import com.sankuai.waimai.mach.utils.Md5Utils;
import com.sankuai.waimai.machpro.MPGlobalConfig;
import com.sankuai.waimai.daltavo.util.DensityUtils2;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

/**
 * ioq 加载本地bundle任务
 */
public final class LoadGundamTask extends IoTask<GundamBundle> {

    public final GundamBundle task;

    /**
     * Root under which bundles are looked up. It defaults to BundleCache's bundles dir, the same
     * root GundamDownloader moves downloads into.
     */
    public String bundleRootDir;

    public LoadGundamTask(RecognitionPipeline pipeline, GundamBundle task) {
        super(pipeline);
        this.bundleRootDir = BundleCache.getInstance().getBundlesDir();
        this.task = task;
    }


    public final GundamBundle getResult() {
        return this.result;
    }


    @Override
    public final int getPriority() {
        // Fixed priority value passed to the IO queue; DeleteGundamTask uses 20.
        return 10;
    }


    @Override
    public final String getTaskName() {
        return "IOTaskLoadGundam | ";
    }

    @Override
    public final void execute() throws Exception {
        BundleInfo bundleInfo = this.getBundleInfo();
        String bundleName = bundleInfo.getName();
        String bundleId = CommonUtils.getBundleId(bundleInfo);
        // Same layout as the target directory that GundamDownloader installs into:
        // root/name/bundleId.
        String bundlePath = this.bundleRootDir + File.separator + bundleName
                + File.separator + bundleId;
        String bundleVersion = bundleInfo.getBundleVersion();
        // In debug builds, a locked bundle registered in DevSettings under this name replaces both
        // the path and the version.
        if (MPGlobalConfig.getInstance().getDebugConfig().debug) {
            DevSettings devSettings = MachEnvironment.getInstance().getDevSettings();
            // 判断提供的bundle是否存在
            if (devSettings != null && devSettings.getLockBundle(bundleName) != null) {
                bundlePath = devSettings.getLockBundle(bundleName).bundleDir;
                bundleVersion = devSettings.getLockBundle(bundleName).version;
            }
        }

        File bundleDirFile = new File(bundlePath);
        // A missing directory fails with 17810 before anything is deleted.
        if (!bundleDirFile.exists()) {
            throw this.task.cacheException = new CacheException(17810);
        } else {
            // 目录存在，开始加载bundle
            MPBundle bundle = new MPBundle();
            bundle.setBundleName(bundleName);
            bundle.setBundleVersion(bundleVersion);
            // The MPBundle's id and template id are the bundle name, while task.bundleId gets the
            // id from CommonUtils.getBundleId further down.
            bundle.setBundleId(bundleName);
            bundle.setBundlePath(bundlePath);
            bundle.setTemplateId(bundleName);
            // 加载bundle元数据
            String metaPath = bundlePath + File.separator + "meta.json";
            // 加载bundle样式资源
            String cssZipPath = bundlePath + "/bundle.css.json.zip";
            String cssJsonPath = bundlePath + File.separator + "bundle.css.json";

            // 加载字节码资源
            String qbcZipPath = bundlePath + "/bundle.qbc.zip";
            String qbcPath = bundlePath + "/bundle.qbc";
            // 解析bundle元数据
            String metaJson = CommonUtils.readFileText(metaPath);
            MPMetaInfo mpMetaInfo = new Gson().fromJson(metaJson, MPMetaInfo.class);
            // Meta without an md5 block is rejected, because every later check reads its hashes
            // from that block.
            if (mpMetaInfo == null || mpMetaInfo.getMd5() == null) {
                deleteLocalFiles(bundleDirFile);
                throw this.task.cacheException = new CacheException(17904);
            }
            // 验证QuickJs版本是否匹配，Gundam强制使用 2021-03-27
            if (!TextUtils.equals(mpMetaInfo.getQuickjsVersion(), "2021-03-27")) {
                deleteLocalFiles(bundleDirFile);
                throw this.task.cacheException = new CacheException(17905);
            } else {
                // bundleSize is built from the sizes of the files actually read, and is added to
                // the value already on the task; execute() does not reset it.
                this.task.bundleSize = this.task.bundleSize + new File(metaPath).length();
                bundle.setMetaInfo(mpMetaInfo);
                String cssJson = CommonUtils.readFileText(cssJsonPath);
                // The plain CSS file is preferred. The zip is read only when the plain text is
                // empty, and only the source that produced text is added to bundleSize.
                if (TextUtils.isEmpty(cssJson)) {
                    // 从zip中读取样式文件
                    cssJson = FileUtils2.readZipText(cssZipPath);
                    if (!TextUtils.isEmpty(cssJson)) {
                        this.task.bundleSize = this.task.bundleSize + new File(cssZipPath).length();
                    }
                } else {
                    this.task.bundleSize = this.task.bundleSize + new File(cssJsonPath).length();
                }

                if (cssJson != null) {
                    // The text is trimmed before the emptiness check and before hashing, so the
                    // CSS md5 in meta must match the trimmed text.
                    cssJson = cssJson.trim();
                }

                if (TextUtils.isEmpty(cssJson)) {
                    deleteLocalFiles(bundleDirFile);
                    throw this.task.cacheException = new CacheException(17906);
                }
                // 验证bundle样式表hash正确性
                String cssMd5 = Md5Utils.md5OfString(cssJson);
                // The comparison is skipped when no hash could be computed from the text.
                if (!TextUtils.isEmpty(cssMd5) && !TextUtils.equals(mpMetaInfo.getMd5().getCssMd5(), cssMd5)) {
                    deleteLocalFiles(bundleDirFile);
                    throw this.task.cacheException = new CacheException(17907);
                }
                bundle.setCssStyle((Map) GsonProvider.getGson().fromJson(cssJson, new CssStyleTypeToken().getType()));
                //解析html
                Map<String, String> h5assetsHtmlMap = mpMetaInfo.getMd5().getHtmlMd5Map();
                // Each key of the HTML md5 map names a file under assets. Every listed file must
                // be non-empty and match its hash exactly, and the result maps each file name to
                // its content.
                if (h5assetsHtmlMap != null && !h5assetsHtmlMap.isEmpty()) {
                    HashMap<String, String> htmlMap = new HashMap();
                    Iterator iterator = h5assetsHtmlMap.entrySet().iterator();

                    while (iterator.hasNext()) {
                        Entry<String, String> item = (Entry) iterator.next();
                        String htmlPath = bundlePath + File.separator + "assets" + File.separator + (String) item.getKey();
                        String html = CommonUtils.readFileText(htmlPath);
                        if (TextUtils.isEmpty(html)) {
                            deleteLocalFiles(bundleDirFile);
                            throw this.task.cacheException = new CacheException(17910);
                        }

                        String htmlMd5 = Md5Utils.md5OfString(html);
                        if (!TextUtils.equals((CharSequence) item.getValue(), htmlMd5)) {
                            deleteLocalFiles(bundleDirFile);
                            throw this.task.cacheException = new CacheException(17911);
                        }

                        htmlMap.put(item.getKey(), html);
                    }

                    bundle.setHtmlMap(htmlMap);
                }

                //解析qbc
                InputStream filebis = FileUtils2.openZipStream(qbcZipPath);
                byte[] qbcBytes;
                if (filebis != null) {
                    qbcBytes = DensityUtils2.readBytes((InputStream) filebis);
                    if (qbcBytes == null || qbcBytes.length <= 0) {
                        deleteLocalFiles(bundleDirFile);
                        throw this.task.cacheException = new CacheException(17908);
                    }

                    String qbcMd5Verify = Md5Utils.md5OfBytes(qbcBytes);
                    // On this path the digest must equal the meta value exactly, with no skip for
                    // an empty digest.
                    if (!qbcMd5Verify.equals(mpMetaInfo.getMd5().getQbcMd5())) {
                        deleteLocalFiles(bundleDirFile);
                        throw this.task.cacheException = new CacheException(17909);
                    }

                    this.task.bundleSize = this.task.bundleSize + new File(qbcZipPath).length();
                } else {
                    File qbcFile = new File(qbcPath);
                    if (!qbcFile.exists()) {
                        deleteLocalFiles(bundleDirFile);
                        throw this.task.cacheException = new CacheException(17908);
                    }

                    String qbcMd5 = mpMetaInfo.getMd5().getQbcMd5();
                    // The plain file is hashed before it is read, and the check is skipped when
                    // the digest is empty.
                    String qbcMd5Verify = Md5Utils.md5OfFile(qbcFile);
                    if (!TextUtils.isEmpty(qbcMd5Verify) && !TextUtils.equals(qbcMd5Verify, qbcMd5)) {
                        deleteLocalFiles(bundleDirFile);
                        throw this.task.cacheException = new CacheException(17909);
                    }

                    FileInputStream inputStream = null;

                    try {
                        inputStream = new FileInputStream(qbcFile);
                        qbcBytes = DensityUtils2.readBytes(inputStream);
                    } finally {
                        // Closed in finally, so a failed read does not leave the stream open.
                        FileUtils2.closeQuietly(inputStream);
                    }

                    if (qbcBytes == null || qbcBytes.length <= 0) {
                        deleteLocalFiles(bundleDirFile);
                        throw this.task.cacheException = new CacheException(17908);
                    }

                    this.task.bundleSize = this.task.bundleSize + new File(qbcPath).length();
                }

                bundle.setByteCode(qbcBytes);
                // On success the GundamBundle is updated in place and delivered as the result.
                this.task.bundlePath = bundle.getBundlePath();
                this.task.bundleId = bundleId;
                // 设置本地bundle到数据模型
                this.task.mpBundle = bundle;
                bundle.setIsPreset(this.task.isDownloading);
                this.deliverResult(this.task);
            }
        }
    }

    /**
     * Called before every CacheException thrown once the directory has been found, so a bundle
     * that fails its checks is not left on disk for the next load, which then fails with 17810.
     */
    public final void deleteLocalFiles(File file) {
        FileUtils2.deleteFiles(file);
        com.google.i18n.phonenumbers.a_2.p(this.getTaskName() + CommonUtils.getBundleId(this.getBundleInfo()) + "加载错误，删除本地文件");
    }

    /**
     * Overrides the root set in the constructor; it takes effect only if set before execute()
     * runs.
     */
    public final void setBundleRootDir(String bundleRootDir) {
        this.bundleRootDir = bundleRootDir;
    }
}

/*
 * Receives the outcome of a resource load from the loader and turns it into a FlexboxResources
 * result for the caller's FlexboxLoadCallback. Each outcome is logged and passed to
 * FlexboxDDDLoader.report with the time elapsed since startTime and the strategy name. A failure
 * or a null result becomes onFail. A preset resource is first copied out of the app assets into a
 * temp directory under the files dir, so the result points at a file on disk. Each successful
 * result is registered with DynamicLayoutGlobals as template data before the callback runs, and
 * the wrapped callback may be null.
 */
package com.sankuai.sailor.baseadapter.flexbox;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.api.DynamicLayoutGlobals;
import com.meituan.met.mercury.load.core.DDLoadCallback;
import com.meituan.met.mercury.load.core.DDLoadStrategy;
import com.meituan.met.mercury.load.core.DDLoaderException;
import com.meituan.met.mercury.load.core.DDResource;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Iterator;

/**
 * 下载监听
 */
public final class FlexboxLoadListener implements DDLoadCallback {

    public final FlexboxDDDLoader loader;
    /**
     * Names requested in this load; read only when the result is null, to name what failed.
     */
    public final HashSet resourceNames;
    /**
     * Wall-clock millis when the load started; each report uses now minus this as loadTime.
     */
    public final long startTime;
    /**
     * Its name() is attached to every log line and report.
     */
    public final DDLoadStrategy strategy;
    public final FlexboxLoadCallback callback;

    public FlexboxLoadListener(FlexboxDDDLoader loader,
                               HashSet resourceNames,
                               long startTime,
                               DDLoadStrategy strategy,
                               FlexboxLoadCallback callback) {
        this.loader = loader;
        this.resourceNames = resourceNames;
        this.startTime = startTime;
        this.strategy = strategy;
        this.callback = callback;
    }

    @Override
    public void onFail(Exception e) {
        String strategyName = strategy.name();
        // Only a DDLoaderException carries the resource name, version and error code, so other
        // exceptions reach the callback without a report or log.
        if (e instanceof DDLoaderException) {
            long loadTime = System.currentTimeMillis() - startTime;
            String name = ((DDLoaderException) e).getResourceName();
            String version = ((DDLoaderException) e).getVersion();
            int errCode = ((DDLoaderException) e).getErrorCode();
            String errName = e.getMessage();
            FlexboxDDDLoader.report(false, loadTime, name, false, strategyName, false, errName, version, errCode, null);
            TunnelLogger.logRawTagged("FlexboxDDDLoader",  "loadFail resourceName:" + name + ", version:" + version + ", errCode:" + errCode + ", message:" + errName);
        }

        // The callback hears about every exception type, after any reporting.
        if (callback != null) {
            callback.onFail(e);
        }
    }

    @Override
    public void onSuccess(@Nullable DDResource resource) {
        String strategyName = strategy.name();
        long loadTime = System.currentTimeMillis() - startTime;
        // With no resource there is no name, so the requested names are joined with commas, e.g.
        // {a, b} gives "a,b" (HashSet order is not fixed), and reported with code -2.
        if (resource == null) {
            Iterator<String> iterator = resourceNames.iterator();
            StringBuilder sb = new StringBuilder();
            while (iterator.hasNext()) {
                sb.append(iterator.next());
                if (iterator.hasNext()) {
                    sb.append(",");
                }
            }
            String resourceName = sb.toString();

            String errMsg = "load fail resourceName:" + resourceName
                    + " load fail msg= ddResource=null";
            TunnelLogger.logRawTagged("FlexboxDDDLoader", errMsg);
            FlexboxDDDLoader.report(false, loadTime, resourceName, false, strategyName, false, "ddResource=null", "", -2, null);
            if (callback != null) {
                callback.onFail(new Exception("ddResource=null"));
            }
            return;
        }

        String name = resource.getName();
        if (resource.isDefaultPreset()) {
            String errMsg = "";
            long start = System.currentTimeMillis();
            // 将预置包拷贝到临时目录
            String copyDir = SecurityHelper.getContext().getFilesDir().getAbsolutePath() + File.separator + "kflexbox_temp" + File.separator;
            // Only the file name of the preset path is kept, e.g. a local path dir/card.zip
            // becomes <files dir>/kflexbox_temp/card.zip.
            String copyPath = copyDir + new File(resource.getLocalPath()).getName();
            // For presets the local path is opened as an asset path, not as a file on disk.
            String presetPath = resource.getLocalPath();
            try {
                File tempfile = new File(copyPath);
                // A copy that already exists with a non-zero length is reused instead of being
                // copied again.
                if (!tempfile.isFile() || tempfile.length() <= 0) {
                    InputStream input = SecurityHelper.getContext().getAssets().open(presetPath);
                    File tempFolder = tempfile.getParentFile();
                    if (tempFolder != null && !tempFolder.exists()) {
                        tempFolder.mkdirs();
                    }
                    OutputStream output = new FileOutputStream(tempfile);
                    // Copies in 16 KiB chunks; read returns -1 at the end of the stream.
                    byte[] bytes = new byte[16 * 1024];
                    int read;
                    while ((read = input.read(bytes)) != -1) {
                        output.write(bytes, 0, read);
                    }
                    input.close();
                    output.flush();
                    output.close();
                }
            } catch (IOException e) {
                // An IOException while opening, reading or writing becomes the error message
                // checked below.
                errMsg = e.getLocalizedMessage();
            }

            // A non-empty message means the copy failed: the caller gets onFail before the log
            // line, and the report uses code -1.
            if (!TextUtils.isEmpty(errMsg)) {
                if (callback != null) {
                    callback.onFail(new Exception(errMsg));
                }
                TunnelLogger.logRawTagged("FlexboxDDDLoader", "preset load fail resourceName:" + name + ", msg:" + errMsg);
                FlexboxDDDLoader.report(false, loadTime, name, resource.isFromNet(), strategyName, false, errMsg, resource.getVersion(), -1, null);
                return;
            }
            // The converted resource is pointed at the copied file instead of the asset path, so
            // the template data, the callback and the report all see copyPath.
            FlexboxResources flexboxResource = FlexboxDDDLoader.toFlexboxResources(resource);
            flexboxResource.localPath = copyPath;
            DynamicData.Builder builder = new DynamicData.Builder();
            builder.setTemplateName(flexboxResource.getName());
            builder.setLocalPath(flexboxResource.getLocalPath());
            builder.setExtraInfo(flexboxResource.info);
            // The template is cached under its name and path before the caller is told it has
            // loaded.
            DynamicLayoutGlobals.cacheTemplateData(builder.build());
            if (callback != null) {
                callback.onLoaded(flexboxResource);
            }
            // presetTime covers only the copy step that began at start, while loadTime was taken
            // before it.
            TunnelLogger.logRawTagged("FlexboxDDDLoader", "preset load success resourceName:" + name + ", loadTime:" + loadTime + ", presetTime:" + (System.currentTimeMillis() - start) + ", isFromNet:" + resource.isFromNet() + ", version:" + resource.getVersion() + ", strategy:" + strategyName + ", path:" + copyPath);
            FlexboxDDDLoader.report(true, loadTime, name, resource.isFromNet(), strategyName, true, "", resource.getVersion(), 0, copyPath);
            return;
        }

        // Non-preset resources keep the loader's local path unchanged.
        FlexboxResources flexboxResource = FlexboxDDDLoader.toFlexboxResources(resource);
        DynamicData.Builder builder = new DynamicData.Builder();
        builder.setTemplateName(flexboxResource.getName());
        builder.setLocalPath(flexboxResource.getLocalPath());
        builder.setExtraInfo(flexboxResource.info);
        DynamicLayoutGlobals.cacheTemplateData(builder.build());
        // The callback receives a second conversion of the resource, not the flexboxResource
        // registered above.
        if (callback != null) {
            callback.onLoaded(FlexboxDDDLoader.toFlexboxResources(resource));
        }
        TunnelLogger.logRawTagged("FlexboxDDDLoader", "load success resourceName:" + name + ", loadTime:" + loadTime + ", isFromNet:" + resource.isFromNet() + ", version:" + resource.getVersion() + ", strategy:" + strategyName + ", path:" + resource.getLocalPath());
        // Success reports use code 0 and the resource's local path.
        FlexboxDDDLoader.report(true, loadTime, name, resource.isFromNet(), strategyName, true, "", resource.getVersion(), 0, flexboxResource.getLocalPath());
    }
}

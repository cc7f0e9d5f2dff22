/*
 * Loads template bytes in the same order as LocalFirstLayoutLoader, but downloads through
 * downloadTemplateData with the whole data object. Before reading a local file it asks
 * TemplateResourceManager to check and unzip the template. An unzip that was attempted but gave no
 * template path is recorded in errorCode and errorMessage, which getErrorCode and error report in
 * place of the superclass values.
 */
package com.meituan.android.dynamiclayout.adapters.loader;

import android.text.TextUtils;

import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.controller.template.TemplateResourceManager;
import com.meituan.android.dynamiclayout.utils.DynamicFileUtils;
import com.meituan.android.dynamiclayout.utils.Logger2;

public final class ResourceTemplateLoader extends RetrofitLayoutLoader {

    /**
     * Empty until an unzip failure in loadLocalFile sets it; while empty, getErrorCode defers to
     * the superclass.
     */
    public String errorCode;
    public String errorMessage;

    /**
     * 按 sourceType 决定先读本地文件还是先下载模板，失败时再尝试另一种方式
     *
     * @param data 动态化数据
     * @return 模板
     */
    @Override
    public byte[] getBytes(final DynamicData data) {
        if (data == null) {
            return null;
        }
        byte[] template;
        if (TextUtils.equals(data.getSourceType(), "local-first")) {//local-first
            //本地优先
            template = loadLocalFile(data);
            if (template == null) {
                //请求网络
                template = downloadTemplateData(data);
            }
        } else {
            //request-first
            //网络优先
            template = downloadTemplateData(data);
            if (template == null) {
                template = loadLocalFile(data);
            }
        }
        return template;
    }

    /**
     * This loader's own code takes precedence whenever it is non-empty; an empty string counts as
     * unset.
     */
    @Override
    public String getErrorCode() {
        if (TextUtils.isEmpty(errorCode)) {
            return super.getErrorCode();
        }
        return errorCode;
    }

    @Override
    public String error() {
        if (TextUtils.isEmpty(errorMessage)) {
            return super.error();
        }
        return errorMessage;
    }

    //加载本地文件
    public final byte[] loadLocalFile(final DynamicData data) {
        String path = data.getLocalPath();
        if (TextUtils.isEmpty(path) || !androidx.compose.animation.d.c(path)) {
            Logger2.log("ResourceTemplateLoader", "load local file failed,file not exist， path: %s", path);
            return null;
        }
        byte[] template = null;

        // The tag passed to the unzip check distinguishes a call without JSON data from one that
        // already has it.
        String from = data.getJsonData() == null ? "preloadLocal" : "fallbackLocal";
        TemplateResourceManager.UnzipResult unzipResult = TemplateResourceManager.getInstance().checkAndUnzipTemplate(data, from);
        // When no unzip was attempted, or it produced a path, reading continues from the data's
        // local path, not from templatePath.
        if (unzipResult.attempted) {
            // 尝试过解压但没有得到模板路径，视为本地加载失败
            if (TextUtils.isEmpty(unzipResult.templatePath)) {
                Logger2.log("ResourceTemplateLoader", "loadFromLocal unzip res fail， path: %s", path);
                errorCode = "localUnzipFail";
                // The message matches the logged text, so error() returns exactly what was logged.
                errorMessage = Logger2.format("loadFromLocal unzip res fail， path: %s", path);
                return null;
            }
        }

        try {
            if (path.endsWith(".xml")) {
                //xml
                template = DynamicFileUtils.loadLocalXml(path);
            } else if (path.endsWith(".zip")) {
                //本地zip
                template = DynamicFileUtils.loadXmlFromZip(path);
            }
        } catch (Exception e) {
            Logger2.log("ResourceTemplateLoader", "load local file error, path: %s ,error msg: %s", path, e.getMessage());
        }
        // Null here also covers a path with neither suffix, which records no error code.
        return template;
    }

}

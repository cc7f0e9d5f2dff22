/*
 * Fetches a template by trying the local file and the network download in the order set by the
 * data's source type, falling back to the other when the first returns null. Local files are read
 * either as XML or as a zip holding XML, chosen by path suffix.
 */
package com.meituan.android.dynamiclayout.adapters.loader;

import android.text.TextUtils;

import com.meituan.android.dynamiclayout.api.DynamicData;
import com.meituan.android.dynamiclayout.utils.DynamicFileUtils;
import com.meituan.android.dynamiclayout.utils.Logger2;

// 按 sourceType 选择本地优先或网络优先加载模板数据
public final class LocalFirstLayoutLoader extends RetrofitLayoutLoader {


    @Override
    public byte[] getBytes(final DynamicData data) {
        if (data == null) {
            return null;
        }
        byte[] template = null;
        // Only the exact value "local-first" selects the local file first; any other value, null
        // included, downloads first.
        if (TextUtils.equals(data.getSourceType(), "local-first")) {//local-first
            //本地优先
            template = loadLocalFile(data);
            if (template == null) {
                //请求网络
                template = downloadTemplate(data.getTemplateUrl());
            }
        } else {
            //request-first
            //网络优先
            template = downloadTemplate(data.getTemplateUrl());
            if (template == null) {
                template = loadLocalFile(data);
            }
        }
        return template;
    }

    //加载本地文件
    public static byte[] loadLocalFile(final DynamicData data) {
        // Returns null when the path is empty, fails the check that is logged as a missing file,
        // has neither suffix, or throws while reading; read errors are logged, not rethrown.
        String path = data.getLocalPath();
        if (TextUtils.isEmpty(path) || !androidx.compose.animation.d.c(path)) {
            Logger2.log("LocalFirstLayoutLoader", "load local file failed,file not exist， path: %s", path);
            return null;
        }
        byte[] template = null;
        try {
            if (path.endsWith(".xml")) {
                //xml
                template = DynamicFileUtils.loadLocalXml(path);
            } else if (path.endsWith(".zip")) {
                //本地zip
                template = DynamicFileUtils.loadXmlFromZip(path);
            }
        } catch (Exception e) {
            Logger2.log("LocalFirstLayoutLoader", "load local file error, path: %s ,error msg: %s", path, e.getMessage());
        }
        return template;
    }
}

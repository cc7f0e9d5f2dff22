package com.meituan.msi.provider;

import android.text.TextUtils;
import android.webkit.URLUtil;

import com.meituan.msi.MsiContext;

import java.io.File;
import java.io.IOException;

public final class DefaultFilePathProvider implements FilePathProvider {

    @Override
    public final String getTempFilePath(String relative) {
        return "tmp_" + relative;
    }

    @Override
    public final String getUsrPath() {
        File usrPath = new File(filesDir(), "usr");
        if (!usrPath.exists() || !usrPath.isDirectory()) {
            usrPath.mkdirs();
        }
       return usrPath.getAbsolutePath() + File.separator;
    }

    @Override
    public final String getTempDirPath() {
        File cacheFilePath = new File(MsiContext.getContext().getCacheDir(), "msi");
        if (!cacheFilePath.exists() || !cacheFilePath.isDirectory()) {
            cacheFilePath.mkdirs();
        }
        return cacheFilePath.getAbsolutePath() + File.separator;
    }

    public final String getStorePath() {
        // getStoreDir is <files>/msi, so this yields <files>/msi/store/.
        File storePath = new File(getStoreDir() + File.separator + "store");
        if (!storePath.exists() || !storePath.isDirectory()) {
            storePath.mkdirs();
        }
        return storePath.getAbsolutePath() + File.separator;
    }
    
    @Override
    public final File getStoreDir() {
        File file = filesDir();
        if (!file.exists() || !file.isDirectory()) {
            file.mkdirs();
        }
        return file;
    }

    @Override
    public final String getMsiFileUrl(String name) {
        return "msifile://" + name;
    }

    @Override
    public final String resolvePath(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        if (URLUtil.isNetworkUrl(value)) {
            return value;
        }
        // Strips the five-character file: scheme, so file:/sdcard/a.png becomes /sdcard/a.png.
        if (value.startsWith("file:")) {
            return value.substring(5);
        }
        // msifile://store、msifile://tmp、msifile://store/a.png、msifile://temp/a.png
        if (value.startsWith("msifile://")) {
            String  filePath = value.substring(10);
            if (TextUtils.isEmpty(filePath)) {
                return null;
            }
            int separatorIndex = filePath.indexOf('/');
            String module = separatorIndex < 0 ? filePath : filePath.substring(0, separatorIndex);
            String relativePath = separatorIndex < 0 ? "" : filePath.substring(separatorIndex + 1);
            if (module.equals("store")) {
                return resolveInside(getStorePath(), relativePath);
            } else if (module.equals("usr")) {
                return resolveInside(getUsrPath(), relativePath);
            }
            else if (module.equals("temp")) {
                return resolveInside(getTempDirPath(), relativePath);
            } else if (filePath.startsWith("store_")) {
                return resolveInside(getStorePath(), filePath);
            } else if (filePath.startsWith("tmp_")) {
                return resolveInside(getTempDirPath(), filePath);
            }
            // Any other module name falls back to the temp directory and keeps its full path.
            return resolveInside(getTempDirPath(), filePath);
        }

        if (new File(value).isAbsolute()) {
            return value;
        }
        // A relative path with no scheme is rejected.
        return null;
    }

    /**
     * MSI's directory under the app's files directory.
     */
    private static File filesDir() {
        return new File(MsiContext.getContext().getFilesDir(), "msi");
    }

    private static String resolveInside(String baseDir, String relativePath) {
        try {
            File base = new File(baseDir).getCanonicalFile();
            File target = new File(base, relativePath).getCanonicalFile();
            if (target.equals(base) || target.getPath().startsWith(base.getPath() + File.separator)) {
                return baseDir + relativePath;
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }


}

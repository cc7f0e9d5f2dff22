/*
 * Gathers file helpers: closing, reading, deleting, listing, creating directories, loading an XML
 * payload from a plain file or a zip archive, saving a stream to disk and extracting a zip
 * archive. Deletes, directory creation, per-entry zip writes and whole-archive extraction each
 * allow up to four attempts, and a counter past three means failure. ensureDirectory is shared by
 * saveStreamToFile and unzipFile. unzipFileWithRetry drives unzipFile, which closes the ZipFile it
 * is given, so each retry opens a fresh one.
 */
package com.meituan.android.dynamiclayout.utils;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.sankuai.common.utils.IOUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import okio.BufferedSource;
import okio.Okio;

/**
 * 文件操作相关
 */
public final class DynamicFileUtils {

    private static final String TAG = "DynamicFileUtils";

    /**
     * Null is ignored and an IOException from close is swallowed; other exceptions still reach the
     * caller.
     */
    public static void closeQuietly(@Nullable Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                //ignore
            }
        }
    }


    /**
     * Reads line by line with the platform default charset and appends "\n" after every line, so
     * "\r\n" endings become "\n" and non-empty output always ends with a newline; closing the
     * reader also closes the given stream.
     */
    public static String readStreamToString(FileInputStream inputStream) throws IOException {
        BufferedReader bf = new BufferedReader(new InputStreamReader(inputStream));
        String line;
        StringBuilder builder = new StringBuilder();
        while ((line = bf.readLine()) != null) {
            builder.append(line);
            builder.append("\n");
        }
        bf.close();
        return builder.toString();
    }

    // 递归删除文件夹
    public static void deleteRecursively(File file) {
        // Null, missing or non-directory input is left alone, so a plain file passed here is not
        // deleted; subdirectories recurse and files go through deleteWithRetry, with failures only
        // logged.
        if (file != null && file.exists() && file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null && files.length > 0) {
                for (File child : files) {
                    if (child.isDirectory()) {
                        deleteRecursively(child);
                    } else if (!deleteWithRetry(child)) {
                        Logger2.warn(TAG, "删除文件失败 %s", child.getAbsolutePath());
                    }
                }
            }
            // The result is ignored; File.delete removes only an empty directory, so this does
            // nothing if any child could not be removed.
            file.delete();
        }
    }

    /**
     * 删除文件重试（重试上限：3）
     */
    public static boolean deleteWithRetry(File pathFile) {
        // 重试上限 3
        final int MAX_RETRY_COUNT = 3;

        // Each failed delete bumps retryCount and the loop runs while it is at most 3, giving up
        // to four attempts: success on the third try leaves 2 and returns true, while four
        // failures leave 4 and return false.
        int retryCount = 0;

        do {
            try {
                if (pathFile.delete()) {
                    // 删除成功，跳出循环
                    break;
                }
                retryCount++;
                Logger2.info(TAG, "deleteWithRetry | retryCount=%d", retryCount);
            } catch (Throwable th) {
                Logger2.error(TAG, "deleteWithRetry pathFile=%s fail msg=%s", th, pathFile.getPath(), th.getMessage());
                break;
            }
        } while (retryCount <= MAX_RETRY_COUNT);

        // 未超过重试上限即视为成功
        return retryCount <= MAX_RETRY_COUNT;
    }

    // 获取一个文件夹下的文件数量
    public static int getFileCount(String dirPath) {
        // Counts immediate entries, files and subdirectories alike, without recursion; a missing
        // path, a non-directory or a null listing gives 0.
        File dir = new File(dirPath);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            int count = files == null ? 0 : files.length;
            return count;
        }
        return 0;
    }

    /**
     * Returns bare names rather than paths and never null; an empty array stands for a missing
     * path, a non-directory or a failed listing.
     */
    public static String[] listFileNames(String dirPath) {
        File dir = new File(dirPath);
        if (dir.exists() && dir.isDirectory()) {
            String[] files = dir.list();
            return files == null ? new String[]{} : files;
        }
        return new String[]{};
    }

    // 判断目录是否存在，不存在则创建
    public static boolean ensureDirectory(File mediaStorageDir, String tag) {
        // An existing path returns true at once, even if it is a file. Otherwise mkdirs is called
        // until it succeeds or fails four times; the fourth failure pushes retryCount to 4, past
        // the limit, and the result is false. The tag only labels the warning.
        boolean state = true;
        if (!mediaStorageDir.exists()) {
            int MAX_RETRY_COUNT = 3;
            int retryCount = 0;
            while (!mediaStorageDir.mkdirs()) {
                //另外需要处理失败的情况，失败了重试试试，返回失败结果。
                retryCount++;
                if (retryCount > MAX_RETRY_COUNT) {
                    break;
                }
            }
            if (retryCount > MAX_RETRY_COUNT) {
                state = false;
            }
        }
        if (!state) {
            Logger2.warn(TAG, "创建目录失败 %s", tag);
        }
        return state;
    }


    // 读取文件内容
    public static String readFileToString(File file) {
        // Returns null when the file is missing or reading throws; the stream is closed here in
        // every case.
        if (!file.exists()) {
            return null;
        }
        FileInputStream inputStream = null;
        String s = null;
        try {
            inputStream = new FileInputStream(file);
            s = readStreamToString(inputStream);
        } catch (IOException e) {
            Logger2.error(TAG, "读取文件失败 | path = " + file.getAbsoluteFile() + " | errorMsg = " + e.getMessage(), e);
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    //ignore
                }
            }
        }
        return s;
    }

    @Nullable
    public static byte[] loadLocalXml(String path) throws IOException {
        // Reads the whole file into memory; a missing or unreadable file throws IOException to the
        // caller, and a zero-length file returns null rather than an empty array.
        File file = new File(path);
        BufferedSource bufferedSource = Okio.buffer(Okio.source(file));
        byte[] byteData = bufferedSource.readByteArray();
        if (byteData.length > 0) {
            Logger2.debug(TAG, "load local xml file success, path: %s", path);
            return byteData;
        }

        Logger2.warn(TAG, "load local xml file failed, path: %s", path);
        return null;
    }

    @Nullable
    public static byte[] loadXmlFromZip(String path) {
        // Two readers run over the same archive. The streaming pass walks entries in stored order
        // and stops at the first .xml entry with content, moving past empty ones. If it finds
        // nothing or throws, the ZipFile pass reads the central directory and takes only the first
        // non-directory .xml entry, giving null if that entry is empty.
        byte[] data = null;

        // 获取模板压缩文件
        BufferedSource bufferedSource;
        try {
            // 1: Try ZipInputStream
            bufferedSource = Okio.buffer(Okio.source(new File(path)));
            ZipEntry entry;
            try (ZipInputStream zipInputStream = new ZipInputStream(bufferedSource.inputStream())) {
                for (; (entry = zipInputStream.getNextEntry()) != null; ) {
                    if (entry.getName().endsWith(".xml")) {
                        // 解析出 xml 文件
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        // Copying from a ZipInputStream stops at the end of the current entry, so
                        // data holds only this entry's bytes.
                        IOUtils.copy(zipInputStream, byteArrayOutputStream);
                        data = byteArrayOutputStream.toByteArray();
                        if (data != null && data.length > 0) {
                            Logger2.debug(TAG, "load zip file success, path: %s, entry: %s", path, entry.getName());
                            break;
                        }
                    }
                }
            }
        } catch (Exception e) {
            Logger2.error(TAG, "load zip file error, path: %s ,error msg: %s", e, path, e.getMessage());

            data = null;
        }

        if (data == null || data.length <= 0) {
            // An empty array left by the first pass becomes null, so an empty entry is never
            // returned as the result.
            data = null;
            // 2: Try ZipFile
            try {
                ZipFile zipFile = new ZipFile(new File(path));
                Enumeration<? extends ZipEntry> e = zipFile.entries();
                for (ZipEntry ze; e.hasMoreElements(); ) {
                    ze = e.nextElement();

                    if (ze == null || ze.isDirectory()) {
                        continue;
                    }

                    if (ze.getName().endsWith(".xml")) {
                        // 解析出 xml 文件
                        InputStream inputStream = zipFile.getInputStream(ze);
                        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                        IOUtils.copy(inputStream, byteArrayOutputStream);
                        byte[] bytes = byteArrayOutputStream.toByteArray();
                        IOUtils.close(inputStream);
                        if (bytes != null && bytes.length > 0) {
                            data = bytes;
                            Logger2.debug(TAG, "load zip file success, path: %s, entry: %s", path, ze.getName());
                        }
                        // 只读取第一个 xml 条目
                        break;
                    }
                }

            } catch (Throwable t) {
                data = null;
                Logger2.error(TAG, "load zip file error, path: %s ,error msg: %s", t, path, t.getMessage());
            }

        }

        if (data == null || data.length <= 0) {
            Logger2.warn(TAG, "load zip file failed, path: %s", path);
        }

        return data;
    }

    /**
     * Copies in 4096-byte chunks after creating missing parent directories, then flushes and syncs
     * before checking length. A totalLength of 0 or less skips the check; otherwise an expected
     * 10000 with 8192 bytes copied returns false, and the partial file remains. Both streams,
     * including the caller's inputStream, are closed in finally, even on the early return.
     */
    public static boolean saveStreamToFile(long totalLength, InputStream inputStream, String path) {
        boolean success = true;
        FileOutputStream outputStream = null;
        try {
            File pathFile = new File(path);
            // A path with no parent gives null here; the exception that follows is caught below
            // and the method returns false.
            File zipParentPath = pathFile.getParentFile();
            // 检查zip文件path, path目录，允许3次不成功
            if (!zipParentPath.exists()) {
                // 创建目录，允许3次不成功
                if (!DynamicFileUtils.ensureDirectory(
                        zipParentPath, "zip path create fail:" + zipParentPath.getPath())) {
                    return false;
                }
            }
            outputStream = new FileOutputStream(pathFile);
            int len;
            long current = 0;
            byte[] buff = new byte[4096];
            while ((len = inputStream.read(buff)) != -1) {
                outputStream.write(buff, 0, len);
                current += len;
            }
            outputStream.flush();
            outputStream.getFD().sync();
            if (totalLength <= 0 || current == totalLength) {
                success = true;
            } else {
                Logger2.warn(TAG, "filePath=%s 文件流保存到文件，长度不相等", path);
                success = false;
            }
        } catch (Exception e) {
            Logger2.error(TAG, "save2File filePath=%s errMsg=%s", e, path, e.getMessage());
            success = false;
        } finally {
            DynamicFileUtils.closeQuietly(inputStream);
            DynamicFileUtils.closeQuietly(outputStream);
        }
        return success;
    }

    //解压文件
    public static boolean unzipFile(ZipFile zipFile, String toPath, String tag) throws IOException {
        // A null or empty toPath is reported and returns false before any entry is read.
        if (TextUtils.isEmpty(toPath)) {
            Logger2.reportError(TAG, "unzipFile | 解压参数错误");
            return false;
        }

        // 检查目标目录是否存在（根路径），不存在则创建，并返回检查结果
        File toFile = new File(toPath);
        if (!ensureDirectory(toFile, "Bundle Unzip Dir | " + tag)) {
            Logger2.reportError(TAG, "unzipFile | 解压目录准备失败");
            return false;
        }

        // Each entry's resolved path is compared with this canonical root, and entries that would
        // land outside toPath are skipped rather than extracted.
        String canonicalPath = toFile.getCanonicalPath();

        boolean success = true;

        Enumeration<? extends ZipEntry> entryEnumeration = zipFile.entries();
        // 依次处理压缩文件每个条目
        while (entryEnumeration.hasMoreElements()) {
            ZipEntry entry = entryEnumeration.nextElement();
            if (entry == null) {
                continue;
            }
            // Entries with empty names or containing "../" are skipped and do not fail the
            // extraction.
            String name = entry.getName();
            // Ignore parent
            if (TextUtils.isEmpty(name) || name.contains("../")) {
                // skip invalid entry
                continue;
            }

            File file = new File(toPath, name);
            if (!file.getCanonicalPath().startsWith(canonicalPath)) {
                continue;
            }

            // 确保父级目录存在，没有则创建父级目录
            File parentFile = file.getParentFile();
            if (!parentFile.exists()) {
                // The mkdirs result is ignored; if the parent is still missing, createNewFile
                // below throws and that attempt counts as failed.
                parentFile.mkdirs();
            }
            // 条目为目录则进行检查目录是否存在，不存在则创建
            if (entry.isDirectory()) {
                // A directory that cannot be created stops the whole extraction with false;
                // entries already written stay on disk.
                if (!ensureDirectory(file, "template item Dir | " + tag + " | " + name)) {
                    success = false;
                    break;
                }
            } else {
                // 解压生成文件
                String filePath = toPath + File.separator + name;
                String fileTempPath = filePath;
                // ensureTimes runs 0 to 3 and a verified write breaks out early, so 4 after the
                // loop means all four attempts failed. Each attempt rewrites the whole entry, and
                // success means the bytes copied match the file's length on disk, e.g. 5120 copied
                // against a 5120-byte file.
                int ensureTimes = 0;
                do {
                    File tempFile = new File(fileTempPath);
                    boolean fileReady;
                    try {
                        // An existing file is reused and truncated by the output stream; an
                        // IOException from createNewFile makes this attempt fail.
                        fileReady = tempFile.exists() || tempFile.createNewFile();
                    } catch (IOException e) {
                        fileReady = false;
                    }
                    if (fileReady) {
                        InputStream is = null;
                        FileOutputStream fileOutputStream = null;
                        try {
                            is = zipFile.getInputStream(entry);
                            fileOutputStream = new FileOutputStream(tempFile);
                            int len;
                            long current = 0;
                            byte[] buff = new byte[4096];
                            while ((len = is.read(buff)) != -1) {
                                fileOutputStream.write(buff, 0, len);
                                current += len;
                            }
                            fileOutputStream.flush();
                            fileOutputStream.getFD().sync();              //                   fileOutputStream.flush() 和 fileOutputStream.getFD().sync() 就是为了确保文件的可靠性，保证发生断电的情况文件已经写入。
                            if (current == tempFile.length()) {         //  File大小    File.length
                                break;
                            } else {
                                Logger2.warn(TAG, "%s! File was not written entirely... Try again...", name);
                            }
                        } catch (IOException e) {
                            Logger2.error(TAG, " unzip exception=%s", e, e.getMessage());
                        } finally {
                            DynamicFileUtils.closeQuietly(is);
                            DynamicFileUtils.closeQuietly(fileOutputStream);
                        }
                    }
                    ensureTimes++;
                } while (ensureTimes <= 3);

                // 多次重试后仍然解压失败，则判定为解压失败
                if (ensureTimes > 3) {
                    success = false;
                    break;
                }
            }
        }
        // Closes the caller's archive on normal return, so it cannot be read again afterwards.
        try {
            zipFile.close();
        } catch (Exception ignore) {
        }
        return success;
    }


    // 解压文件进行重试
    public static boolean unzipFileWithRetry(File zipFilePath, String unzipDirPath, String tag) {
        // Up to four attempts, each opening a fresh ZipFile. Any Throwable, such as an archive
        // that fails to open, ends the retries and returns false. Files from a failed attempt are
        // not removed, so later attempts write over them.
        int MAX_RETRY_COUNT = 3;
        int retryCount = 0;

        boolean unzipSuccess = false;
        ZipFile zipFile = null;
        try {
            do {
                if (zipFile != null) {
                    zipFile.close();
                }
                zipFile = new ZipFile(zipFilePath);
                if (unzipFile(zipFile, unzipDirPath, tag)) {
                    // 解压成功，跳出循环
                    unzipSuccess = true;
                    break;
                } else {
                    retryCount++;
                    Logger2.info(TAG, "unzipFileWithRetry | retryCount=%d", retryCount);
                }
            } while (retryCount <= MAX_RETRY_COUNT);
        } catch (Throwable th) {
            Logger2.error(TAG, "unzipFileWithRetry | %s | %s", th, zipFilePath.getPath(), th.getMessage());
        } finally {
            try {
                if (zipFile != null) {
                    zipFile.close();
                }
            } catch (Exception ignore) {
            }
        }
        return unzipSuccess;
    }


}

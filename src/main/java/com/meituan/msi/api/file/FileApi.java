/*
 * Implements the file system manager on device files: each call resolves its MSI paths through the
 * container's FilePathProvider with file(), does the work with java.io or java.nio, and replies
 * with success or with an error built by fail(). file() refuses any path the provider can't
 * resolve or resolves to a network URL; existing() further requires a regular file. Failures are
 * thrown as exceptions inside each call and caught in one place, so the error code depends only on
 * whether the exception is a FileNotFoundException.
 */
package com.meituan.msi.api.file;

import android.util.Base64;
import android.webkit.URLUtil;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.bean.EmptyResponse;
import com.meituan.msi.provider.FilePathProvider;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.nio.file.StandardOpenOption;

/**
 * The file system manager: reads, writes and lists the files of the container's file space,
 * which it names by MSI paths (msifile://usr/..., msifile://store/..., msifile://temp/...).
 */
public class FileApi implements IMsiApi {

    @MsiApiMethod(name = "access", request = FileParam.class)
    public void access(FileParam param, ApiCallback callback) {
        try {
            // exists() is true for both files and directories, so access succeeds for either.
            if (!file(callback, param.path).exists()) {
                throw new FileNotFoundException("no such file or directory " + param.path);
            }
            callback.onSuccess(EmptyResponse.INSTANCE);
        } catch (IOException e) {
            fail(callback, "access", e);
        }
    }

    @MsiApiMethod(name = "mkdir", request = FileParam.class)
    public void mkdir(FileParam param, ApiCallback callback) {
        try {
            File dir = file(callback, param.dirPath);
            // An existing file or directory fails with a plain IOException, so it gets the general
            // code, not the not-found one.
            if (dir.exists()) {
                throw new IOException("file already exists " + param.dirPath);
            }
            // mkdir() fails when the parent is missing and recursive is false; mkdirs() creates
            // the parents too. Either false result is reported as not found.
            if (!(param.recursive ? dir.mkdirs() : dir.mkdir())) {
                throw new FileNotFoundException("no such file or directory " + param.dirPath);
            }
            callback.onSuccess(EmptyResponse.INSTANCE);
        } catch (IOException e) {
            fail(callback, "mkdir", e);
        }
    }

    @MsiApiMethod(name = "rmdir", request = FileParam.class)
    public void rmdir(FileParam param, ApiCallback callback) {
        try {
            File dir = file(callback, param.dirPath);
            if (!dir.isDirectory()) {
                throw new FileNotFoundException("no such directory " + param.dirPath);
            }
            String[] children = dir.list();
            // Without recursive only an empty directory is removed; with it, delete() removes the
            // whole tree.
            if (!param.recursive && children != null && children.length > 0) {
                throw new IOException("directory not empty " + param.dirPath);
            }
            delete(dir);
            callback.onSuccess(EmptyResponse.INSTANCE);
        } catch (IOException e) {
            fail(callback, "rmdir", e);
        }
    }

    @MsiApiMethod(name = "readdir", request = FileParam.class, response = FileResponse.class)
    public void readdir(FileParam param, ApiCallback callback) {
        try {
            // list() returns null both when the path isn't a directory and on an I/O error; the
            // names it returns are bare entry names, not paths.
            String[] names = file(callback, param.dirPath).list();
            if (names == null) {
                throw new FileNotFoundException("no such directory " + param.dirPath);
            }
            FileResponse response = new FileResponse();
            response.files = names;
            callback.onSuccess(response);
        } catch (IOException e) {
            fail(callback, "readdir", e);
        }
    }

    @MsiApiMethod(name = "readFile", request = FileParam.class, response = FileResponse.class)
    public void readFile(FileParam param, ApiCallback callback) {
        try {
            // The whole file is read into memory before it is encoded.
            byte[] bytes = Files.readAllBytes(existing(callback, param.filePath).toPath());
            FileResponse response = new FileResponse();
            // NO_WRAP keeps the Base64 text on one line; any encoding other than "base64" decodes
            // the bytes as UTF-8.
            response.data = isBase64(param) ? Base64.encodeToString(bytes, Base64.NO_WRAP)
                    : new String(bytes, StandardCharsets.UTF_8);
            callback.onSuccess(response);
        } catch (IOException e) {
            fail(callback, "readFile", e);
        }
    }

    @MsiApiMethod(name = "writeFile", request = FileParam.class)
    public void writeFile(FileParam param, ApiCallback callback) {
        write(param, callback, "writeFile", StandardOpenOption.TRUNCATE_EXISTING);
    }

    @MsiApiMethod(name = "appendFile", request = FileParam.class)
    public void appendFile(FileParam param, ApiCallback callback) {
        write(param, callback, "appendFile", StandardOpenOption.APPEND);
    }

    @MsiApiMethod(name = "unlink", request = FileParam.class)
    public void unlink(FileParam param, ApiCallback callback) {
        try {
            File file = existing(callback, param.filePath);
            // existing() admits only regular files, so a directory path has already failed as not
            // found before this delete.
            if (!file.delete()) {
                throw new IOException("permission denied " + param.filePath);
            }
            callback.onSuccess(EmptyResponse.INSTANCE);
        } catch (IOException e) {
            fail(callback, "unlink", e);
        }
    }

    @MsiApiMethod(name = "rename", request = FileParam.class)
    public void rename(FileParam param, ApiCallback callback) {
        try {
            File from = file(callback, param.oldPath);
            if (!from.exists()) {
                throw new FileNotFoundException("no such file or directory " + param.oldPath);
            }
            // REPLACE_EXISTING overwrites a target file; a missing target parent makes nio throw
            // NoSuchFileException, which is not a FileNotFoundException and so gets the general
            // code.
            Files.move(from.toPath(), file(callback, param.newPath).toPath(), StandardCopyOption.REPLACE_EXISTING);
            callback.onSuccess(EmptyResponse.INSTANCE);
        } catch (IOException e) {
            fail(callback, "rename", e);
        }
    }

    @MsiApiMethod(name = "copyFile", request = FileParam.class)
    public void copyFile(FileParam param, ApiCallback callback) {
        try {
            // The source must be a regular file; the destination is created or overwritten.
            Files.copy(existing(callback, param.srcPath).toPath(), file(callback, param.destPath).toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
            callback.onSuccess(EmptyResponse.INSTANCE);
        } catch (IOException e) {
            fail(callback, "copyFile", e);
        }
    }

    private void write(FileParam param, ApiCallback callback, String name, StandardOpenOption mode) {
        try {
            File file = file(callback, param.filePath);
            // appendFile needs an existing regular file, while for writeFile CREATE makes a new
            // file and TRUNCATE_EXISTING empties an old one first.
            if (mode == StandardOpenOption.APPEND && !file.isFile()) {
                throw new FileNotFoundException("no such file " + param.filePath);
            }
            String data = param.data == null ? "" : param.data;
            // A null data writes zero bytes. Invalid Base64 makes Base64.decode throw
            // IllegalArgumentException, which is caught below together with the I/O errors.
            byte[] bytes = isBase64(param) ? Base64.decode(data, Base64.DEFAULT) : data.getBytes(StandardCharsets.UTF_8);
            Files.write(file.toPath(), bytes, StandardOpenOption.CREATE, StandardOpenOption.WRITE, mode);
            callback.onSuccess(EmptyResponse.INSTANCE);
        } catch (IOException | IllegalArgumentException e) {
            fail(callback, name, e);
        }
    }

    /**
     * The device file that an MSI path names; a link or a path outside the container's file space
     * is refused.
     */
    static File file(ApiCallback callback, String path) throws IOException {
        FilePathProvider files = callback.getFileProvider();
        String resolved = files == null || path == null ? null : files.resolvePath(path);
        // A provider may resolve to an http or https URL; that is no device file, so it counts as
        // an invalid path.
        if (resolved == null || URLUtil.isNetworkUrl(resolved)) {
            throw new FileNotFoundException("invalid path " + path);
        }
        return new File(resolved);
    }

    private static File existing(ApiCallback callback, String path) throws IOException {
        File file = file(callback, path);
        if (!file.isFile()) {
            throw new FileNotFoundException("no such file " + path);
        }
        return file;
    }

    private static boolean isBase64(FileParam param) {
        return "base64".equals(param.encoding);
    }

    /**
     * Depth first: File.delete removes only empty directories, so children go before their parent.
     * A failure stops the walk, and whatever was removed before it stays removed.
     */
    private static void delete(File file) throws IOException {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        if (!file.delete()) {
            throw new IOException("permission denied " + file.getName());
        }
    }

    private static void fail(ApiCallback callback, String name, Exception e) {
        // Message example: a missing file in readFile gives "readFile:fail no such file " plus the
        // path, with the not-found code.
        callback.onError(name + ":fail " + e.getMessage(), ApiErrors.of(e instanceof FileNotFoundException ? 20007 : 20009));
    }
}

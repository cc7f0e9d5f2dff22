/*
 * Resolves the request's path, checks that it names a regular file, and replies with its length
 * and a lowercase hex digest computed by streaming the file through MessageDigest.
 */
package com.meituan.msi.api.file;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.provider.FilePathProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The default getFileInfo: the size and digest of a file the container names by its MSI path.
 */
public class FileHash implements IMsiApi {

    @MsiApiMethod(name = "getFileInfo", request = GetFileInfoParam.class, response = GetFileInfoResponse.class)
    public void getFileInfo(GetFileInfoParam param, ApiCallback callback) {
        FilePathProvider files = callback.getFileProvider();
        // Without a provider the path is used as given; with one, a null resolution falls through
        // to the not-found error.
        String path = files == null ? param.filePath : files.resolvePath(param.filePath);
        File file = path == null ? null : new File(path);
        if (file == null || !file.isFile()) {
            callback.onError("file not found: " + param.filePath, ApiErrors.of(20007));
            return;
        }
        // Only "sha1" selects SHA-1; any other value, including the default "md5", computes MD5.
        String algorithm = "sha1".equals(param.digestAlgorithm) ? "SHA-1" : "MD5";
        try {
            GetFileInfoResponse response = new GetFileInfoResponse();
            response.size = file.length();
            response.digest = digest(file, algorithm);
            callback.onSuccess(response);
        } catch (IOException | NoSuchAlgorithmException e) {
            callback.onError("getFileInfo failed: " + e.getMessage(), ApiErrors.of(20009));
        }
    }

    static String digest(File file, String algorithm) throws IOException, NoSuchAlgorithmException {
        MessageDigest md = MessageDigest.getInstance(algorithm);
        byte[] buffer = new byte[8192];
        try (InputStream in = new FileInputStream(file)) {
            int n;
            // read fills at most 8192 bytes per pass and returns -1 at end of file; only the n
            // bytes actually read go into the digest.
            while ((n = in.read(buffer)) != -1) {
                md.update(buffer, 0, n);
            }
        }
        StringBuilder hex = new StringBuilder();
        for (byte b : md.digest()) {
            // b & 0xff turns the signed byte into 0 to 255, so %02x prints two digits: byte -1
            // gives "ff" and byte 10 gives "0a". MD5 thus yields 32 characters and SHA-1 40.
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}

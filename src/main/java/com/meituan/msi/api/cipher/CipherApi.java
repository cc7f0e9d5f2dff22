/*
 * Exposes decrypt, encrypt and encryptFile to the bridge. decrypt and encrypt map a numeric type
 * to an AES or RSA routine in CipherUtil, and encrypt also accepts the TTE types 3 and 4. Each
 * routine gets an o object built from the API callback, so results and errors come back through
 * CipherUtil rather than from here. encryptFile works on a whole file: it resolves the path,
 * checks the type and keys, reads the file into memory, encrypts it with MTGuard.encryptAppMode,
 * writes the result into the provider's temp directory and returns its msi file URL.
 */
package com.meituan.msi.api.cipher;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.android.bindingx.core.internal.o;
import com.meituan.android.common.mtguard.MTGuard;
import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.provider.FilePathProvider;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class CipherApi implements IMsiApi {

    @MsiApiMethod(name = "decrypt", request = DecryptParam.class, response = String.class)
    public void decrypt(DecryptParam param, ApiCallback apiCallback) {
        // decryptType 0 and 1 select AES with the ECB and CBC transformations and 2 selects RSA;
        // any other value fails with code 29999 without reaching CipherUtil.
        switch (param.decryptType) {
            // RSA
            case 2:
                CipherUtil.rsaDecrypt(param.decryptStr, param.decryptKey, new o(apiCallback));
                break;
            // AES ECB
            case 0:
                // The iv is passed for ECB as well, but CipherUtil.aesCrypt only uses it when the
                // transformation is not the exact ECB string.
                CipherUtil.aesDecrypt(
                        param.decryptStr,
                        param.decryptKey,
                        param.iv,
                        "AES/ECB/PKCS5Padding",
                        new o(apiCallback));
                break;
            // AES CBC
            case 1:
                CipherUtil.aesDecrypt(
                        param.decryptStr,
                        param.decryptKey,
                        param.iv,
                        "AES/CBC/PKCS7Padding",
                        new o(apiCallback));
                break;
            default:
                apiCallback.onFail("不支持的decryptType : " + param.decryptType, ApiErrors.of(29999));
                break;
        }
    }

    @MsiApiMethod(name = "encrypt", request = EncryptParam.class, response = String.class)
    public void encrypt(EncryptParam param, ApiCallback apiCallback) {
        byte[] encryptBytes;
        // A format of "base64" in any letter case makes the input be Base64-decoded first, so
        // "aGk=" becomes the two bytes of "hi". An empty or other format uses the string's UTF-8
        // bytes as they are.
        if (!TextUtils.isEmpty(param.encryptStrFormat)
                && "base64".equalsIgnoreCase(param.encryptStrFormat)) {
            encryptBytes = Base64.decode(param.encryptStr, Base64.DEFAULT);
        } else {
            encryptBytes = param.encryptStr.getBytes(StandardCharsets.UTF_8);
        }
        switch (param.encryptType) {
            // RSA
            case 2:
                CipherUtil.rsaEncrypt(encryptBytes, param.encryptKey, new o(apiCallback));
                break;
            // AES ECB
            case 0:
                CipherUtil.aesEncrypt(
                        encryptBytes,
                        param.encryptKey,
                        param.iv,
                        "AES/ECB/PKCS5Padding",
                        new o(apiCallback));
                break;
            // AES CBC
            case 1:
                CipherUtil.aesEncrypt(
                        encryptBytes,
                        param.encryptKey,
                        param.iv,
                        "AES/CBC/PKCS7Padding",
                        new o(apiCallback));
                break;
            // TTE FIPS / TTE SM
            case 3:
            // Types 3 and 4 share one branch; CipherUtil.tteEncrypt picks the FIPS or SM suite
            // from the type value and uses biz to choose a cached TTE instance.
            case 4:
                String biz = param.biz;
                CipherUtil.encryptWithTte(param.encryptType, new o(apiCallback), biz, encryptBytes);
                break;
            default:
                // Unknown encrypt types fail here with code 20001, while unknown decrypt types use
                // 29999.
                apiCallback.onFail("不支持的decryptType : " + param.encryptType, ApiErrors.of(20001));
                break;
        }
    }

    @MsiApiMethod(
            name = "encryptFile",
            request = EncryptFileParam.class,
            response = EncryptFileResponse.class)
    public void encryptFile(EncryptFileParam param, ApiCallback apiCallback) {
        String originPath = param.path;

        FilePathProvider filePathProvider = apiCallback.getFileProvider();

        // resolvePath turns the caller's path into a local file path; an empty result ends the
        // call with 400 and 20007 before anything is read.
        String realPath = filePathProvider.resolvePath(originPath);

        if (TextUtils.isEmpty(realPath)) {
            apiCallback.onError(400, "real path is not exist", ApiErrors.of(20007));
            return;
        }

        String type = param.encryptType;

        // An empty encryptType is accepted as GCM; any non-empty value other than exactly "GCM" is
        // rejected with 20006.
        if (!TextUtils.isEmpty(type) && !type.equals("GCM")) {
            apiCallback.onError(400, "encryptType is not support", ApiErrors.of(20006));
            return;
        }

        File file = new File(realPath);

        if (!file.exists()) {
            apiCallback.onError(400, "file is not exist", ApiErrors.of(20008));
            return;
        }

        byte[] dkByte = new byte[0];

        byte[] edkByte = new byte[0];

        EncryptFileParam.EncryptConfig config = param.encryptConfig;

        String format = config.format;

        // Only an empty format or "base64" leads to the keys being decoded; each key is
        // Base64-decoded, and an empty key string becomes null.
        if (!TextUtils.isEmpty(format) && !format.equals("base64")) {
            apiCallback.onError(400, "format error", ApiErrors.of(20003));
        } else {
            String dk = config.dk;
            if (TextUtils.isEmpty(dk)) {
                dkByte = null;
            } else {
                dkByte = Base64.decode(dk, Base64.DEFAULT);
            }

            String edk = config.edk;
            if (TextUtils.isEmpty(edk)) {
                edkByte = null;
            } else {
                edkByte = Base64.decode(edk, Base64.DEFAULT);
            }
        }

        // Both keys must decode to at least one byte; otherwise the call ends with 20005 before
        // the file is opened.
        if (edkByte == null
                || edkByte.length == 0
                || dkByte == null
                || dkByte.length == 0) {
            apiCallback.onError(400, "dk or edk is invalid", ApiErrors.of(20005));
            return;
        }

        ByteArrayOutputStream baos = null;
        FileOutputStream fos = null;
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            // The file is read completely into memory in 1024-byte chunks, so the whole plaintext
            // and the whole ciphertext are held at once.
            byte[] buffer = new byte[1024];
            baos = new ByteArrayOutputStream();
            int len;
            // 从文件中读取数据,然后写入到ByteArrayOutputStream缓存中
            while (((len = fis.read(buffer)) != -1)) {
                baos.write(buffer, 0, len);
            }
            byte[] bytes = baos.toByteArray();
            // A null or empty result from MTGuard is reported as 20002, and no output file is
            // created.
            byte[] encrypt = MTGuard.encryptAppMode(bytes, edkByte, dkByte);
            if (encrypt == null || encrypt.length == 0) {
                apiCallback.onError(400, "encrypt file error", ApiErrors.of(20002));
                return;
            }

            // The output name defaults to the source file's own name, so /data/a/report.pdf gives
            // report.pdf.
            String tempFileName = TextUtils.isEmpty(param.outputFileName) ? new File(realPath).getName() : param.outputFileName;

            String outputTempPath = filePathProvider.getTempFilePath(tempFileName);
            String tempDirPath = apiCallback.getFileProvider().getTempDirPath();
            // tempFile joins the temp directory with the path from getTempFilePath. isInsideDir
            // then rejects any result that resolves outside that directory, such as a name
            // containing "../", with 20007 before a file is opened for writing.
            File tempFile = new File(tempDirPath, outputTempPath);
            if (!isInsideDir(new File(tempDirPath, "."), tempFile)) {
                apiCallback.onError(400, "outputFileName is invalid", ApiErrors.of(20007));
                return;
            }
            fos = new FileOutputStream(tempFile.getAbsolutePath());

            fos.write(encrypt);
            EncryptFileResponse encryptFileResponse = new EncryptFileResponse();
            // The response carries the msi file URL of the temp path, not the local file path.
            encryptFileResponse.path = filePathProvider.getMsiFileUrl(outputTempPath);
            apiCallback.onSuccess(encryptFileResponse);
        } catch (Exception e) {
            apiCallback.onError(500, "encryptFile error :" + e.getMessage(), ApiErrors.of(20009));
        } finally {
            // Each stream that was opened is closed here, whether encryption succeeded or not; the
            // null checks cover failures that happen before a stream is created.
            try {
                if(fis!=null){
                    fis.close();
                }
                if(fos!=null){
                    fos.close();
                }
                if(baos!=null){
                    baos.close();
                }
            } catch (IOException ioException) {
                apiCallback.onError(500, "encryptFile stream close error:" + ioException.getMessage(), ApiErrors.of(20012));
            }
        }
    }

    /**
     * Canonical paths resolve ".", ".." and symbolic links, so the check compares real locations.
     * The appended separator keeps a sibling such as /tmp/msi-other from matching the directory
     * /tmp/msi.
     */
    private static boolean isInsideDir(File dir, File file) throws IOException {
        String dirPath = dir.getCanonicalPath();
        String filePath = file.getCanonicalPath();
        String prefix = dirPath.endsWith(File.separator) ? dirPath : dirPath + File.separator;
        return filePath.startsWith(prefix);
    }
}

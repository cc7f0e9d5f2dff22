package com.meituan.msi.api.convert;

import com.meituan.msi.annotations.MsiApiMethod;
import com.meituan.msi.api.ApiErrors;
import com.meituan.msi.api.IMsiApi;
import com.meituan.msi.bean.ApiCallback;
import com.meituan.msi.provider.FilePathProvider;

/**
 * Turns a path of the container's file space into the file's path on the device, through the
 * container's file provider.
 */
public class PathConvertApi implements IMsiApi {

    @MsiApiMethod(name = "convertToLocalPath", request = PathConvertParam.class, response = PathConvertResponse.class)
    public void convertToLocalPath(PathConvertParam param, ApiCallback callback) {
        FilePathProvider files = callback.getFileProvider();
        String localPath = files == null ? null : files.resolvePath(param.path);
        if (localPath == null) {
            callback.onError("not a path of this container: " + param.path, ApiErrors.invalidArgument(29999));
            return;
        }
        PathConvertResponse response = new PathConvertResponse();
        response.localPath = localPath;
        callback.onSuccess(response);
    }
}

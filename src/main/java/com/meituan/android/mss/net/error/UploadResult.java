package com.meituan.android.mss.net.error;

/**
 * Why an upload failed: on the client (the request never got an answer) or on the service.
 * One of the two is set.
 */
public final class UploadResult {
    public final ClientException clientException;
    public final ServiceException serverError;

    public UploadResult(ClientException clientException, ServiceException serverError) {
        this.clientException = clientException;
        this.serverError = serverError;
    }

    @Override
    public String toString() {
        return "UploadResult{clientException=" + clientException + ", serverError=" + serverError + "}";
    }
}

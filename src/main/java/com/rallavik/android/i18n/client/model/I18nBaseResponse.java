package com.rallavik.android.i18n.client.model;

/**
 * The envelope of the i18n service's answers: a code (0 for success), a message and the data.
 */
public class I18nBaseResponse<T> {
    public int code;
    public String msg;
    public T data;

    public I18nBaseResponse(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return code == 0;
    }
}

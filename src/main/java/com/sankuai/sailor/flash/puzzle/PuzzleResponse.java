/*
 * Top-level page response, split into header, body, float and footer modules. The transient
 * status, not the server code, decides which of isSuccess, isError or isLoading holds.
 */
package com.sankuai.sailor.flash.puzzle;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.sankuai.sailor.homepage.k3.utils.I18nStrings;

@Keep
public class PuzzleResponse {

    public static final int STATUS_SUCCESS = 0;
    public static final int STATUS_ERROR = 1;
    public static final int STATUS_LOADING = 2;
    public int code;
    public String msg;

    @SerializedName("page_data")
    public PageData pageData;

    @SerializedName("module_header")
    public ModuleWrapper moduleHeader;

    @SerializedName("module_body")
    public ModuleWrapper moduleBody;

    @SerializedName("module_float")
    public ModuleWrapper moduleFloat;

    @SerializedName("module_footer")
    public ModuleWrapper moduleFooter;
    /**
     * Transient, so Gson never sets it. A response built through the no-argument constructor, as
     * Gson builds it, starts as success whatever code says.
     */
    public transient int status = STATUS_SUCCESS;

    public static PuzzleResponse error(int code, String msg) {
        PuzzleResponse ret = new PuzzleResponse();
        ret.code = code;
        ret.msg = msg;
        ret.status = STATUS_ERROR;
        return ret;
    }

    public static PuzzleResponse error() {
        return error(-1, I18nStrings.getDefaultErrorMessage());
    }

    /**
     * Leaves code, msg and every module at their defaults; only status marks the response as
     * loading.
     */
    public static PuzzleResponse loading() {
        PuzzleResponse ret = new PuzzleResponse();
        ret.status = STATUS_LOADING;
        return ret;
    }

    public boolean isError() {
        return status == STATUS_ERROR;
    }

    public boolean isLoading() {
        return status == STATUS_LOADING;
    }

    public boolean isSuccess() {
        return status == STATUS_SUCCESS;
    }
}

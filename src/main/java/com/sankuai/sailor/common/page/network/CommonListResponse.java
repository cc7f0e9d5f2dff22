/*
 * Response model for the list endpoint. @SerializedName maps the snake_case JSON keys for Gson,
 * and OrgJsonCommonListResponseParser fills the same fields by hand. It carries a status code and
 * message, four module wrappers for the header, body, footer and float areas, page_data parameters
 * and tab entries. error builds a failure instance and isError classifies the code.
 */
package com.sankuai.sailor.common.page.network;

import androidx.annotation.Keep;

import com.google.gson.JsonObject;
import com.google.gson.annotations.SerializedName;
import com.sankuai.sailor.common.page.model.TabInfo;
import com.sankuai.sailor.flash.model.FlashListSpacer;
import com.sankuai.sailor.flash.puzzle.ModuleWrapper;
import com.sankuai.sailor.flash.utils.ThrowableUtils;

import java.util.ArrayList;
import java.util.List;

@Keep
public class CommonListResponse extends FlashListSpacer {
    public static final int CODE_SERVER_ERROR = 1;
    public static final int CODE_ERROR = -1;
    public static final int CODE_SUCCESS = 0;
    public int code;
    public String msg;
    @SerializedName("module_body") public ModuleWrapper moduleBody;
    @SerializedName("page_data") public PageData pageData;

    @SerializedName("module_header") public ModuleWrapper moduleHeader;
    @SerializedName("module_float") public ModuleWrapper moduleFloat;
    @SerializedName("module_footer") public ModuleWrapper moduleFooter;

    /**
     * Starts as an empty list rather than null; the org.json parser never sets it.
     */
    public List<TabInfo> tabInfos = new ArrayList<>();

    /**
     * Sets only code and msg, so every module and pageData stay null.
     */
    public static CommonListResponse error(int code, String msg) {
        CommonListResponse response = new CommonListResponse();
        response.code = code;
        response.msg = msg;
        return response;
    }

    /**
     * Returns true for CODE_SERVER_ERROR, CODE_ERROR, the three fixed codes below, or any code
     * ThrowableUtils reports as a business error. A reply parsed without a code field gets -1 and
     * so counts as an error.
     */
    public boolean isError() {
        return code == CODE_SERVER_ERROR
                || code == CODE_ERROR
                || code == 3000001
                || code == 3000002
                || code == 3000003
                || ThrowableUtils.isBusinessErrorCode(code);
    }

    @Keep
    public static class PageData {
        @SerializedName("dynamicParam")
        public JsonObject dynamicParam;
        @SerializedName("staticParam")
        public JsonObject staticParam;
    }
}

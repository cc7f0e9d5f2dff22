/*
 * Gson model of module_data, carrying only the module's pagination state.
 */
package com.sankuai.sailor.flash.puzzle;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class ModuleData {
    @SerializedName("pagination")
    public Pagination pagination;
}

/*
 * Gson model of a module's paging state: the current page number and whether more pages follow.
 */
package com.sankuai.sailor.flash.puzzle;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

@Keep
public class Pagination {
    @SerializedName("page_no")
    public int pageNo;
    @SerializedName("has_more_page")
    public boolean hasMorePage;
}

/*
 * Holds the keyword, request id, search log id and search type shared across the search result
 * page. requestId starts as a random UUID and is replaced with the search global id whenever the
 * list view model parses a page response. searchLogId is filled both from tab responses here and
 * from that same list parsing. The keyword exists twice: a plain field that is set directly, and a
 * LiveData that postKeyword updates and that getSearchKeyword prefers.
 */
package com.sankuai.sailor.search.result.viewmodel;

import android.text.TextUtils;

import androidx.lifecycle.MutableLiveData;

import com.google.gson.JsonObject;
import com.google.mlkit.vision.text.internal.m;
import com.sankuai.sailor.common.page.network.CommonListResponse;
import com.sankuai.sailor.common.page.viewmodel.CommonListActivityViewModel;
import com.sankuai.sailor.flash.model.FlashListWrapper;

import java.util.HashMap;
import java.util.UUID;

public class SearchResultActivityViewModel extends CommonListActivityViewModel {
    public String keyword;
    public String requestId;
    public String searchLogId;
    public String searchType;
    public JsonObject logField;

    public final MutableLiveData<String> keywordLiveData = new MutableLiveData<>();

    public SearchResultActivityViewModel() {
        this.requestId = UUID.randomUUID().toString();
    }

    /**
     * This passes the plain keyword field rather than getSearchKeyword, so a keyword posted
     * through the LiveData does not reach this map.
     */
    @Override
    public final HashMap<String, String> getExtraParams() {
        return m.e(keyword, currentTab, requestId);
    }

    @Override
    public final void onTabResponse(CommonListResponse commonListResponse, FlashListWrapper flashListWrapper) {
        super.onTabResponse(commonListResponse, flashListWrapper);
        try {
            // A missing step in this path, or a missing searchLogId, throws and is swallowed, so
            // searchLogId keeps its earlier value.
            logField = commonListResponse.pageData.dynamicParam
                    .getAsJsonObject("extraParams")
                    .getAsJsonObject("logField");
            searchLogId = logField.get("searchLogId").getAsString();
            logField.get("traceId").getAsString();
        } catch (Throwable ignored) {
        }
    }

    public final String getKeyword() {
        return keyword;
    }

    /**
     * Falls back to the keyword field when the LiveData holds null or an empty string. Because
     * postValue delivers later on the main thread, a value posted just before this call may not be
     * seen yet.
     */
    public final String getSearchKeyword() {
        return keywordLiveData.getValue() != null && !TextUtils.isEmpty(keywordLiveData.getValue()) ? keywordLiveData.getValue() : keyword;
    }

    public final String getRequestId() {
        return requestId;
    }

    public final String getSearchLogId() {
        return searchLogId;
    }

    public final String getSearchType() {
        return searchType;
    }

    public final MutableLiveData<String> getKeywordLiveData() {
        return keywordLiveData;
    }

    public final void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public final void setRequestId(String requestId) {
        this.requestId = requestId;
    }

    public final void setSearchLogId(String searchLogId) {
        this.searchLogId = searchLogId;
    }

    /**
     * This is set only from outside; SearchEventParamsFilter reads it as search_type and flags any
     * value other than "0" to "3".
     */
    public final void setSearchType(String searchType) {
        this.searchType = searchType;
    }

    public final void postKeyword(String keyword) {
        keywordLiveData.postValue(keyword);
    }
}

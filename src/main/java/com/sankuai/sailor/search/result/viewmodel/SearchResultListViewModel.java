/*
 * Tracks per-search identifiers for the result list and reports a monitor metric for each page
 * response with five or fewer components. updatePagination parses searchGlobalId, searchLogId and
 * traceId from the response's logField, copies the first two into the activity view model, and
 * then calls reportResultAbnormal. SearchEventParamsFilter later puts these values on events.
 * searchGlobalId begins as a random UUID, and resetSearchGlobalId replaces it with a new one until
 * the next parsed response overwrites it.
 */
package com.sankuai.sailor.search.result.viewmodel;

import android.util.Pair;

import com.google.gson.JsonObject;
import com.google.mlkit.vision.text.internal.m;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.common.page.network.CommonListResponse;
import com.sankuai.sailor.common.page.viewmodel.CommonListViewModel;
import com.sankuai.sailor.flash.model.FlashListWrapper;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.flash.puzzle.ModuleWrapper;

import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import org.json.JSONObject;

public class SearchResultListViewModel extends CommonListViewModel {

    public String searchGlobalId;
    public String searchLogId;
    public String traceId;
    public JsonObject logField;

    public SearchResultListViewModel() {
        this.searchGlobalId = UUID.randomUUID().toString();
    }

    @Override
    public final void updatePagination(CommonListResponse commonListResponse, FlashListWrapper flashListWrapper, String requestType) {
        super.updatePagination(commonListResponse, flashListWrapper, requestType);
        // Fields are assigned in order, so a missing traceId still leaves the new searchGlobalId
        // and searchLogId stored but skips the activity sync and the report; any exception from
        // reportResultAbnormal is swallowed as well.
        try {
            logField = commonListResponse.pageData.dynamicParam
                    .getAsJsonObject("extraParams")
                    .getAsJsonObject("logField");
            searchGlobalId = logField.get("searchGlobalId").getAsString();
            searchLogId = logField.get("searchLogId").getAsString();
            traceId = logField.get("traceId").getAsString();
            // This keeps the activity's requestId equal to the search global id from the latest
            // parsed response.
            getActivityViewModel().setRequestId(searchGlobalId);
            getActivityViewModel().setSearchLogId(searchLogId);
            reportResultAbnormal(commonListResponse, requestType);
        } catch (Throwable ignored) {
        }
    }

    public final void reportResultAbnormal(CommonListResponse commonListResponse, String requestType) {
        ModuleWrapper moduleBody = commonListResponse.moduleBody;
        // Responses with more than five components are not reported
        if (moduleBody != null) {
            List<Pair<Component, JSONObject>> componentPairs = moduleBody.componentPairs;
            if (componentPairs != null && componentPairs.size() > 5) {
                return;
            }
        }

        // A null moduleBody or componentPairs leaves every count at zero and puzzleBodyEmpty
        // false, and the metric is still reported.
        int searchResultNum = 0;
        int hasNoResultsCard = 0;
        int shopTopTextCardNum = 0;
        boolean puzzleBodyEmpty = false;

        if (commonListResponse.moduleBody != null
                && commonListResponse.moduleBody.componentPairs != null) {
            searchResultNum = commonListResponse.moduleBody.componentPairs.size();
            int shopCardIndex = -1;
            // puzzleBodyEmpty is set only for a list that is present but empty.
            if (commonListResponse.moduleBody.componentPairs.size() == 0) {
                puzzleBodyEmpty = true;
            } else {
                for (int i = 0; i < commonListResponse.moduleBody.componentPairs.size(); i++) {
                    if ("kflexbox_sailor_c_search_no_results_card".equals(
                            commonListResponse.moduleBody.componentPairs.get(i).first.componentId)) {
                        // searchResultNum counts the components other than the no-results card;
                        // three pairs, one of them that card, give 2.
                        hasNoResultsCard = 1;
                        searchResultNum--;
                    }

                    // Only the first shop card whose data has "$shopTopText" is recorded, and the
                    // has check runs only after the component id matches.
                    if (shopCardIndex < 0
                            && "kflexbox_sailor_c_search_shop_card".equals(
                            commonListResponse.moduleBody.componentPairs.get(i).first.componentId)
                            && commonListResponse.moduleBody.componentPairs.get(i).second.has("$shopTopText")) {
                        shopCardIndex = i;
                    }
                }
            }

            if (shopCardIndex >= 0) {
                // This counts that card and every component after it: with five pairs and the
                // first such card at index 2, shopTopTextCardNum is 5 - 2 = 3.
                shopTopTextCardNum = commonListResponse.moduleBody.componentPairs.size() - shopCardIndex;
            }
        }

        // The selected tab takes priority over the activity's current tab, the same order that
        // getExtraParams uses.
        String userGetMode = selectedTab != null ? selectedTab.value : ((SearchResultActivityViewModel) activityViewModel).getCurrentTab();
        HashMap<String, Number> value = new HashMap<>(1);
        value.put("SearchResultAbnormal", 1);
        HashMap<String, String> tag = new HashMap<>();
        tag.put("userGetMode", userGetMode);
        androidx.appcompat.graphics.drawable.a_2.c(searchResultNum, hasNoResultsCard, "searchResultNum", "hasNoResultsCard", tag);
        tag.put("shopTopTextCardNum", String.valueOf(shopTopTextCardNum));
        // recommandResultNum is added only when no result besides the no-results card remained, so
        // its value is always "0".
        if (searchResultNum == 0) {
            tag.put("recommandResultNum", String.valueOf(searchResultNum));
        }
        // Any request type other than "load_more" is tagged as a first page.
        if ("load_more".equals(requestType)) {
            tag.put("requestScene", "pagination");
        } else {
            tag.put("requestScene", "firstPage");
        }
        tag.put("puzzleBodyEmpty", String.valueOf(puzzleBodyEmpty ? 1 : 0));
        tag.put("isNative", "1");
        MonitorReporter.getInstance().reportMetrics(value, tag);
    }

    public final void postActivityKeyword(String keyword) {
        SearchResultActivityViewModel searchResultActivityViewModel = (SearchResultActivityViewModel) activityViewModel;
        // Without an activity view model, the keyword is dropped.
        if (searchResultActivityViewModel != null) {
            searchResultActivityViewModel.postKeyword(keyword);
        }
    }

    @Override
    public final HashMap<String, String> getExtraParams() {
        SearchResultActivityViewModel searchResultActivityViewModel = (SearchResultActivityViewModel) activityViewModel;
        String currentTab = selectedTab != null ? selectedTab.value : searchResultActivityViewModel.getCurrentTab();
        // getSearchKeyword is used here, so a keyword posted through the LiveData takes priority
        // over the activity's plain keyword field.
        return m.e(searchResultActivityViewModel.getSearchKeyword(), currentTab, searchGlobalId);
    }

    public final SearchResultActivityViewModel getActivityViewModel() {
        return (SearchResultActivityViewModel) activityViewModel;
    }

    public final String getSearchGlobalId() {
        return searchGlobalId;
    }

    public final String getSearchLogId() {
        return searchLogId;
    }

    public final String getTraceId() {
        return traceId;
    }

    /**
     * Gives the next search a fresh id, which lasts until updatePagination parses a response
     * carrying its own searchGlobalId.
     */
    public final void resetSearchGlobalId() {
        searchGlobalId = UUID.randomUUID().toString();
    }
}

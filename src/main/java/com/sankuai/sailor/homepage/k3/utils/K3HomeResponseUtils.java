/*
 * Reads and merges home-page responses, each made of a market part and a feed part, every part
 * split into header, body, footer and float modules. getModuleWrapper picks the part and
 * getModuleByType picks the module. The other methods build on these: they append a next feed page
 * to the loaded body, read its paging state, and decide from the feed's preheat component whether
 * the preheat area shows.
 */
package com.sankuai.sailor.homepage.k3.utils;

import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.Nullable;

import com.bumptech.glide.manager.d;
import com.facebook.react.o;
import com.google.gson.JsonElement;
import com.sankuai.sailor.flash.model.FlashRequestType;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.flash.puzzle.ModuleData;
import com.sankuai.sailor.flash.puzzle.ModuleWrapper;
import com.sankuai.sailor.flash.puzzle.Pagination;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.homepage.k3.model.K3HomeResponse;

import org.json.JSONObject;

public final class K3HomeResponseUtils {

    /**
     * These values match the switch in getModuleByType; any other int yields null.
     */
    public @interface ModuleType {
        int HEADER = 0;
        int BODY = 1;
        int FOOTER = 2;
        int FLOAT = 3;
    }

    /**
     * Any value other than MARKET selects the feed part.
     */
    public @interface ResponseType {
        int MARKET = 0;
        int FEED = 1;
    }

    /**
     * Appends a later feed page to the loaded one: component pairs are appended in order, and
     * moduleData, which carries pagination, is replaced by the newer page's.
     */
    public static void mergeModuleBody(K3HomeResponse response, K3HomeResponse increment) {
        ModuleWrapper incrementModule = getModuleWrapper(increment, ResponseType.FEED, ModuleType.BODY);
        ModuleWrapper originModule = getModuleWrapper(response, ResponseType.FEED, ModuleType.BODY);

        // With no incoming body there is nothing to merge, and response is left as is.
        if (incrementModule == null) {
            return;
        }

        // With no body yet, the incoming body is used as is, and an empty feed part is created
        // first when needed; a null response makes this a no-op.
        if (originModule == null) {
            if (response != null && response.feedListData == null) {
                response.feedListData = new PuzzleResponse();
            }
            if (response != null && response.feedListData != null) {
                response.feedListData.moduleBody = incrementModule;
            }
            return;
        }

        originModule.componentPairs.addAll(incrementModule.componentPairs);
        // Replacing instead of merging keeps hasMorePage and the page number in step with the
        // latest page.
        originModule.moduleData = incrementModule.moduleData;
    }

    /**
     * Whether the response carries a successful market response, the part that holds the header
     * area (search bar, address bar, background) and the float area.
     */
    public static boolean hasData(@Nullable K3HomeResponse response) {
        return response != null && response.marketData != null && response.marketData.isSuccess();
    }

    /**
     * False when the feed part is missing, unsuccessful or has no body.
     */
    public static boolean hasMorePage(@Nullable K3HomeResponse response) {
        if (response == null || response.feedListData == null) {
            return false;
        }
        if (!response.feedListData.isSuccess()) {
            return false;
        }
        final ModuleWrapper moduleBody = response.feedListData.moduleBody;
        if (moduleBody == null) {
            return false;
        }
        final ModuleData moduleData = moduleBody.moduleData;
        if (moduleData != null) {
            final Pagination pagination = moduleData.pagination;
            if (pagination != null) {
                return pagination.hasMorePage;
            }
        }
        // A body without moduleData or pagination counts as having more pages, so a present body
        // stops paging only through an explicit hasMorePage value.
        return true;
    }

    @Nullable
    public static ModuleWrapper getModuleByType(@Nullable PuzzleResponse puzzleResponse, @ModuleType int moduleType) {
        if (puzzleResponse == null) {
            return null;
        }
        switch (moduleType) {
            case ModuleType.HEADER:
                return puzzleResponse.moduleHeader;
            case ModuleType.BODY:
                return puzzleResponse.moduleBody;
            case ModuleType.FOOTER:
                return puzzleResponse.moduleFooter;
            case ModuleType.FLOAT:
                return puzzleResponse.moduleFloat;
            default:
                return null;
        }
    }

    @Nullable
    public static ModuleWrapper getModuleWrapper(@Nullable K3HomeResponse dataResponse, @ResponseType int responseType, @ModuleType int moduleType) {
        if (dataResponse == null) {
            return null;
        }
        final PuzzleResponse puzzleResponse;
        if (responseType == ResponseType.MARKET) {
            puzzleResponse = dataResponse.marketData;
        } else {
            puzzleResponse = dataResponse.feedListData;
        }
        return getModuleByType(puzzleResponse, moduleType);
    }

    /**
     * Returns 0 when the response, body, moduleData or pagination is missing, so that case can't
     * be told apart from an explicit page 0.
     */
    public static int getPageNo(PuzzleResponse puzzleResponse) {
        int pageSize = 0;
        if (puzzleResponse != null && puzzleResponse.moduleBody != null) {
            ModuleWrapper moduleBody = puzzleResponse.moduleBody;
            if (moduleBody != null && moduleBody.moduleData != null) {
                ModuleData moduleData = moduleBody.moduleData;
                if (moduleData != null && moduleData.pagination != null) {
                    pageSize = moduleData.pagination.pageNo;
                }
            }
        }
        return pageSize;
    }

    /**
     * Same lookup as getPageNo, applied to the feed part of a home response.
     */
    public static int getResponsePageNo(K3HomeResponse response) {
        int pageSize = 0;
        if (response != null && response.feedListData != null && response.feedListData.moduleBody != null) {
            ModuleWrapper moduleBody = response.feedListData.moduleBody;
            if (moduleBody != null && moduleBody.moduleData != null) {
                ModuleData moduleData = moduleBody.moduleData;
                if (moduleData != null && moduleData.pagination != null) {
                    pageSize = moduleData.pagination.pageNo;
                }
            }
        }
        return pageSize;
    }

    public static boolean isFirstOrRefreshLoad(@Nullable K3HomeResponse response) {
        if (response == null) {
            return false;
        }
        return isFirstOrRefreshType(response.requestType);
    }

    /**
     * TextUtils.equals is null-safe, so a null request type gives false.
     */
    public static boolean isFirstOrRefreshType(@FlashRequestType String requestType) {
        return TextUtils.equals(requestType, "first_load") || TextUtils.equals(requestType, "refresh");
    }

    /**
     * A feed error gives true at once. Otherwise the sceneCode is read from the preheat component
     * in the feed body, and it stays -9999 when there is no such component or its jsonData is not
     * an object. The preheat shows for sceneCode 1 or when d.j or d.h returns true for the code.
     */
    public static boolean shouldShowPreheat(K3HomeResponse response) {
        boolean result = false;
        if (response == null) {
            return false;
        }

        if (response.feedListData != null && response.feedListData.isError()) {
            return true;
        }

        // 从预热组件的 jsonData 中读取 sceneCode
        int sceneCode = -9999;

        if (response.feedListData != null
                && response.feedListData.moduleBody != null
                && response.feedListData.moduleBody.componentPairs != null) {

            for (Pair<Component, JSONObject> pair : response.feedListData.moduleBody.componentPairs) {
                Component component = pair.first;
                // Every matching component overwrites sceneCode, so with several preheat
                // components the last one whose jsonData is an object wins.
                if ("kflexbox_sailor_c_area_preheat".equals(component.componentId)) {
                    JsonElement jsonData = component.jsonData;
                    if (jsonData != null && jsonData.isJsonObject()) {
                        sceneCode = o.d(component.jsonData.getAsJsonObject(), "sceneCode", -9999);
                    }
                }
            }
        }


        if (d.j(sceneCode) || d.h(sceneCode) || sceneCode == 1) {
            result = true;
        }

        return result;
    }

    /**
     * Uses the same sceneCode lookup as shouldShowPreheat: a feed error gives true and a null
     * response gives false. Otherwise the result is the negation of d.i on the code read.
     */
    public static boolean isPreheatSceneAbsent(K3HomeResponse response) {
        if (response == null) {
            return false;
        }

        if (response.feedListData != null && response.feedListData.isError()) {
            return true;
        }

        // 从预热组件的 jsonData 中读取 sceneCode
        int sceneCode = -9999;

        if (response.feedListData != null
                && response.feedListData.moduleBody != null
                && response.feedListData.moduleBody.componentPairs != null) {

            for (Pair<Component, JSONObject> pair : response.feedListData.moduleBody.componentPairs) {
                Component component = pair.first;
                if ("kflexbox_sailor_c_area_preheat".equals(component.componentId)) {
                    JsonElement jsonData = component.jsonData;
                    if (jsonData != null && jsonData.isJsonObject()) {
                        sceneCode = o.d(component.jsonData.getAsJsonObject(), "sceneCode", -9999);
                    }
                }
            }
        }


        return !d.i(sceneCode);
    }

}

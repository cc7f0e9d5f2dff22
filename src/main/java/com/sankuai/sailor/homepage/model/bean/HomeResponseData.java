/*
 * One page of homepage shop feed data parsed by Gson. It holds the page number, more-page flag,
 * flag strings, trace id, shop list, card zones, sort and filter options, guide maps and an icon
 * URL. HomeExtraData separately carries a status code and message with guide maps; it checks for
 * area info and flattens itself into a preheat map. CardZoneData groups shops under a titled zone.
 */
package com.sankuai.sailor.homepage.model.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class HomeResponseData implements Serializable {


    private static final long serialVersionUID = 4732434094751341504L;

    /**
     * 没有下一页了
     */
    public static final int TYPE_HAS_NO_MORE_PAGE = 0;

    /**
     * 当前页码
     */
    @SerializedName("pageNo")
    public int pageNo;

    /**
     * 是否有更多页
     */
    @SerializedName("hasMorePage")
    public int hasMorePage;

    /**
     * expFlag, bizTraceId and discountExpFlag are kept as opaque strings.
     */
    @SerializedName("expFlag")
    public String expFlag;

    @SerializedName("bizTraceId")
    public String bizTraceId;

    @SerializedName("discountExpFlag")
    public String discountExpFlag;

    /**
     * 引流文案
     */
    @SerializedName("guideWord")
    public Map<String, Object> guideWord;

    /**
     * 请求的数据
     */
    @SerializedName("pageData")
    public List<ShopData> pageData;

    /**
     * The JSON key cardZoneDataList is mapped onto the field cardZoneDatas.
     */
    @SerializedName("cardZoneDataList")
    public List<CardZoneData> cardZoneDatas;

    @SerializedName("defaultPicUrl")
    public String defaultPicUrl;

    /**
     * This holds sort and filter choices. OptionData.isValid tells whether either is present.
     */
    @SerializedName("options")
    public OptionData options;

    @SerializedName("guideInfo")
    public Map<String, Object> guideInfo;

    @SerializedName("homePageIconUrl")
    public String homePageIconUrl;

    @Keep
    public static class HomeExtraData implements Serializable {

        /**
         * 服务端请求状态码
         */
        public int code;

        /**
         * 请求状态码对应自定义消息
         */
        public String message;

        /**
         * 地址信息
         */
        public Map<String, Object> guideInfo;

        /**
         * 引流文案
         */
        public Map<String, Object> guideWord;

        /**
         * 是否需要端上自动展示guideInfo
         */
        public boolean autoShowGuideInfo = false;

        /**
         * This leaves the guide maps null and autoShowGuideInfo false, so hasAreaInfo returns
         * false for such an instance.
         */
        public HomeExtraData(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public HomeExtraData(int code, String message, Map<String, Object> guideInfo,
                             Map<String, Object> guideWord, boolean autoShowGuideInfo) {
            this.code = code;
            this.message = message;
            this.guideInfo = guideInfo;
            this.guideWord = guideWord;
            this.autoShowGuideInfo = autoShowGuideInfo;
        }

        /**
         * The method returns true only when guideInfo holds an "areaInfos" entry that is a
         * non-empty List. For example, {"areaInfos": []} gives false, and a non-list value also
         * gives false.
         */
        public boolean hasAreaInfo() {
            if (guideInfo == null) {
                return false;
            }

            Object areaInfos = guideInfo.get("areaInfos");
            if (areaInfos == null) {
                return false;
            }

            if (!(areaInfos instanceof List)) {
                return false;
            }

            return ((List<?>) areaInfos).size() > 0;
        }

        /**
         * The map contains only code (boxed), guideInfo and guideWord. message and
         * autoShowGuideInfo are left out, and null maps are stored as null values.
         */
        public Map<String, Object> toPreheatMap() {
            Map<String, Object> preheatMap = new HashMap<>();
            preheatMap.put("code", this.code);
            preheatMap.put("guideInfo", guideInfo);
            preheatMap.put("guideWord", guideWord);
            return preheatMap;
        }
    }


    @Keep
    public static class CardZoneData extends ShopData implements Serializable {

        public String cardZoneTitle;

        public String cardZoneJumpUrl;

        /**
         * 卡片类型
         */
        public String cardZoneType;

        /**
         * 展示索引
         */
        public int showIndex;

        /**
         * shopDataList 组
         */
        public List<ShopData> pageDatas;
    }

    /**
     * This class declares no members of its own.
     */
    public static class ShopDataWrapper implements Serializable {
    }
}

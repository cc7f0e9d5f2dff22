/*
 * Parameters for a paged feed-list request: location, trace id, page number, size and source, plus
 * filter and sort strings and structured options. Under Gson's default field naming, ExtraMap's
 * snake_case field names become its JSON keys as written.
 */
package com.sankuai.sailor.homepage.k3.model;

import androidx.annotation.Keep;

import com.sankuai.sailor.baseadapter.location.LocationParam;

@Keep
public class FeedListParams {
    public LocationParam location;

    public String bizTraceId;

    public int pageNo;

    public int pageSize;

    public int pageSource;

    /**
     * Not created here, so it stays null until it is set, and toString then prints null.
     */
    public ExtraMap extraMap;

    public FeedOptions optionsV2;

    @Keep
    public static class ExtraMap {

        public String filter_name = "";
        public String filter_code = "";
        public String sort_name = "";
        public String sort_code = "";
        /**
         * Starts at "-999", unlike the empty-string defaults of the other ExtraMap fields.
         */
        public String tab_key = "-999";
    }

    @Override
    public String toString() {
        return "FeedListParams{" +
                "location=" + location +
                ", bizTraceId='" + bizTraceId + '\'' +
                ", pageNo=" + pageNo +
                ", pageSize=" + pageSize +
                ", pageSource=" + pageSource +
                ", extraMap=" + extraMap +
                ", optionsV2=" + optionsV2 +
                '}';
    }
}

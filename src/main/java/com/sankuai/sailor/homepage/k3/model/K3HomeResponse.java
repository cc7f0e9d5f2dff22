/*
 * Result of a home page load, tagged with its data source, request type and triggering event, and
 * carrying two separate puzzle payloads for feed and market content. The three tags are final. The
 * two payloads stay mutable after construction.
 */
package com.sankuai.sailor.homepage.k3.model;

import androidx.annotation.Nullable;

import com.sankuai.sailor.flash.model.FlashListSpacer;
import com.sankuai.sailor.flash.model.FlashRequestType;
import com.sankuai.sailor.flash.puzzle.PuzzleResponse;
import com.sankuai.sailor.homepage.k3.net.RequestEvent;

public final class K3HomeResponse extends FlashListSpacer {

    @DataFrom
    public final String dataFrom;

    @FlashRequestType
    public final String requestType;

    @RequestEvent
    public final int requestEvent;

    @Nullable
    public PuzzleResponse feedListData;

    /**
     * Held separately from feedListData, and either may be null independently of the other.
     */
    @Nullable
    public PuzzleResponse marketData;

    /**
     * String constants for dataFrom. Without StringDef, the annotation lists the allowed values
     * but does not make the compiler enforce them.
     */
    public @interface DataFrom {
        String FEED = "feed";

        String MARKET = "market";

        String DUAL = "dual";

        String MANUAL = "manual";

        String UNKNOWN = "unknown";
    }

    /**
     * The puzzle argument becomes feedListData and fallback becomes marketData, both stored as
     * given, null included.
     */
    public K3HomeResponse(@DataFrom String dataFrom,
                          @FlashRequestType String requestType,
                          @RequestEvent int requestEvent,
                          @Nullable PuzzleResponse puzzle,
                          @Nullable PuzzleResponse fallback) {
        this.dataFrom = dataFrom;
        this.requestType = requestType;
        this.requestEvent = requestEvent;
        feedListData = puzzle;
        marketData = fallback;
    }
}

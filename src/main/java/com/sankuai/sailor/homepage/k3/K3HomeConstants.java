/*
 * Holds shared constants for the K3 home page: the current loading style, stored as one of the
 * LoadingStyle values, and several fixed lists of integer IDs.
 */
package com.sankuai.sailor.homepage.k3;

import java.util.Arrays;
import java.util.List;

/**
 * K3首页相关常量
 *
 */
public final class K3HomeConstants {

    /**
     * This mutable static starts at 0, which equals LoadingStyle.NONE.
     */
    public static int currentLoadingStyle;

    /**
     * 加载状态
     */
    public @interface LoadingStyle {
        int NONE = 0;
        int LOAD_CIRCLE = 1;
        int SKELETON = 2;
    }

    /**
     * Arrays.asList gives fixed-size lists: set works, but add or remove throws
     * UnsupportedOperationException. The lists overlap; e.g. 11 appears in every list except
     * promotionIds.
     */
    public static final List<Integer> defaultIds = Arrays.asList(
            13,
            11,
            15,
            16,
            21,
            23,
            41
    );

    public static final List<Integer> promotionIds = Arrays.asList(
            20,
            21,
            22,
            23,
            41,
            50
    );


    public static final List<Integer> primaryIds = Arrays.asList(
            11,
            12,
            14
    );

    public static final List<Integer> secondaryIds = Arrays.asList(
            11,
            15,
            16,
            14
    );
    public static final List<Integer> tertiaryIds = Arrays.asList(
            11,
            12,
            14
    );
    public static final List<Integer> bannerIds = Arrays.asList(
            11,
            13,
            15
    );
    public static final List<Integer> fallbackIds = Arrays.asList(
            11,
            12,
            13
    );




}

/*
 * Holds one public, mutable static channel identifier string for the search bar.
 */
package com.sankuai.sailor.homepage.k3.searchbar;

public final class SearchBarConfig {

    public static String channelId = "c_waimai_c_overseas_aatucy3n";
}

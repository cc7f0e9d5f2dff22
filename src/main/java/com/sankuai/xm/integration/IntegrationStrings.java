/*
 * Public, non-final int fields that hold two string resource ids as numbers.
 */
package com.sankuai.xm.integration;

public class IntegrationStrings {
    public static int xm_sdk_image_pick_no_service = 2131954252;
    public static int xm_sdk_image_preview_no_service = 2131954253;
}

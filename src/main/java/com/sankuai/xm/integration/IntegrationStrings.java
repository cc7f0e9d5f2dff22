package com.sankuai.xm.integration;

public class IntegrationStrings {
    public Object xm_sdk_image_pick_no_service;
    public static Object xm_sdk_image_preview_no_service;
}

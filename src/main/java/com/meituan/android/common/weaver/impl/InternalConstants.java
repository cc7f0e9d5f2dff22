/*
 * Shared string keys for FFP reporting, mostly tag, JSON and extra names.
 */
package com.meituan.android.common.weaver.impl;

public interface InternalConstants {

    String FFP_JIT_FIELD_1 = "ffp_jit_field_1";

    String FFP_FILL_VIEW = "ffp_fill_view";

    /**
     * Names of the per-layer JSON objects that PageStepEvent.addPageStep reads from the info
     * object; BIZ, CONTAINER, FFP and ROUTER events each write into one of these four.
     */
    String FFP_CONTAINER_STEP = "ffp_container_step";
    String FFP_BIZ_STEP = "ffp_biz_step";
    String FFP_SDK_STEP = "ffp_sdk_step";

    String FFP_ROUTER_STEP = "ffp_router_step";

    String FFP_METRICS_CONFIG_KEY = "ffpConfig";

    String ACTIVITY_CREATE_TIME = "ffp_activity_create_time";

    String WEB_SAMPLE_TYPE = "triggerMetrics";

    /**
     * Prefix that PageStepEvent passes to the debug logger when it catches a throwable.
     */
    String THROWABLE_TAG = "!!!";

    String PARENT_LAYER = "parent_layer";
    String PARENT_TAG = "parent_tag";

    String GRIDS = "grids";

    String LS_COORDINATE = "ls_coordinate";

    String LS_VIEW = "ls_view";

    String LS_COUNT = "ls_count";

    String FFP_LS_VIEW_TOP_PREFIX = "ffp_ls_view_top_";

    String FFP_INSPECT_VIEW_NON_FULL = "ffp_inspect_view_non_full";

    String FFP_INSPECT_VIEW_FULL_PAGE = "ffp_inspect_view_full_page";

    String FFP_INSPECT_VIEW_FULL = "ffp_inspect_view_full";

    String FFP_NON_FULL_END_POINT_INDEX = "ffp_non_full_end_point_index";

    String FFP_START_TRACE_ID = "ffp_start_trace_id";

    String ROUTE_TYPE_KEY = "lType";

    String ROUTE_TYPE_VALUE_NATIVE_CREATE = "nOnCreate";

    String ROUTE_TYPE_VALUE_NATIVE_START = "nStart";

    String LATEST_START_TIME = "ffp_latest_start_time";

    String FFP_END_TS = "ffpEndTS";

    String START_GAP_FROM_REPORT_TO_LATEST = "ffp_start_gap_from_report_to_latest";

    String FFP_SECTION_FIRST_FRAME = "ffp_section_first_frame";

    String FFP_SECTION_START_2_FIRST_FRAME = "ffp_section_start_2_first_frame";

}

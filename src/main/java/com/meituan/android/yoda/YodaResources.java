/*
 * Exposes the verification pages' string resource ids as fields named after the resources.
 */
package com.meituan.android.yoda;

/**
 * The string resources of the verification pages, under the names their texts are looked up by.
 */
public final class YodaResources {
    /**
     * Each field holds the id of the R.string entry of the same name, not its text, so a caller
     * passes it to getString.
     */
    public static final int yoda_business_general_error = R.string.yoda_business_general_error;
    public static final int yoda_common_dialog_content = R.string.yoda_common_dialog_content;
    public static final int yoda_default_page_title = R.string.yoda_default_page_title;
    public static final int yoda_dialog_confirm = R.string.yoda_dialog_confirm;
    public static final int yoda_error_net = R.string.yoda_error_net;
    /**
     * The yoda_face fields are the ids of the face verification texts.
     */
    public static final int yoda_face_common_waiting_message = R.string.yoda_face_common_waiting_message;
    public static final int yoda_face_config_param_error = R.string.yoda_face_config_param_error;
    public static final int yoda_face_detection_init_error = R.string.yoda_face_detection_init_error;
    public static final int yoda_face_detection_tip = R.string.yoda_face_detection_tip;
    public static final int yoda_face_image_upload_error = R.string.yoda_face_image_upload_error;
    public static final int yoda_face_stay_dialog_title = R.string.yoda_face_stay_dialog_title;
    public static final int yoda_face_verify_blink_tip = R.string.yoda_face_verify_blink_tip;
    public static final int yoda_face_verify_camera_error = R.string.yoda_face_verify_camera_error;
    public static final int yoda_face_verify_camera_granted = R.string.yoda_face_verify_camera_granted;
    public static final int yoda_face_verify_detecting_message = R.string.yoda_face_verify_detecting_message;
    public static final int yoda_face_verify_exit = R.string.yoda_face_verify_exit;
    public static final int yoda_face_verify_face_blur = R.string.yoda_face_verify_face_blur;
    public static final int yoda_face_verify_face_eye_close = R.string.yoda_face_verify_face_eye_close;
    public static final int yoda_face_verify_face_is_blocking = R.string.yoda_face_verify_face_is_blocking;
    public static final int yoda_face_verify_face_not_detect = R.string.yoda_face_verify_face_not_detect;
    public static final int yoda_face_verify_face_to_phone = R.string.yoda_face_verify_face_to_phone;
    public static final int yoda_face_verify_face_too_big = R.string.yoda_face_verify_face_too_big;
    public static final int yoda_face_verify_face_too_small = R.string.yoda_face_verify_face_too_small;
    public static final int yoda_face_verify_face_unusual_light = R.string.yoda_face_verify_face_unusual_light;
    public static final int yoda_face_verify_image_upload_fail_message = R.string.yoda_face_verify_image_upload_fail_message;
    public static final int yoda_face_verify_open_mouth_tip = R.string.yoda_face_verify_open_mouth_tip;
    public static final int yoda_face_verify_over_time_message = R.string.yoda_face_verify_over_time_message;
    public static final int yoda_face_verify_permission_request_message = R.string.yoda_face_verify_permission_request_message;
    public static final int yoda_face_verify_permission_request_negative_text = R.string.yoda_face_verify_permission_request_negative_text;
    public static final int yoda_face_verify_permission_request_positive_text = R.string.yoda_face_verify_permission_request_positive_text;
    public static final int yoda_face_verify_permission_request_title = R.string.yoda_face_verify_permission_request_title;
    public static final int yoda_face_verify_ray_face_handling = R.string.yoda_face_verify_ray_face_handling;
    public static final int yoda_face_verify_ray_face_silent = R.string.yoda_face_verify_ray_face_silent;
    public static final int yoda_face_verify_ray_face_start = R.string.yoda_face_verify_ray_face_start;
    public static final int yoda_face_verify_ray_face_waiting = R.string.yoda_face_verify_ray_face_waiting;
    public static final int yoda_face_verify_retry = R.string.yoda_face_verify_retry;
    public static final int yoda_face_verify_source_load_error = R.string.yoda_face_verify_source_load_error;
    public static final int yoda_face_verify_start = R.string.yoda_face_verify_start;
    public static final int yoda_face_verify_success_message = R.string.yoda_face_verify_success_message;
    public static final int yoda_face_verify_swivel_head_tip = R.string.yoda_face_verify_swivel_head_tip;
    public static final int yoda_face_verify_timeout = R.string.yoda_face_verify_timeout;
    public static final int yoda_face_verify_tips1 = R.string.yoda_face_verify_tips1;
    public static final int yoda_face_verify_unknown_error = R.string.yoda_face_verify_unknown_error;
    public static final int yoda_face_verify_up_head_tip = R.string.yoda_face_verify_up_head_tip;
    public static final int yoda_face_verify_waiting_message = R.string.yoda_face_verify_waiting_message;
    public static final int yoda_face_verifying = R.string.yoda_face_verifying;
    public static final int yoda_face_with_mask_verify_blink_tip = R.string.yoda_face_with_mask_verify_blink_tip;
    public static final int yoda_face_with_mask_verify_open_mouth_tip = R.string.yoda_face_with_mask_verify_open_mouth_tip;
    public static final int yoda_face_with_mask_verify_swivel_head_tip = R.string.yoda_face_with_mask_verify_swivel_head_tip;
    public static final int yoda_face_with_mask_verify_up_head_tip = R.string.yoda_face_with_mask_verify_up_head_tip;
    /**
     * The yoda_facetec fields are kept under their names as they stand.
     */
    public static final int yoda_facetec_get_ready = R.string.yoda_facetec_get_ready;
    public static final int yoda_facetec_init_failed = R.string.yoda_facetec_init_failed;
    public static final int yoda_facetec_straighten_posture = R.string.yoda_facetec_straighten_posture;
    public static final int yoda_splitline_text = R.string.yoda_splitline_text;
    public static final int yoda_switch_verify_method = R.string.yoda_switch_verify_method;
    /**
     * The yoda_third_party fields are the ids of the third-party verification errors and page
     * texts.
     */
    public static final int yoda_third_party_error_apple_client_id_not_configured = R.string.yoda_third_party_error_apple_client_id_not_configured;
    public static final int yoda_third_party_error_apple_ios_version_required = R.string.yoda_third_party_error_apple_ios_version_required;
    public static final int yoda_third_party_error_apple_token_failed = R.string.yoda_third_party_error_apple_token_failed;
    public static final int yoda_third_party_error_facebook_not_configured = R.string.yoda_third_party_error_facebook_not_configured;
    public static final int yoda_third_party_error_facebook_token_failed = R.string.yoda_third_party_error_facebook_token_failed;
    public static final int yoda_third_party_error_google_client_id_not_configured = R.string.yoda_third_party_error_google_client_id_not_configured;
    public static final int yoda_third_party_error_google_device_required = R.string.yoda_third_party_error_google_device_required;
    public static final int yoda_third_party_error_google_token_failed = R.string.yoda_third_party_error_google_token_failed;
    public static final int yoda_third_party_error_no_presenting_vc = R.string.yoda_third_party_error_no_presenting_vc;
    public static final int yoda_third_party_error_user_cancelled_apple = R.string.yoda_third_party_error_user_cancelled_apple;
    public static final int yoda_third_party_error_user_cancelled_facebook = R.string.yoda_third_party_error_user_cancelled_facebook;
    public static final int yoda_third_party_error_user_cancelled_google = R.string.yoda_third_party_error_user_cancelled_google;
    public static final int yoda_third_party_verify_method_not_support_error = R.string.yoda_third_party_verify_method_not_support_error;
    public static final int yoda_third_party_verify_page_subtitle = R.string.yoda_third_party_verify_page_subtitle;
    /**
     * The remaining fields are the ids of common loading, verify-type and network texts.
     */
    public static final int yoda_verify_common_text_loading = R.string.yoda_verify_common_text_loading;
    public static final int yoda_verify_type_enum_face_verify = R.string.yoda_verify_type_enum_face_verify;
    public static final int yoda_weak_network = R.string.yoda_weak_network;

    /**
     * The class only holds ids, so no instances are made.
     */
    private YodaResources() {
    }
}

/*
 * Resolves display text for Yoda face and third-party verification screens from three layers: copy
 * supplied by the verification backend, text from the i18n client, and Android string resources
 * bundled with the SDK. The constructor loads the first two layers once. It reads the backend copy
 * through YodaDataManager for the given requestCode, then queries the i18n client for every SDK
 * key. Both results are kept in two instance maps. getText then consults remoteTexts, then
 * sdkTexts, then localTextResIds, and finally echoes the key itself. The three static maps
 * translate one Yoda key, such as "YODFaceBlink", into the field name each source uses.
 */
package com.meituan.android.yoda.util;

import android.text.TextUtils;

import com.meituan.android.yoda.YodaResources;
import com.meituan.android.yoda.data.YodaDataManager;
import com.meituan.android.yoda.data.YodaVerifyData;
import com.meituan.android.yoda.monitor.YodaLogger;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nClient;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * 统一的国际化文字提供类
 * 封装文字获取的所有细节，提供统一的文字获取接口
 *
 * 文字获取优先级：
 * 1. 后端接口数据（frontCommonCW, groupStaticCopyWriting, staticCopyWriting）
 * 2. 国际化组件数据
 * 3. Yoda 本地文件（兜底）
 *
 * 所有文字获取逻辑统一封装在此类中
 */
public final class I18nTextProvider {

    // 国际化组件 Source ID 和 Text Key
    private static final String SOURCE_ID = "22";
    /**
     * SOURCE_ID and TEXT_KEY are only used as the two arguments to I18nFacade.getClient in the
     * constructor; a different pair yields a different client or an exception, which leaves
     * i18nClient null.
     */
    private static final String TEXT_KEY = "YOUR_I18N_TEXT_KEY";

    // Yoda key → 后端接口 key 的映射（frontCommonCW/staticCopyWriting/groupStaticCopyWriting 使用相同的 key）
    public static final Map<String, String> remoteTextKeys = new HashMap<String, String>() {
        {
            // Field names looked up in the backend JSON, keyed by the Yoda key that getText is
            // called with. All three loaders iterate this map's key set, so a Yoda key missing
            // here can never receive backend text. The map is a HashMap, so iteration order is
            // unspecified; that is harmless because each Yoda key is written at most once per
            // loader pass.
            put("YODFacePageTitle", "pageTitle");
            put("YODFacePageOperation", "pageOperation");
            put("YODFacePageInfo", "pageInfo");
            put("YODFaceVerifyBtn", "verifyBtn");
            put("YODFaceVerifiedBtn", "verifiedBtn");
            put("YODFaceSDKInit", "sdkInit");
            put("YODFaceBlink", "blink");
            put("YODFaceOpenCloseMouth", "openCloseMouth");
            put("YODFaceRaiseHead", "raiseHead");
            put("YODFaceShakeHead", "shakeHead");
            put("YODFaceMaskBlink", "maskBlink");
            put("YODFaceMaskShakeHead", "maskShakeHead");
            put("YODFaceDetecting", "detecting");
            put("YODFaceChangeAngle", "changeAngle");
            put("YODFaceSilent", "faceSilent");
            put("YODFaceMoveFaceIntoCircle", "moveFaceInfoCircle");
            put("YODFaceFaceToPhone", "faceToPhone");
            put("YODFaceMoveFarther", "moveFarther");
            put("YODFaceMoveCloser", "moveCloser");
            put("YODFaceNoFaceOcclusion", "onFaceOcclusion");
            put("YODFaceBadLighting", "badLighting");
            put("YODFaceUnclearFace", "unclearFace");
            put("YODFaceLightStart", "lightStart");
            put("YODFaceKeepPose", "keepPose");
            put("YODFacePleaseWait", "pleaseWait");
            put("YODFaceUploading", "uploading");
            put("YODFaceOpenEyes", "openEyes");
            put("YODFaceRetryBtn", "retryBtn");
            put("YODFaceExitBtn", "exitBtn");
            put("YODFaceTimeoutTip", "timeoutTip");
            put("YODFaceGeneralError", "generalError");
            put("YODFaceRetain", "retain");
            put("YODFaceConfirmBtn", "confirmBtn");
            put("YODFaceCameraError", "cameraError");
            put("YODFaceUploadError", "uploadError");
            put("YODFaceYodaTimeout", "yodaTimeout");
            put("YODFaceParamError", "paramError");
            put("YODFaceCameraPermissionDenied", "cameraPermissionDenied");
            put("YODFaceFetchDataError", "fetchDataError");
            put("YODFaceNetworkTimeout", "networkTimeout");
            put("YODFaceVerifySuccess", "verifySuccess");
            put("YODFacePermissionTitle", "permissionTitle");
            put("YODFacePermissionDesc", "permissionDesc");
            put("YODFacePermissionConfirmBtn", "permissionConfirmBtn");
            put("YODFacePermissionCancelBtn", "permissionCancelBtn");
            put("YODFaceMaskOpenCloseMouth", "maskOpenCloseMouth");
            put("YODFaceMaskRaiseHead", "maskRaiseHead");
            put("YODFaceRiskWeakNetwork", "riskWeakNetwork");
            put("YODWeakNetwork", "weakNetwork");
            put("YODFaceFacetecGuideTitle", "facetecGuideTitle");
            put("YODFaceFacetecGuideSubtitle", "facetecGuideSubtitle");
            put("YODFaceFacetecInitError", "facetecInitError");
            put("YODFaceSwitchVerifyMethod", "switchVerifyMethod");
            put("YODFaceSplitlineText", "splitlineText");
            put("YODFaceDetectionTip", "protocolPrompt");
            put("YODFaceDetectionInitError", "faceVerifySourceLoadError");
            put("YODLoading", "Loading");
            put("YODFaceVerifying", "verifying");
            put("YODFaceThirdPartyPageSubtitle", "pageSubTitle");
            put("YODFaceThirdPartyMethodNotSupportError", "riskVerifyMethodNotSupportError");
            put("YODFaceThirdPartyErrorNoPresentingVc", "noPresentingVc");
            put("YODFaceThirdPartyErrorUserCancelledGoogle", "userCancelledGoogle");
            put("YODFaceThirdPartyErrorGoogleClientIdNotConfigured", "googleFailedCall");
            put("YODFaceThirdPartyErrorGoogleTokenFailed", "googleTokenFailed");
            put("YODFaceThirdPartyErrorGoogleDeviceRequired", "googleDeviceRequired");
            put("YODFaceThirdPartyErrorUserCancelledApple", "userCancelledApple");
            put("YODFaceThirdPartyErrorAppleClientIdNotConfigured", "appleFailedCall");
            put("YODFaceThirdPartyErrorAppleIosVersionRequired", "thirdPartyErrorApple");
            put("YODFaceThirdPartyErrorAppleTokenFailed", "appleTokenFailed");
            put("YODFaceThirdPartyErrorUserCancelledFacebook", "userCancelledFacebook");
            put("YODFaceThirdPartyErrorFacebookTokenFailed", "facebookTokenFailed");
            put("YODFaceThirdPartyErrorFacebookNotConfigured", "facebookFailedCall");
        }
    };

    // Yoda Key → 国际化组件 Key 的映射
    public static final Map<String, String> overseasTextKeys = new HashMap<String, String>() {
        {
            // Keys passed to i18nClient.getText during construction, keyed by the same Yoda keys
            // as remoteTextKeys. A Yoda key absent from this map is never asked of the i18n client
            // and goes straight from remote text to the local resource.
            put("YODFacePageTitle", "overseas_validation_page_title");
            put("YODFacePageOperation", "overseas_page_operation");
            put("YODFacePageInfo", "overseas_page_info");
            put("YODFaceVerifyBtn", "overseas_verify_btn");
            put("YODFaceVerifiedBtn", "overseas_verified_btn");
            put("YODFaceSDKInit", "overseas_sdk_init");
            put("YODFaceBlink", "overseas_blink");
            put("YODFaceOpenCloseMouth", "overseas_open_close_mouth");
            put("YODFaceRaiseHead", "overseas_raise_head");
            put("YODFaceShakeHead", "overseas_shake_head");
            put("YODFaceMaskBlink", "overseas_mask_blink");
            put("YODFaceMaskShakeHead", "overseas_mask_shake_head");
            put("YODFaceDetecting", "overseas_detecting");
            put("YODFaceChangeAngle", "overseas_change_angle");
            put("YODFaceSilent", "overseas_face_silent");
            put("YODFaceMoveFaceIntoCircle", "overseas_move_face_info_circle");
            put("YODFaceFaceToPhone", "overseas_face_to_phone");
            put("YODFaceMoveFarther", "overseas_move_farther");
            put("YODFaceMoveCloser", "overseas_move_closer");
            put("YODFaceNoFaceOcclusion", "overseas_on_face_occlusion");
            put("YODFaceBadLighting", "overseas_bad_lighting");
            put("YODFaceUnclearFace", "overseas_unclear_face");
            put("YODFaceLightStart", "overseas_light_start");
            put("YODFaceKeepPose", "overseas_keep_pose");
            put("YODFacePleaseWait", "overseas_please_wait");
            put("YODFaceUploading", "overseas_uploading");
            put("YODFaceOpenEyes", "overseas_open_eyes");
            put("YODFaceRetryBtn", "overseas_retry_btn");
            put("YODFaceExitBtn", "overseas_exit_btn");
            put("YODFaceTimeoutTip", "overseas_timeout_tip");
            put("YODFaceGeneralError", "overseas_general_error");
            put("YODFaceRetain", "overseas_retain");
            put("YODFaceConfirmBtn", "overseas_confirm_btn");
            put("YODFaceCameraError", "overseas_camera_error");
            put("YODFaceUploadError", "overseas_upload_error");
            put("YODFaceYodaTimeout", "overseas_yoda_timeout");
            put("YODFaceParamError", "overseas_param_error");
            put("YODFaceCameraPermissionDenied", "overseas_camera_permission_denied");
            put("YODFaceFetchDataError", "overseas_fetch_data_error");
            put("YODFaceNetworkTimeout", "overseas_network_timeout");
            put("YODFaceVerifySuccess", "overseas_verify_success");
            put("YODFacePermissionTitle", "overseas_permission_title");
            put("YODFacePermissionDesc", "overseas_permission_desc");
            put("YODFacePermissionConfirmBtn", "overseas_permission_confirm_btn");
            put("YODFacePermissionCancelBtn", "overseas_permission_cancel_btn");
            put("YODFaceMaskOpenCloseMouth", "overseas_mask_open_close_mouth");
            put("YODFaceMaskRaiseHead", "overseas_mask_raise_head");
            put("YODFaceRiskWeakNetwork", "overseas_risk_weak_network");
            // YODWeakNetwork reuses the i18n key of YODFaceRiskWeakNetwork, so both Yoda keys
            // receive the same SDK text. Their backend fields and local resources stay separate.
            put("YODWeakNetwork", "overseas_risk_weak_network");
            put("YODFaceFacetecGuideTitle", "overseas_facetec_guide_title");
            put("YODFaceFacetecGuideSubtitle", "overseas_facetec_guide_subtitle");
            put("YODFaceFacetecInitError", "overseas_facetec_init_error");
            put("YODFaceSwitchVerifyMethod", "overseas_switch_verify_method");
            put("YODFaceSplitlineText", "overseas_splitline_text");
            put("YODFaceDetectionTip", "overseas_protocol_prompt");
            put("YODFaceDetectionInitError", "overseas_face_verify_source_load_error");
            put("YODLoading", "overseas_loading");
            put("YODFaceVerifying", "overseas_verifying");
            put("YODFaceThirdPartyPageSubtitle", "overseas_page_subtitle4thirdverify");
            put("YODFaceThirdPartyMethodNotSupportError", "overseas_risk_verify_method_not_support_error");
            put("YODFaceThirdPartyErrorNoPresentingVc", "overseas_third_party_error_no_presenting_vc");
            put("YODFaceThirdPartyErrorUserCancelledGoogle", "overseas_third_party_error_user_cancelled_google");
            put("YODFaceThirdPartyErrorGoogleClientIdNotConfigured", "overseas_third_party_error_google_client_id_not_configured");
            put("YODFaceThirdPartyErrorGoogleTokenFailed", "overseas_third_party_error_google_token_failed");
            put("YODFaceThirdPartyErrorGoogleDeviceRequired", "overseas_third_party_error_google_device_required");
            put("YODFaceThirdPartyErrorUserCancelledApple", "overseas_third_party_error_user_cancelled_apple");
            put("YODFaceThirdPartyErrorAppleClientIdNotConfigured", "overseas_third_party_error_apple_client_id_not_configured");
            put("YODFaceThirdPartyErrorAppleIosVersionRequired", "overseas_third_party_error_apple_ios_version_required");
            put("YODFaceThirdPartyErrorAppleTokenFailed", "overseas_third_party_error_apple_token_failed");
            put("YODFaceThirdPartyErrorUserCancelledFacebook", "overseas_third_party_error_user_cancelled_facebook");
            put("YODFaceThirdPartyErrorFacebookTokenFailed", "overseas_third_party_error_facebook_token_failed");
            put("YODFaceThirdPartyErrorFacebookNotConfigured", "overseas_third_party_error_facebook_not_configured");
        }
    };

    // 本地fallback文字资源映射
    public static final Map<String, Integer> localTextResIds = new HashMap<String, Integer>() {
        {
            // Last-resort resource ids used by getText when neither remote nor SDK text exists for
            // a key. The values are resolved lazily on every getText call, not at construction, so
            // they follow whatever resources ViewTreeUtils.getString reads at that moment.
            put("YODFacePageTitle", YodaResources.yoda_default_page_title);
            put("YODFacePageOperation", YodaResources.yoda_verify_type_enum_face_verify);
            put("YODFacePageInfo", YodaResources.yoda_face_verify_tips1);
            put("YODFaceVerifyBtn", YodaResources.yoda_face_verify_start);
            put("YODFaceVerifiedBtn", YodaResources.yoda_face_verify_camera_granted);
            put("YODFaceSDKInit", YodaResources.yoda_face_common_waiting_message);
            put("YODFaceBlink", YodaResources.yoda_face_verify_blink_tip);
            put("YODFaceOpenCloseMouth", YodaResources.yoda_face_verify_open_mouth_tip);
            put("YODFaceRaiseHead", YodaResources.yoda_face_verify_up_head_tip);
            put("YODFaceShakeHead", YodaResources.yoda_face_verify_swivel_head_tip);
            put("YODFaceMaskBlink", YodaResources.yoda_face_with_mask_verify_blink_tip);
            put("YODFaceMaskShakeHead", YodaResources.yoda_face_with_mask_verify_swivel_head_tip);
            put("YODFaceDetecting", YodaResources.yoda_face_verify_detecting_message);
            put("YODFaceChangeAngle", YodaResources.yoda_face_verify_unknown_error);
            put("YODFaceSilent", YodaResources.yoda_face_verify_ray_face_silent);
            put("YODFaceMoveFaceIntoCircle", YodaResources.yoda_face_verify_face_not_detect);
            put("YODFaceFaceToPhone", YodaResources.yoda_face_verify_face_to_phone);
            put("YODFaceMoveFarther", YodaResources.yoda_face_verify_face_too_big);
            put("YODFaceMoveCloser", YodaResources.yoda_face_verify_face_too_small);
            put("YODFaceNoFaceOcclusion", YodaResources.yoda_face_verify_face_is_blocking);
            put("YODFaceBadLighting", YodaResources.yoda_face_verify_face_unusual_light);
            put("YODFaceUnclearFace", YodaResources.yoda_face_verify_face_blur);
            put("YODFaceLightStart", YodaResources.yoda_face_verify_ray_face_start);
            put("YODFaceKeepPose", YodaResources.yoda_face_verify_ray_face_handling);
            put("YODFacePleaseWait", YodaResources.yoda_face_verify_ray_face_waiting);
            put("YODFaceUploading", YodaResources.yoda_face_verify_waiting_message);
            put("YODFaceOpenEyes", YodaResources.yoda_face_verify_face_eye_close);
            put("YODFaceRetryBtn", YodaResources.yoda_face_verify_retry);
            put("YODFaceExitBtn", YodaResources.yoda_face_verify_exit);
            put("YODFaceTimeoutTip", YodaResources.yoda_face_verify_over_time_message);
            put("YODFaceGeneralError", YodaResources.yoda_business_general_error);
            put("YODFaceRetain", YodaResources.yoda_face_stay_dialog_title);
            put("YODFaceConfirmBtn", YodaResources.yoda_dialog_confirm);
            put("YODFaceCameraError", YodaResources.yoda_face_verify_camera_error);
            put("YODFaceUploadError", YodaResources.yoda_face_verify_image_upload_fail_message);
            put("YODFaceYodaTimeout", YodaResources.yoda_face_verify_timeout);
            put("YODFaceParamError", YodaResources.yoda_face_config_param_error);
            put("YODFaceCameraPermissionDenied", YodaResources.yoda_face_verify_permission_request_message);
            put("YODFaceFetchDataError", YodaResources.yoda_face_verify_source_load_error);
            put("YODFaceNetworkTimeout", YodaResources.yoda_common_dialog_content);
            put("YODFaceVerifySuccess", YodaResources.yoda_face_verify_success_message);
            put("YODFacePermissionTitle", YodaResources.yoda_face_verify_permission_request_title);
            // Shares its resource with YODFaceCameraPermissionDenied above, so the two keys fall
            // back to the same local string.
            put("YODFacePermissionDesc", YodaResources.yoda_face_verify_permission_request_message);
            put("YODFacePermissionConfirmBtn", YodaResources.yoda_face_verify_permission_request_positive_text);
            put("YODFacePermissionCancelBtn", YodaResources.yoda_face_verify_permission_request_negative_text);
            put("YODFaceMaskOpenCloseMouth", YodaResources.yoda_face_with_mask_verify_open_mouth_tip);
            put("YODFaceMaskRaiseHead", YodaResources.yoda_face_with_mask_verify_up_head_tip);
            put("YODFaceRiskWeakNetwork", YodaResources.yoda_error_net);
            put("YODWeakNetwork", YodaResources.yoda_weak_network);
            put("YODFaceFacetecGuideTitle", YodaResources.yoda_facetec_get_ready);
            put("YODFaceFacetecGuideSubtitle", YodaResources.yoda_facetec_straighten_posture);
            put("YODFaceFacetecInitError", YodaResources.yoda_facetec_init_failed);
            put("YODFaceSwitchVerifyMethod", YodaResources.yoda_switch_verify_method);
            put("YODFaceSplitlineText", YodaResources.yoda_splitline_text);
            put("YODFaceDetectionTip", YodaResources.yoda_face_detection_tip);
            put("YODFaceDetectionInitError", YodaResources.yoda_face_detection_init_error);
            put("YODLoading", YodaResources.yoda_verify_common_text_loading);
            put("YODFaceVerifying", YodaResources.yoda_face_verifying);
            put("YODFaceThirdPartyPageSubtitle", YodaResources.yoda_third_party_verify_page_subtitle);
            put("YODFaceThirdPartyMethodNotSupportError", YodaResources.yoda_third_party_verify_method_not_support_error);
            put("YODFaceThirdPartyErrorNoPresentingVc", YodaResources.yoda_third_party_error_no_presenting_vc);
            put("YODFaceThirdPartyErrorUserCancelledGoogle", YodaResources.yoda_third_party_error_user_cancelled_google);
            put("YODFaceThirdPartyErrorGoogleClientIdNotConfigured", YodaResources.yoda_third_party_error_google_client_id_not_configured);
            put("YODFaceThirdPartyErrorGoogleTokenFailed", YodaResources.yoda_third_party_error_google_token_failed);
            put("YODFaceThirdPartyErrorGoogleDeviceRequired", YodaResources.yoda_third_party_error_google_device_required);
            put("YODFaceThirdPartyErrorUserCancelledApple", YodaResources.yoda_third_party_error_user_cancelled_apple);
            put("YODFaceThirdPartyErrorAppleClientIdNotConfigured", YodaResources.yoda_third_party_error_apple_client_id_not_configured);
            put("YODFaceThirdPartyErrorAppleIosVersionRequired", YodaResources.yoda_third_party_error_apple_ios_version_required);
            put("YODFaceThirdPartyErrorAppleTokenFailed", YodaResources.yoda_third_party_error_apple_token_failed);
            put("YODFaceThirdPartyErrorUserCancelledFacebook", YodaResources.yoda_third_party_error_user_cancelled_facebook);
            put("YODFaceThirdPartyErrorFacebookTokenFailed", YodaResources.yoda_third_party_error_facebook_token_failed);
            put("YODFaceThirdPartyErrorFacebookNotConfigured", YodaResources.yoda_third_party_error_facebook_not_configured);
        }
    };

    /**
     * Null when I18nFacade.getClient threw; in that case sdkTexts stays empty and no SDK lookup is
     * attempted.
     */
    public final I18nClient i18nClient;
    /**
     * Raw HashMap holding Yoda key to i18n client text. It is filled only in the constructor, and
     * only with non-empty values that differ from the i18n key that was asked for. getText
     * therefore casts its values back to String.
     */
    public final HashMap sdkTexts = new HashMap<String, String>();
    /**
     * Raw HashMap holding Yoda key to backend text. staticCopyWriting or groupStaticCopyWriting
     * entries are written first, and frontCommonCW only adds keys still missing. The load methods
     * are public and can write to it again after construction.
     */
    public final HashMap remoteTexts = new HashMap<String, String>();
    public final String requestCode;
    /**
     * Selects the entry inside groupStaticCopyWriting; it is not read by the SINGLE or
     * staticCopyWriting path.
     */
    public final String riskLevel;

    /**
     * Delegates with the riskLevel "180", so the GROUP/MULTIPLE path looks up that entry unless a
     * caller passes another level.
     */
    public I18nTextProvider(String requestCode) {
        this(requestCode, "180");
    }

    /**
     * Loading happens entirely in the constructor, so text returned later by getText reflects the
     * backend data and i18n client state at construction time. riskLevel is assigned before the
     * loaders run, because loadGroupStaticCopyWritingTexts reads it. Every failure is logged and
     * swallowed, so construction never throws from these steps.
     */
    public I18nTextProvider(String requestCode, String riskLevel) {
        this.requestCode = requestCode;
        this.riskLevel = riskLevel;

        // 1. 初始化国际化组件客户端
        I18nClient client;
        // A local variable is assigned in both try and catch and copied to the final field
        // afterwards. Java would reject assigning a final field inside both branches, because it
        // could not prove the field is assigned exactly once.
        try {
            client = I18nFacade.getClient(SOURCE_ID, TEXT_KEY);
            YodaLogger.logInfo("I18nTextProvider", "initI18nClient success");
        } catch (Exception e) {
            YodaLogger.logInfo("I18nTextProvider", "initI18nClient error: " + e.getMessage());
            client = null;
        }
        i18nClient = client;

        // 2. 从风控后端接口加载文案（统一入口，根据配置创建器自动选择对应的文案接口）
        try {
            // 从 requestCode 获取 verifyData
            YodaVerifyData verifyData = YodaDataManager.getVerifyData(requestCode);

            // Without verifyData, its yodaResult or its data map, remoteTexts stays empty and
            // getText serves only SDK or local text. Example: an unknown requestCode returns null
            // here, and "YODFaceRetryBtn" resolves to the SDK text or the yoda_face_verify_retry
            // resource.
            if (verifyData != null && verifyData.yodaResult != null && verifyData.yodaResult.data != null) {
                // 【核心关键】根据配置创建器的类型自动选择对应的文案接口
                String category = verifyData.yodaResult.data.get("category") != null
                        ? verifyData.yodaResult.data.get("category").toString()
                        : "";

                // The category string picks the source of page copy. "GROUP" or "MULTIPLE" reads
                // the riskLevel entry of groupStaticCopyWriting. "SINGLE", any other value and a
                // missing category (turned into "") read staticCopyWriting. frontCommonCW is
                // always loaded afterwards, so it can only fill gaps left by the page-specific
                // copy.
                if ("GROUP".equals(category) || "MULTIPLE".equals(category)) {
                    // 聚合组件：使用 groupStaticCopyWriting
                    loadGroupStaticCopyWritingTexts(verifyData);
                    YodaLogger.logInfo("I18nTextProvider",
                            "loadI18nTexts with GROUP category, loaded remote texts: " + remoteTexts.size());
                } else if ("SINGLE".equals(category)) {
                    // 单个组件：使用 staticCopyWriting
                    loadStaticCopyWritingTexts(verifyData);
                    YodaLogger.logInfo("I18nTextProvider",
                            "loadI18nTexts with SINGLE category, loaded remote texts: " + remoteTexts.size());
                } else {
                    // 未知类型或空：使用 staticCopyWriting
                    loadStaticCopyWritingTexts(verifyData);
                    // The reached branch here still calls loadStaticCopyWritingTexts, so an
                    // unknown or empty category behaves exactly like SINGLE.
                    YodaLogger.logInfo("I18nTextProvider",
                            "loadI18nTexts with unknown/empty category (" + category + "), using GROUP logic as default, loaded remote texts: " + remoteTexts.size());
                }

                // 加载通用文本（frontCommonCW）
                loadFrontCommonCwTexts(verifyData);
            } else {
                YodaLogger.logInfo("I18nTextProvider",
                        "no backend data available, will use local fallback");
            }
        } catch (Exception e) {
            // Catches anything thrown by YodaDataManager or the category lookup. Texts already
            // written to remoteTexts before the exception are kept.
            YodaLogger.logInfo("I18nTextProvider",
                    "loadI18nTexts error: " + e.getMessage() + ", will use local fallback");
        }

        // 3. 加载国际化组件的文案
        if (i18nClient == null) {
            // With no client, getText skips straight from remote text to local resources for every
            // key.
            YodaLogger.logInfo("I18nTextProvider", "i18n client is null, skip loading SDK texts");
        } else {
            try {
                // Each key is fetched inside its own try, so one failing lookup is logged and the
                // loop continues with the next key. The outer try only guards the iteration
                // itself.
                for (Iterator<String> iterator = overseasTextKeys.keySet().iterator(); iterator.hasNext(); ) {
                    String key = iterator.next();
                    try {
                        String overseasKey = overseasTextKeys.get(key);
                        String value = i18nClient.getText(overseasKey);
                        // An empty result is dropped, and so is a result equal to the i18n key
                        // that was asked for. Example: if getText("overseas_blink") returns
                        // "overseas_blink", nothing is stored and YODFaceBlink falls back to its
                        // local resource instead of showing the raw i18n key.
                        if (!TextUtils.isEmpty(value) && !overseasKey.equals(value)) {
                            sdkTexts.put(key, value);
                        }
                    } catch (Exception e) {
                        // Logged per Yoda key and skipped; that key then has no SDK text.
                        YodaLogger.logInfo("I18nTextProvider", "loadSdkI18nTexts error for key: " + key + ", error: " + e.getMessage());
                    }
                }
                // The count is the number of keys actually stored, which can be lower than the
                // size of overseasTextKeys.
                YodaLogger.logInfo("I18nTextProvider", "loadSdkI18nTexts success, loaded SDK texts: " + sdkTexts.size());
            } catch (Exception e) {
                YodaLogger.logInfo("I18nTextProvider", "loadSdkI18nTexts error: " + e.getMessage());
            }
        }
    }

    /**
     * 核心方法：获取文字（统一的文字获取入口）
     * 优先级：远程文字 > SDK文字 > 本地文字 > 原始key
     *
     * @param key 文字key
     * @return 获取到的文字内容
     */
    public final String getText(String key) {
        // 1. 优先使用远程文字（frontCommonCW/staticCopyWriting/groupStaticCopyWriting）
        if (remoteTexts.containsKey(key)) {
            // Containment alone is not enough. The empty check lets an empty value fall through to
            // the next layer. The loaders never store empty strings, but the field is public and
            // can be written elsewhere.
            String remoteText = (String) remoteTexts.get(key);
            if (!TextUtils.isEmpty(remoteText)) {
                return remoteText;
            }
        }

        // 2. 其次使用SDK文字
        if (sdkTexts.containsKey(key)) {
            // Same empty-value fall-through as the remote layer, checked against the i18n client
            // results collected in the constructor.
            String sdkText = (String) sdkTexts.get(key);
            if (!TextUtils.isEmpty(sdkText)) {
                return sdkText;
            }
        }

        // 3. 再其次使用本地文字（兜底）
        Integer resId = localTextResIds.get(key);
        // Any key listed in localTextResIds ends here if both maps lack it, so the result depends
        // on ViewTreeUtils.getString for that id. A key unknown to every map is returned
        // unchanged, e.g. getText("Foo") gives "Foo", so callers never receive null from this
        // path.
        if (resId != null) {
            return ViewTreeUtils.getString(resId);
        }

        // 4. 最后返回原始key
        return key;
    }

    /**
     * 加载frontCommonCW通用文本
     */
    @SuppressWarnings("unchecked")
    public final void loadFrontCommonCwTexts(YodaVerifyData verifyData) {
        // Expects verifyData.yodaResult.data to be non-null. If it is null, the resulting
        // exception is caught and logged, and nothing is added.
        try {
            Object frontCommonCwObj = verifyData.yodaResult.data.get("frontCommonCW");
            // A missing frontCommonCW leaves remoteTexts unchanged, so page-specific copy and the
            // lower layers still apply.
            if (frontCommonCwObj == null) {
                YodaLogger.logInfo("I18nTextProvider", "frontCommonCW not available");
                return;
            }

            String jsonString = frontCommonCwObj.toString();
            // The value may already be a JSON string or any object whose toString yields JSON. An
            // empty string is skipped here instead of letting JSONObject throw.
            if (TextUtils.isEmpty(jsonString)) {
                return;
            }

            // Malformed JSON throws JSONException, which the catch below logs, leaving remoteTexts
            // as it was.
            JSONObject frontCommonCwJson = new JSONObject(jsonString);

            // 按 remoteTextKeys 循环读取后端字段
            for (String yodaKey : remoteTextKeys.keySet()) {
                // For example, for yodaKey "YODFaceExitBtn" this reads the JSON field "exitBtn".
                String remoteKey = remoteTextKeys.get(yodaKey);
                if (frontCommonCwJson.has(remoteKey)) {
                    String value = frontCommonCwJson.optString(remoteKey);
                    // Keys already present are never overwritten. Example: staticCopyWriting
                    // stored YODFaceRetryBtn = "Retry", and frontCommonCW has retryBtn "Try again"
                    // and exitBtn "Exit". The result keeps "Retry" and adds YODFaceExitBtn =
                    // "Exit". A field present but empty is ignored.
                    if (!TextUtils.isEmpty(value) && !remoteTexts.containsKey(yodaKey)) {
                        // 只添加尚未加载的字段，避免覆盖具体页面的文字
                        remoteTexts.put(yodaKey, value);
                    }
                }
            }

            // The logged count is the number of fields in the JSON object, including fields not in
            // remoteTextKeys and fields skipped above, not the number added.
            YodaLogger.logInfo("I18nTextProvider", "loadTextsFromFrontCommonCW success, loaded common texts: " + frontCommonCwJson.length());
        } catch (Exception e) {
            // Catches parse errors and a null data map alike. Entries added before the failure
            // remain.
            YodaLogger.logInfo("I18nTextProvider", "loadTextsFromFrontCommonCW error: " + e.getMessage());
        }
    }

    /**
     * 加载单个组件的国际化文本从 staticCopyWriting 中
     * 用于 SINGLE 类型及未知类型的配置创建器
     */
    @SuppressWarnings("unchecked")
    public final void loadStaticCopyWritingTexts(YodaVerifyData verifyData) {
        // Unlike the frontCommonCW loader, this one overwrites existing entries in remoteTexts, so
        // calling it after loadFrontCommonCwTexts lets page copy replace common copy.
        try {
            Object staticCopyObj = verifyData.yodaResult.data.get("staticCopyWriting");
            if (staticCopyObj == null) {
                YodaLogger.logInfo("I18nTextProvider", "staticCopyWriting not available");
                return;
            }

            String jsonString = staticCopyObj.toString();
            // There is no empty check before parsing. An empty or non-JSON value makes the
            // constructor throw JSONException, which is caught below, and no page copy is loaded.
            JSONObject staticCopyJson = new JSONObject(jsonString);

            // 按 remoteTextKeys 循环读取后端字段
            for (String yodaKey : remoteTextKeys.keySet()) {
                String remoteKey = remoteTextKeys.get(yodaKey);
                if (staticCopyJson.has(remoteKey)) {
                    String value = staticCopyJson.optString(remoteKey);
                    if (!TextUtils.isEmpty(value)) {
                        // Only non-empty values are stored. A field that is present but empty
                        // leaves any existing entry for that key, and therefore the lower layers,
                        // in effect.
                        remoteTexts.put(yodaKey, value);
                    }
                }
            }

            // As with frontCommonCW, this counts all JSON fields, not the entries written.
            YodaLogger.logInfo("I18nTextProvider", "loadTextsFromStaticCopyWriting success, loaded texts: " + staticCopyJson.length());
        } catch (Exception e) {
            YodaLogger.logInfo("I18nTextProvider", "loadTextsFromStaticCopyWriting error: " + e.getMessage());
        }
    }

    /**
     * 加载聚合组件的国际化文本从 groupStaticCopyWriting 中
     * 用于 GROUP/MULTIPLE 类型配置创建器
     * 以 riskLevel 为 key 取对应的文案
     */
    @SuppressWarnings("unchecked")
    public final void loadGroupStaticCopyWritingTexts(YodaVerifyData verifyData) {
        // The data shape expected is groupStaticCopyWriting as a Map from risk level to a copy
        // object. Example: with riskLevel "180" and {"180": {"retryBtn": "Retry"}},
        // YODFaceRetryBtn becomes "Retry". If only "181" is present, nothing is loaded.
        try {
            // 1. 检查是否有 groupStaticCopyWriting
            Object groupStaticCopyObj = verifyData.yodaResult.data.get("groupStaticCopyWriting");
            // Both a missing field and an empty riskLevel end the load early. The cast below
            // assumes a Map. Any other type throws ClassCastException, which the catch logs, and
            // no group copy is loaded.
            if (groupStaticCopyObj == null || TextUtils.isEmpty(riskLevel)) {
                YodaLogger.logInfo("I18nTextProvider",
                        "groupStaticCopyWriting not available or riskLevel is null");
                return;
            }

            // 2. 获取 groupStaticCopyWriting Map
            Map<String, Object> groupStaticCopyMap = (Map<String, Object>) groupStaticCopyObj;

            // 3. 根据 riskLevel 查找对应的文案
            if (!groupStaticCopyMap.containsKey(riskLevel)) {
                // A level not listed in the map is logged and skipped. The constructor still loads
                // frontCommonCW afterwards.
                YodaLogger.logInfo("I18nTextProvider",
                        "riskLevel " + riskLevel + " not found in groupStaticCopyWriting");
                return;
            }

            // 4. 获取 riskLevel 对应的文案
            Object languageCopyObj = groupStaticCopyMap.get(riskLevel);
            // Covers a key that is present but mapped to null.
            if (languageCopyObj == null) {
                return;
            }

            // 5. 转换为 JSON 对象
            String jsonString;
            // The entry may arrive as a JSON string, a Map or some other object, and each form is
            // normalised to a string so a single parse step below handles all of them.
            if (languageCopyObj instanceof String) {
                jsonString = (String) languageCopyObj;
            } else if (languageCopyObj instanceof Map) {
                // 如果已经是 Map，转换为 JSON 字符串
                JSONObject jsonObj = new JSONObject((Map<?, ?>) languageCopyObj);
                // JSONObject(Map) wraps nested Maps and lists, so the serialised string keeps the
                // structure for the re-parse below.
                jsonString = jsonObj.toString();
            } else {
                // Relies on the object's toString producing JSON; otherwise the parse below throws
                // and is caught.
                jsonString = languageCopyObj.toString();
            }

            // An empty string is skipped here rather than letting the JSONObject constructor
            // throw.
            if (TextUtils.isEmpty(jsonString)) {
                return;
            }

            // Parsed even when it came from a Map, so all three input forms are read through the
            // same has and optString calls.
            JSONObject groupStaticCopyJson = new JSONObject(jsonString);

            // 6. 按 remoteTextKeys 循环读取后端字段
            for (String yodaKey : remoteTextKeys.keySet()) {
                String remoteKey = remoteTextKeys.get(yodaKey);
                if (groupStaticCopyJson.has(remoteKey)) {
                    String value = groupStaticCopyJson.optString(remoteKey);
                    if (!TextUtils.isEmpty(value)) {
                        // Overwrites any existing entry, in the same way as the staticCopyWriting
                        // loader. Empty values are skipped so the lower layers still apply.
                        remoteTexts.put(yodaKey, value);
                    }
                }
            }

            // The riskLevel is logged together with the total field count of the selected copy
            // object, not the number of entries written.
            YodaLogger.logInfo("I18nTextProvider",
                    "loadTextsFromGroupStaticCopyWriting success, riskLevel: " + riskLevel
                            + ", loaded texts: " + groupStaticCopyJson.length());
        } catch (Exception e) {
            // Catches ClassCastException from a non-Map group value, as well as JSON parse errors.
            // Entries stored before the failure remain in remoteTexts.
            YodaLogger.logInfo("I18nTextProvider",
                    "loadTextsFromGroupStaticCopyWriting error: " + e.getMessage());
        }
    }
}

package com.sankuai.sailor.afooddelivery;

// Static integer resource identifiers for string resources.
public final class StringResourceIds {
    /**
     * These fields are static but not final, so Java does not treat them as constant expressions.
     * Other classes read the current value at run time instead of copying it in, none of these
     * fields can be used as a case label in a switch, and an assignment made at run time is seen
     * by every later reader. Each value is a separate literal and nothing here derives one from
     * another, so moving, inserting or deleting lines changes no number. Values start at
     * 2131951616 and rise by exactly one per field in declaration order, ending at 2131951904.
     * That gives 289 fields and 289 distinct values with no gaps and no repeats. A new field needs
     * a value not already used here, because two fields holding the same number would refer to the
     * same string. All values are below Integer.MAX_VALUE (2147483647), so they stay positive
     * ints. The FaceTec-prefixed block is the first 136 fields, from 2131951616 to 2131951751.
     */
    public static int FaceTec_accessibility_cancel_button = 2131951616;
    public static int FaceTec_accessibility_feedback_face_not_on_camera = 2131951617;
    public static int FaceTec_accessibility_feedback_face_pointing_too_far_left = 2131951618;
    public static int FaceTec_accessibility_feedback_face_pointing_too_far_right = 2131951619;
    public static int FaceTec_accessibility_feedback_face_rotated_too_far_left = 2131951620;
    public static int FaceTec_accessibility_feedback_face_rotated_too_far_right = 2131951621;
    public static int FaceTec_accessibility_feedback_face_too_far_left = 2131951622;
    public static int FaceTec_accessibility_feedback_face_too_far_right = 2131951623;
    public static int FaceTec_accessibility_feedback_face_too_high = 2131951624;
    public static int FaceTec_accessibility_feedback_face_too_low = 2131951625;
    public static int FaceTec_accessibility_feedback_hold_device_to_eye_level = 2131951626;
    /**
     * This field and FaceTec_feedback_move_phone_away (2131951652) end the same way but are
     * separate entries with their own values. Changing one does not affect the other.
     */
    public static int FaceTec_accessibility_feedback_move_phone_away = 2131951627;
    public static int FaceTec_accessibility_feedback_move_phone_closer = 2131951628;
    public static int FaceTec_accessibility_tap_guidance = 2131951629;
    public static int FaceTec_accessibility_torch_button = 2131951630;
    public static int FaceTec_action_accept_photo = 2131951631;
    public static int FaceTec_action_confirm = 2131951632;
    public static int FaceTec_action_continue = 2131951633;
    public static int FaceTec_action_im_ready = 2131951634;
    public static int FaceTec_action_ok = 2131951635;
    public static int FaceTec_action_retake_photo = 2131951636;
    public static int FaceTec_action_scan_nfc = 2131951637;
    public static int FaceTec_action_scan_nfc_card = 2131951638;
    public static int FaceTec_action_skip_nfc = 2131951639;
    public static int FaceTec_action_take_photo = 2131951640;
    public static int FaceTec_action_try_again = 2131951641;
    public static int FaceTec_camera_permission_enable_camera = 2131951642;
    public static int FaceTec_camera_permission_header = 2131951643;
    public static int FaceTec_camera_permission_launch_settings = 2131951644;
    public static int FaceTec_camera_permission_message_auth = 2131951645;
    public static int FaceTec_camera_permission_message_enroll = 2131951646;
    public static int FaceTec_feedback_center_face = 2131951647;
    public static int FaceTec_feedback_face_not_found = 2131951648;
    public static int FaceTec_feedback_face_not_looking_straight_ahead = 2131951649;
    public static int FaceTec_feedback_face_not_upright = 2131951650;
    public static int FaceTec_feedback_hold_steady = 2131951651;
    public static int FaceTec_feedback_move_phone_away = 2131951652;
    public static int FaceTec_feedback_move_phone_closer = 2131951653;
    public static int FaceTec_feedback_move_phone_to_eye_level = 2131951654;
    public static int FaceTec_feedback_use_even_lighting = 2131951655;
    public static int FaceTec_idscan_additional_review_message = 2131951656;
    public static int FaceTec_idscan_capture_hold_steady_message = 2131951657;
    public static int FaceTec_idscan_capture_id_back_instruction_message = 2131951658;
    public static int FaceTec_idscan_capture_id_front_instruction_message = 2131951659;
    public static int FaceTec_idscan_capture_tap_to_focus_message = 2131951660;
    public static int FaceTec_idscan_feedback_flip_id_to_back_message = 2131951661;
    public static int FaceTec_idscan_feedback_flip_id_to_front_message = 2131951662;
    public static int FaceTec_idscan_nfc_card_status_finished_with_error_message = 2131951663;
    public static int FaceTec_idscan_nfc_card_status_ready_message = 2131951664;
    public static int FaceTec_idscan_nfc_card_status_starting_message = 2131951665;
    public static int FaceTec_idscan_nfc_status_disabled_message = 2131951666;
    public static int FaceTec_idscan_nfc_status_finished_with_error_message = 2131951667;
    public static int FaceTec_idscan_nfc_status_finished_with_success_message = 2131951668;
    public static int FaceTec_idscan_nfc_status_ready_message = 2131951669;
    public static int FaceTec_idscan_nfc_status_scanning_message = 2131951670;
    public static int FaceTec_idscan_nfc_status_skipped_message = 2131951671;
    public static int FaceTec_idscan_nfc_status_starting_message = 2131951672;
    public static int FaceTec_idscan_nfc_status_weak_connection_message = 2131951673;
    public static int FaceTec_idscan_ocr_confirmation_main_header = 2131951674;
    public static int FaceTec_idscan_ocr_confirmation_scroll_message = 2131951675;
    public static int FaceTec_idscan_review_id_back_instruction_message = 2131951676;
    public static int FaceTec_idscan_review_id_front_instruction_message = 2131951677;
    public static int FaceTec_idscan_type_selection_header = 2131951678;
    public static int FaceTec_initializing_camera = 2131951679;
    /**
     * Fields are grouped by kind, not interleaved by number. header_ready_1 (2131951680) and
     * message_ready_1 (2131951682) are two apart, not adjacent.
     */
    public static int FaceTec_instructions_header_ready_1 = 2131951680;
    public static int FaceTec_instructions_header_ready_2 = 2131951681;
    public static int FaceTec_instructions_message_ready_1 = 2131951682;
    public static int FaceTec_instructions_message_ready_2 = 2131951683;
    public static int FaceTec_internal_additional_review_tag = 2131951684;
    public static int FaceTec_internal_copyright_text = 2131951685;
    public static int FaceTec_internal_dev_mode_tag = 2131951686;
    public static int FaceTec_orientation_message = 2131951687;
    public static int FaceTec_presession_brighten_your_environment = 2131951688;
    public static int FaceTec_presession_conditions_too_bright = 2131951689;
    public static int FaceTec_presession_frame_your_face = 2131951690;
    public static int FaceTec_presession_neutral_expression = 2131951691;
    public static int FaceTec_presession_position_face_straight_in_oval = 2131951692;
    public static int FaceTec_presession_remove_dark_glasses = 2131951693;
    public static int FaceTec_result_facescan_success_3d_3d_reverification_message = 2131951694;
    public static int FaceTec_result_facescan_success_3d_enrollment_message = 2131951695;
    public static int FaceTec_result_facescan_success_3d_liveness_and_official_id_photo_message = 2131951696;
    public static int FaceTec_result_facescan_success_3d_liveness_prior_to_idscan_message = 2131951697;
    public static int FaceTec_result_facescan_upload_message = 2131951698;
    public static int FaceTec_result_facescan_upload_message_still_uploading = 2131951699;
    public static int FaceTec_result_idscan_additional_review_tag_message = 2131951700;
    public static int FaceTec_result_idscan_retry_barcode_not_read_message = 2131951701;
    public static int FaceTec_result_idscan_retry_face_did_not_match_message = 2131951702;
    public static int FaceTec_result_idscan_retry_id_not_fully_visible_message = 2131951703;
    public static int FaceTec_result_idscan_retry_id_type_not_supported_message = 2131951704;
    public static int FaceTec_result_idscan_retry_ocr_results_not_good_enough_message = 2131951705;
    public static int FaceTec_result_idscan_skip_or_error_nfc_message = 2131951706;
    public static int FaceTec_result_idscan_success_additional_review_message = 2131951707;
    public static int FaceTec_result_idscan_success_back_side_message = 2131951708;
    public static int FaceTec_result_idscan_success_back_side_nfc_next_message = 2131951709;
    public static int FaceTec_result_idscan_success_front_side_back_next_message = 2131951710;
    public static int FaceTec_result_idscan_success_front_side_message = 2131951711;
    public static int FaceTec_result_idscan_success_front_side_nfc_next_message = 2131951712;
    public static int FaceTec_result_idscan_success_nfc_message = 2131951713;
    public static int FaceTec_result_idscan_success_passport_message = 2131951714;
    public static int FaceTec_result_idscan_success_passport_nfc_next_message = 2131951715;
    public static int FaceTec_result_idscan_success_user_confirmation_message = 2131951716;
    public static int FaceTec_result_idscan_unsuccess_message = 2131951717;
    /**
     * From here to 2131951737 the upload-message fields are in name order, not in the order the
     * stages happen. For each subject (back side, front side, nfc, skipped nfc, user-confirmed
     * info) the four fields run still_uploading, upload_complete_awaiting_processing,
     * upload_complete_awaiting_response, upload_started. A larger value does not mean a later
     * stage.
     */
    public static int FaceTec_result_idscan_upload_message_back_side_still_uploading = 2131951718;
    public static int FaceTec_result_idscan_upload_message_back_side_upload_complete_awaiting_processing = 2131951719;
    public static int FaceTec_result_idscan_upload_message_back_side_upload_complete_awaiting_response = 2131951720;
    public static int FaceTec_result_idscan_upload_message_back_side_upload_started = 2131951721;
    public static int FaceTec_result_idscan_upload_message_front_side_still_uploading = 2131951722;
    public static int FaceTec_result_idscan_upload_message_front_side_upload_complete_awaiting_processing = 2131951723;
    public static int FaceTec_result_idscan_upload_message_front_side_upload_complete_awaiting_response = 2131951724;
    public static int FaceTec_result_idscan_upload_message_front_side_upload_started = 2131951725;
    public static int FaceTec_result_idscan_upload_message_nfc_still_uploading = 2131951726;
    public static int FaceTec_result_idscan_upload_message_nfc_upload_complete_awaiting_processing = 2131951727;
    public static int FaceTec_result_idscan_upload_message_nfc_upload_complete_awaiting_response = 2131951728;
    public static int FaceTec_result_idscan_upload_message_nfc_upload_started = 2131951729;
    public static int FaceTec_result_idscan_upload_message_skipped_nfc_still_uploading = 2131951730;
    public static int FaceTec_result_idscan_upload_message_skipped_nfc_upload_complete_awaiting_processing = 2131951731;
    public static int FaceTec_result_idscan_upload_message_skipped_nfc_upload_complete_awaiting_response = 2131951732;
    public static int FaceTec_result_idscan_upload_message_skipped_nfc_upload_started = 2131951733;
    public static int FaceTec_result_idscan_upload_message_user_confirmed_info_still_uploading = 2131951734;
    public static int FaceTec_result_idscan_upload_message_user_confirmed_info_upload_complete_awaiting_processing = 2131951735;
    public static int FaceTec_result_idscan_upload_message_user_confirmed_info_upload_complete_awaiting_response = 2131951736;
    public static int FaceTec_result_idscan_upload_message_user_confirmed_info_upload_started = 2131951737;
    public static int FaceTec_result_nfc_upload_message = 2131951738;
    public static int FaceTec_result_session_abort_message = 2131951739;
    public static int FaceTec_retry_header = 2131951740;
    public static int FaceTec_retry_ideal_image_label = 2131951741;
    /**
     * The three instruction messages hold consecutive values, 2131951742 to 2131951744. Any code
     * that steps from one to the next by adding one depends on these literals staying as they are.
     */
    public static int FaceTec_retry_instruction_message_1 = 2131951742;
    public static int FaceTec_retry_instruction_message_2 = 2131951743;
    public static int FaceTec_retry_instruction_message_3 = 2131951744;
    public static int FaceTec_retry_official_id_photo_header = 2131951745;
    public static int FaceTec_retry_official_id_photo_ideal_image_label = 2131951746;
    public static int FaceTec_retry_official_id_photo_instruction_message = 2131951747;
    public static int FaceTec_retry_official_id_photo_subheader_message = 2131951748;
    public static int FaceTec_retry_official_id_photo_your_image_label = 2131951749;
    public static int FaceTec_retry_subheader_message = 2131951750;
    public static int FaceTec_retry_your_image_label = 2131951751;
    /**
     * The TUIKit-prefixed block follows: 153 fields from 2131951752 (2131951616 + 136) to
     * 2131951904. Declaration order is plain character-code order of the names. That is why this
     * name comes first: at the sixth character, 'r' sorts before 't'.
     */
    public static int TUIKirErrorSVRFriendAccountNotFoundEx = 2131951752;
    /**
     * In this ordering uppercase letters sort before lowercase ones, so the name containing
     * "ERROR" comes before every name containing "Error".
     */
    public static int TUIKitERRORSDKNetResetByPeer = 2131951753;
    public static int TUIKitErrorAutoLoginNeedUserSig = 2131951754;
    public static int TUIKitErrorBindFaildIsBinding = 2131951755;
    public static int TUIKitErrorBindFaildRegTimeout = 2131951756;
    public static int TUIKitErrorCrossThread = 2131951757;
    public static int TUIKitErrorDatabaseOperateFailed = 2131951758;
    public static int TUIKitErrorEmptyFile = 2131951759;
    public static int TUIKitErrorEnableUserStatusOnConsole = 2131951760;
    public static int TUIKitErrorExpiredSessionNode = 2131951761;
    public static int TUIKitErrorFileNotFound = 2131951762;
    public static int TUIKitErrorFileOpenFailed = 2131951763;
    public static int TUIKitErrorFileTooLarge = 2131951764;
    public static int TUIKitErrorFileTransAuthFailed = 2131951765;
    public static int TUIKitErrorFileTransDownloadFailed = 2131951766;
    public static int TUIKitErrorFileTransNoServer = 2131951767;
    public static int TUIKitErrorFileTransUploadFailed = 2131951768;
    public static int TUIKitErrorFileTransUploadFailedNotImage = 2131951769;
    public static int TUIKitErrorFriendshipProxyLocalCheckErr = 2131951770;
    public static int TUIKitErrorFriendshipProxySyncedFail = 2131951771;
    public static int TUIKitErrorFriendshipProxySyncing = 2131951772;
    public static int TUIKitErrorGroupInvalidField = 2131951773;
    public static int TUIKitErrorGroupStoreageDisabled = 2131951774;
    public static int TUIKitErrorHTTPRequestFailed = 2131951775;
    public static int TUIKitErrorIOOperateFaild = 2131951776;
    /**
     * "IO" comes before "In" because 'O' sorts before 'n'. The same rule places the other
     * mixed-case names below.
     */
    public static int TUIKitErrorInProcess = 2131951777;
    public static int TUIKitErrorInvalidConveration = 2131951778;
    public static int TUIKitErrorInvalidIdentifier = 2131951779;
    public static int TUIKitErrorInvalidJson = 2131951780;
    public static int TUIKitErrorInvalidMsgElem = 2131951781;
    public static int TUIKitErrorInvalidParameters = 2131951782;
    public static int TUIKitErrorInvalidSDKObject = 2131951783;
    public static int TUIKitErrorLackUGExt = 2131951784;
    public static int TUIKitErrorLoadGrpInfoFailed = 2131951785;
    public static int TUIKitErrorLoadMsgFailed = 2131951786;
    public static int TUIKitErrorLoggedOutBeforeLoginFinished = 2131951787;
    public static int TUIKitErrorLoginAuthFailed = 2131951788;
    public static int TUIKitErrorLoginKickedOffByOther = 2131951789;
    public static int TUIKitErrorLoginOpenMsgRspParseFailed = 2131951790;
    public static int TUIKitErrorLoginOpenMsgTimeout = 2131951791;
    public static int TUIKitErrorLoginSigExpire = 2131951792;
    public static int TUIKitErrorLoginTlsRspParseFailed = 2131951793;
    public static int TUIKitErrorLoginTslDecryptFailed = 2131951794;
    public static int TUIKitErrorNeverConnectAfterLaunch = 2131951795;
    public static int TUIKitErrorNoPreviousLogin = 2131951796;
    public static int TUIKitErrorNotLogin = 2131951797;
    public static int TUIKitErrorOpenBDHBase = 2131951798;
    public static int TUIKitErrorOutOfMemory = 2131951799;
    public static int TUIKitErrorPacketFailReqNoAuth = 2131951800;
    public static int TUIKitErrorPacketFailReqNoNet = 2131951801;
    public static int TUIKitErrorPacketFailRespNoNet = 2131951802;
    public static int TUIKitErrorPacketFailRespTimeout = 2131951803;
    public static int TUIKitErrorPacketFailSSOErr = 2131951804;
    public static int TUIKitErrorPacketFailUnknown = 2131951805;
    public static int TUIKitErrorParseResponseFaild = 2131951806;
    public static int TUIKitErrorQALNoShortConneAvailable = 2131951807;
    public static int TUIKitErrorReqContentAttach = 2131951808;
    public static int TUIKitErrorReqFailed = 2131951809;
    public static int TUIKitErrorReqInvaidReq = 2131951810;
    public static int TUIKitErrorReqInvalidCookie = 2131951811;
    public static int TUIKitErrorReqInvalidSign = 2131951812;
    public static int TUIKitErrorReqKickOff = 2131951813;
    public static int TUIKitErrorReqNoNetOnReq = 2131951814;
    public static int TUIKitErrorReqNoNetOnResp = 2131951815;
    public static int TUIKitErrorReqOnverLoaded = 2131951816;
    public static int TUIKitErrorReqServiceSuspend = 2131951817;
    /**
     * These Request-prefixed fields have the same endings as the Req-prefixed ones at 2131951814
     * to 2131951816 but are separate fields with their own values. Looking up one never yields the
     * other.
     */
    public static int TUIKitErrorRequestNoNetOnReq = 2131951818;
    public static int TUIKitErrorRequestNoNetOnRsp = 2131951819;
    public static int TUIKitErrorRequestOnverLoaded = 2131951820;
    /**
     * "FriendShip" sorts before "Friendship" because 'S' precedes 's'. That puts this field ahead
     * of the other SDKFriendship fields.
     */
    public static int TUIKitErrorSDKFriendShipInvalidProfileKey = 2131951821;
    public static int TUIKitErrorSDKFriendshipFriendGroupEmpty = 2131951822;
    public static int TUIKitErrorSDKFriendshipInvalidAddRemark = 2131951823;
    public static int TUIKitErrorSDKFriendshipInvalidAddSource = 2131951824;
    public static int TUIKitErrorSDKFriendshipInvalidAddWording = 2131951825;
    public static int TUIKitErrorSDKGroupInvalidFaceURL = 2131951826;
    public static int TUIKitErrorSDKGroupInvalidID = 2131951827;
    public static int TUIKitErrorSDKGroupInvalidIntroduction = 2131951828;
    public static int TUIKitErrorSDKGroupInvalidName = 2131951829;
    public static int TUIKitErrorSDKGroupInvalidNameCard = 2131951830;
    public static int TUIKitErrorSDKGroupInvalidNotification = 2131951831;
    public static int TUIKitErrorSDKGroupInviteNoMember = 2131951832;
    public static int TUIKitErrorSDKGroupInviteSuperDeny = 2131951833;
    public static int TUIKitErrorSDKGroupJoinPrivateGroupDeny = 2131951834;
    public static int TUIKitErrorSDKGroupMemberCountLimit = 2131951835;
    public static int TUIKitErrorSDKGroupPinnedMessageCountLimit = 2131951836;
    public static int TUIKitErrorSDKHadInit = 2131951837;
    public static int TUIKitErrorSDKMsgKeyReqDifferRsp = 2131951838;
    public static int TUIKitErrorSDKNetAllreadyConn = 2131951839;
    public static int TUIKitErrorSDKNetAuthInvalid = 2131951840;
    public static int TUIKitErrorSDKNetCompressFailed = 2131951841;
    public static int TUIKitErrorSDKNetConnRefuse = 2131951842;
    public static int TUIKitErrorSDKNetConnTimeout = 2131951843;
    public static int TUIKitErrorSDKNetConnectReset = 2131951844;
    public static int TUIKitErrorSDKNetDecodeFailed = 2131951845;
    public static int TUIKitErrorSDKNetDisconnect = 2131951846;
    public static int TUIKitErrorSDKNetEncodeFailed = 2131951847;
    public static int TUIKitErrorSDKNetFreqLimit = 2131951848;
    public static int TUIKitErrorSDKNetHostGetAddressFailed = 2131951849;
    public static int TUIKitErrorSDKNetNetUnreach = 2131951850;
    public static int TUIKitErrorSDKNetPKGSizeLimit = 2131951851;
    public static int TUIKitErrorSDKNetRemainingTimeoutNoNetwork = 2131951852;
    public static int TUIKitErrorSDKNetSOcketInvalid = 2131951853;
    public static int TUIKitErrorSDKNetSocketNoBuff = 2131951854;
    public static int TUIKitErrorSDKNetUncompressFaile = 2131951855;
    public static int TUIKitErrorSDKNetWaitAckTimeoutNoNetwork = 2131951856;
    public static int TUIKitErrorSDKNetWaitAckTimeut = 2131951857;
    public static int TUIKitErrorSDKNetWaitInQueueTimeout = 2131951858;
    public static int TUIKitErrorSDKNetWaitSendTimeout = 2131951859;
    public static int TUIKitErrorSDKNetWaitSendTimeoutNoNetwork = 2131951860;
    public static int TUIKitErrorSDKNotInit = 2131951861;
    public static int TUIKitErrorSDKSVRSSOConnectLimit = 2131951862;
    public static int TUIKitErrorSDKSVRSSOVCode = 2131951863;
    public static int TUIKitErrorSDKWaitSendRemainingTimeout = 2131951864;
    /**
     * Because "net" is lowercase here, this name sorts after every "SDKW" name rather than among
     * the "SDKNet" fields at 2131951839 to 2131951860.
     */
    public static int TUIKitErrorSDKnetReqCountLimit = 2131951865;
    public static int TUIKitErrorSVRA2DownInvalid = 2131951866;
    public static int TUIKitErrorSVRA2UpInvalid = 2131951867;
    public static int TUIKitErrorSVRAccountAdminRequired = 2131951868;
    public static int TUIKitErrorSVRAccountBlackList = 2131951869;
    public static int TUIKitErrorSVRAccountCountLimit = 2131951870;
    public static int TUIKitErrorSVRAccountFreqLimit = 2131951871;
    public static int TUIKitErrorSVRAccountInternalError = 2131951872;
    public static int TUIKitErrorSVRAccountInternalTimeout = 2131951873;
    public static int TUIKitErrorSVRAccountInvalidCount = 2131951874;
    public static int TUIKitErrorSVRAccountInvalidUserSig = 2131951875;
    public static int TUIKitErrorSVRAccountLowSDKVersion = 2131951876;
    public static int TUIKitErrorSVRAccountNotFound = 2131951877;
    public static int TUIKitErrorSVRAccountSecRstr = 2131951878;
    public static int TUIKitErrorSVRAccountUserSigCheckFailed = 2131951879;
    public static int TUIKitErrorSVRAccountUserSigEmpty = 2131951880;
    public static int TUIKitErrorSVRAccountUserSigExpired = 2131951881;
    public static int TUIKitErrorSVRAccountUserSigMismatchId = 2131951882;
    public static int TUIKitErrorSVRAccountUserSigMismatchPublicKey = 2131951883;
    public static int TUIKitErrorSVRAccountUserSigMismatchSdkAppid = 2131951884;
    public static int TUIKitErrorSVRAccountUserSigPublicKeyNotFound = 2131951885;
    public static int TUIKitErrorSVRAccountUserSigSdkAppidNotFount = 2131951886;
    /**
     * "Commom" sorts before "Common" because 'm' precedes 'n'. That places this field ahead of the
     * rest of the SVRCommon group.
     */
    public static int TUIKitErrorSVRCommomReqJsonParseFailed = 2131951887;
    public static int TUIKitErrorSVRCommonBodySizeLimit = 2131951888;
    public static int TUIKitErrorSVRCommonExchangeAccountTimeout = 2131951889;
    public static int TUIKitErrorSVRCommonIDNotAdmin = 2131951890;
    public static int TUIKitErrorSVRCommonInvalidAccount = 2131951891;
    public static int TUIKitErrorSVRCommonInvalidHttpUrl = 2131951892;
    public static int TUIKitErrorSVRCommonInvalidIdFormat = 2131951893;
    public static int TUIKitErrorSVRCommonInvalidRes = 2131951894;
    public static int TUIKitErrorSVRCommonInvalidSdkappid = 2131951895;
    public static int TUIKitErrorSVRCommonInvalidService = 2131951896;
    public static int TUIKitErrorSVRCommonReqForbidden = 2131951897;
    public static int TUIKitErrorSVRCommonReqFreqLimit = 2131951898;
    public static int TUIKitErrorSVRCommonRequestTimeout = 2131951899;
    public static int TUIKitErrorSVRCommonRestFreqLimit = 2131951900;
    public static int TUIKitErrorSVRCommonRspJsonParseFailed = 2131951901;
    /**
     * "SDkappid" sorts before "Sdkappid" because 'D' precedes 'd'. This is the only reason it
     * comes before the two Sdkappid fields that close the class.
     */
    public static int TUIKitErrorSVRCommonSDkappidForbidden = 2131951902;
    public static int TUIKitErrorSVRCommonSdkappidFreqLimit = 2131951903;
    public static int TUIKitErrorSVRCommonSdkappidMiss = 2131951904;
}

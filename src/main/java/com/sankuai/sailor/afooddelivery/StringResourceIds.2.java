package com.sankuai.sailor.afooddelivery;

/**
 * String resource identifiers.
 */
public final class StringResourceIds {

    /**
     * The ids run one apart in declaration order, and the names are sorted by character code. This
     * line holds 2131951905 and the last field, callkit_new_call_notification_desc_ur, holds
     * 2131952296, so 392 fields span 391 steps. The fields are static but not final, so they are
     * not compile-time constants and cannot be used as switch case labels or annotation values.
     * Any assignment to one at runtime changes what every later reader gets. Nothing here checks
     * that two fields hold different values, so a new entry must take an id no other field already
     * uses.
     */
    public static int TUIKitErrorSVRCommonSensitiveText = 2131951905;
    public static int TUIKitErrorSVRFriendshipAccountNotFound = 2131951906;
    public static int TUIKitErrorSVRFriendshipAddFriendDeny = 2131951907;
    public static int TUIKitErrorSVRFriendshipAddFriendSecRstr = 2131951908;
    public static int TUIKitErrorSVRFriendshipAdminRequired = 2131951909;
    public static int TUIKitErrorSVRFriendshipAllowTypeDenyAny = 2131951910;
    public static int TUIKitErrorSVRFriendshipAllowTypeNeedConfirm = 2131951911;
    public static int TUIKitErrorSVRFriendshipAlreadyFriends = 2131951912;
    public static int TUIKitErrorSVRFriendshipBlacklistLimit = 2131951913;
    public static int TUIKitErrorSVRFriendshipDelFriendSecRstr = 2131951914;
    public static int TUIKitErrorSVRFriendshipGroupCountLimit = 2131951915;
    public static int TUIKitErrorSVRFriendshipInPeerBlackList = 2131951916;
    public static int TUIKitErrorSVRFriendshipInSelfBlacklist = 2131951917;
    public static int TUIKitErrorSVRFriendshipInvalidParameters = 2131951918;
    public static int TUIKitErrorSVRFriendshipInvalidSdkAppid = 2131951919;
    public static int TUIKitErrorSVRFriendshipNetTimeout = 2131951920;
    public static int TUIKitErrorSVRFriendshipPeerFriendLimit = 2131951921;
    public static int TUIKitErrorSVRFriendshipPendencyLimit = 2131951922;
    public static int TUIKitErrorSVRFriendshipPendencyNotFound = 2131951923;
    public static int TUIKitErrorSVRFriendshipSensitiveText = 2131951924;
    public static int TUIKitErrorSVRFriendshipWriteConflict = 2131951925;
    public static int TUIKitErrorSVRGroupAccountCountLimit = 2131951926;
    public static int TUIKitErrorSVRGroupAccountNotFound = 2131951927;
    public static int TUIKitErrorSVRGroupAllreadyMember = 2131951928;
    public static int TUIKitErrorSVRGroupApiNameError = 2131951929;
    public static int TUIKitErrorSVRGroupAvchatRoomCountLimit = 2131951930;
    public static int TUIKitErrorSVRGroupCountLimit = 2131951931;
    public static int TUIKitErrorSVRGroupFullMemberCount = 2131951932;
    public static int TUIKitErrorSVRGroupGroupIdInUse = 2131951933;
    public static int TUIKitErrorSVRGroupGroupIdUserdForSuper = 2131951934;
    public static int TUIKitErrorSVRGroupInvalidGroupId = 2131951935;
    public static int TUIKitErrorSVRGroupInvalidId = 2131951936;
    public static int TUIKitErrorSVRGroupInvalidReq = 2131951937;
    public static int TUIKitErrorSVRGroupJsonParseFailed = 2131951938;
    public static int TUIKitErrorSVRGroupMemberCountLimit = 2131951939;
    public static int TUIKitErrorSVRGroupNotAllowRemoveMsg = 2131951940;
    public static int TUIKitErrorSVRGroupNotAllowRevokeMsg = 2131951941;
    public static int TUIKitErrorSVRGroupNotFound = 2131951942;
    public static int TUIKitErrorSVRGroupPermissionDeny = 2131951943;
    public static int TUIKitErrorSVRGroupRejectFromThirdParty = 2131951944;
    public static int TUIKitErrorSVRGroupRemoveMsgDeny = 2131951945;
    public static int TUIKitErrorSVRGroupReqAllreadyBeenProcessed = 2131951946;
    public static int TUIKitErrorSVRGroupRevokeMsgDeny = 2131951947;
    public static int TUIKitErrorSVRGroupRevokeMsgNotFound = 2131951948;
    public static int TUIKitErrorSVRGroupRevokeMsgTimeLimit = 2131951949;
    public static int TUIKitErrorSVRGroupRspSizeLimit = 2131951950;
    public static int TUIKitErrorSVRGroupSDkAppidDeny = 2131951951;
    public static int TUIKitErrorSVRGroupSendMsgFreqLimit = 2131951952;
    public static int TUIKitErrorSVRGroupShutDeny = 2131951953;
    public static int TUIKitErrorSVRGroupSuperNotAllowQuit = 2131951954;
    public static int TUIKitErrorSVRInitCoreFail = 2131951955;
    public static int TUIKitErrorSVRMsgBodyNotArray = 2131951956;
    /**
     * This message-body size entry is separate from TUIKitSDKMsgBodySizeLimit further down, which
     * holds 2131952039. The two are 82 ids apart and are not interchangeable.
     */
    public static int TUIKitErrorSVRMsgBodySizeLimit = 2131951957;
    public static int TUIKitErrorSVRMsgBothNotFriend = 2131951958;
    public static int TUIKitErrorSVRMsgDelRambleInternalError = 2131951959;
    public static int TUIKitErrorSVRMsgInPeerBlackList = 2131951960;
    public static int TUIKitErrorSVRMsgInternalAuthFailed = 2131951961;
    public static int TUIKitErrorSVRMsgInvalidId = 2131951962;
    public static int TUIKitErrorSVRMsgInvalidJsonBodyFormat = 2131951963;
    public static int TUIKitErrorSVRMsgInvalidJsonFormat = 2131951964;
    public static int TUIKitErrorSVRMsgInvalidRand = 2131951965;
    public static int TUIKitErrorSVRMsgInvalidSyncOtherMachine = 2131951966;
    public static int TUIKitErrorSVRMsgInvalidTimestamp = 2131951967;
    public static int TUIKitErrorSVRMsgInvalidToAccount = 2131951968;
    public static int TUIKitErrorSVRMsgJsonParseFailed = 2131951969;
    public static int TUIKitErrorSVRMsgNetError = 2131951970;
    public static int TUIKitErrorSVRMsgNotPeerFriend = 2131951971;
    public static int TUIKitErrorSVRMsgPkgParseFailed = 2131951972;
    public static int TUIKitErrorSVRMsgPushDeny = 2131951973;
    public static int TUIKitErrorSVRMsgRevokeTimeLimit = 2131951974;
    public static int TUIKitErrorSVRMsgShutupDeny = 2131951975;
    public static int TUIKitErrorSVRMsgTimeLimit = 2131951976;
    public static int TUIKitErrorSVRMsgToAccountCountLimit = 2131951977;
    public static int TUIKitErrorSVRMsgToAccountNotFound = 2131951978;
    public static int TUIKitErrorSVRNoSuccessResult = 2131951979;
    public static int TUIKitErrorSVRProfileAccountMiss = 2131951980;
    public static int TUIKitErrorSVRProfileAccountNotFound = 2131951981;
    public static int TUIKitErrorSVRProfileAdminRequired = 2131951982;
    public static int TUIKitErrorSVRProfileInternalError = 2131951983;
    public static int TUIKitErrorSVRProfileInvalidParameters = 2131951984;
    public static int TUIKitErrorSVRProfileInvalidValueFormat = 2131951985;
    public static int TUIKitErrorSVRProfileReadWritePermissionRequired = 2131951986;
    public static int TUIKitErrorSVRProfileSensitiveText = 2131951987;
    public static int TUIKitErrorSVRProfileSizeLimit = 2131951988;
    public static int TUIKitErrorSVRProfileTagNotFound = 2131951989;
    public static int TUIKitErrorSVRProfileValueError = 2131951990;
    public static int TUIKitErrorSVRRequestTimeout = 2131951991;
    public static int TUIKitErrorSVRResAccessDeny = 2131951992;
    public static int TUIKitErrorSVRResInvalidFileMd5 = 2131951993;
    public static int TUIKitErrorSVRResInvalidParameters = 2131951994;
    public static int TUIKitErrorSVRResInvalidPartMd5 = 2131951995;
    public static int TUIKitErrorSVRResNotFound = 2131951996;
    public static int TUIKitErrorSVRResReadFailed = 2131951997;
    public static int TUIKitErrorSVRResSendCancel = 2131951998;
    public static int TUIKitErrorSVRResSizeLimit = 2131951999;
    public static int TUIKitErrorSVRResTransferTimeout = 2131952000;
    public static int TUIKitErrorSVRSSOAppidBlackList = 2131952001;
    public static int TUIKitErrorSVRSSOAppidWithoutUsing = 2131952002;
    public static int TUIKitErrorSVRSSOClientClose = 2131952003;
    public static int TUIKitErrorSVRSSOCmdBlackList = 2131952004;
    public static int TUIKitErrorSVRSSOCookieInvalid = 2131952005;
    public static int TUIKitErrorSVRSSOD2Expired = 2131952006;
    public static int TUIKitErrorSVRSSOD2KeyWrong = 2131952007;
    public static int TUIKitErrorSVRSSODisconnect = 2131952008;
    public static int TUIKitErrorSVRSSODownTips = 2131952009;
    public static int TUIKitErrorSVRSSOEmpeyKey = 2131952010;
    public static int TUIKitErrorSVRSSOFreqLimit = 2131952011;
    public static int TUIKitErrorSVRSSOIdentifierInvalid = 2131952012;
    public static int TUIKitErrorSVRSSOMSFSDKQuit = 2131952013;
    public static int TUIKitErrorSVRSSONoImeiAndA2 = 2131952014;
    public static int TUIKitErrorSVRSSOOverload = 2131952015;
    public static int TUIKitErrorSVRSSOPacketWrong = 2131952016;
    public static int TUIKitErrorSVRSSOPrepaidArrears = 2131952017;
    public static int TUIKitErrorSVRSSOUinInvalid = 2131952018;
    public static int TUIKitErrorSVRSSOUnsupport = 2131952019;
    public static int TUIKitErrorSVRSSOVCodeTimeout = 2131952020;
    public static int TUIKitErrorSVRToUserInvalid = 2131952021;
    public static int TUIKitErrorSVRmsgLongPollingCountLimit = 2131952022;
    public static int TUIKitErrorSerializeReqFaild = 2131952023;
    public static int TUIKitErrorServiceNotReady = 2131952024;
    public static int TUIKitErrorTLSDecrypt = 2131952025;
    public static int TUIKitErrorTLSSDKInit = 2131952026;
    public static int TUIKitErrorTLSSDKNotInitialized = 2131952027;
    public static int TUIKitErrorTLSSDKRequest = 2131952028;
    public static int TUIKitErrorTLSSDKRequestTimeout = 2131952029;
    public static int TUIKitErrorTLSSDKTRANSPackageFormat = 2131952030;
    public static int TUIKitErrorTLSSDKUninit = 2131952031;
    public static int TUIKitErrorTLSSDKUserNotFound = 2131952032;
    public static int TUIKitErrorTinyIdEmpty = 2131952033;
    public static int TUIKitErrorUnsupporInterface = 2131952034;
    public static int TUIKitErrorUnsupporInterfaceSuffix = 2131952035;
    public static int TUIKitErrorUserCanceled = 2131952036;
    public static int TUIKitErrorUserSigExpired = 2131952037;
    public static int TUIKitErrorWifiNeedAuth = 2131952038;
    /**
     * TUIKitSDK names sort after every TUIKitError name because 'S' follows 'E'. That is why this
     * entry comes after the TLS and User entries rather than next to the other size limits.
     */
    public static int TUIKitSDKMsgBodySizeLimit = 2131952039;
    /**
     * The TUIkit names with a lowercase k come after all TUIKit names, because lowercase letters
     * sort after uppercase ones. Near-matches stay distinct. For example,
     * TUIkitErrorSVRMsgNotSelfFriend (2131952045) and TUIKitErrorSVRMsgNotPeerFriend (2131951971)
     * are 74 ids apart.
     */
    public static int TUIkitErrorRevokeTimeLimitExceed = 2131952040;
    public static int TUIkitErrorSVRAccountINvalidParameters = 2131952041;
    public static int TUIkitErrorSVRFriendshipCountLimit = 2131952042;
    public static int TUIkitErrorSVRGroupFreqLimit = 2131952043;
    public static int TUIkitErrorSVRMsgInvalidMsgLifeTime = 2131952044;
    public static int TUIkitErrorSVRMsgNotSelfFriend = 2131952045;
    /**
     * The underscore sorts after every uppercase letter and before every lowercase one. So the
     * __picker names sit between the TUIkit entries and the lowercase ones, and 2131952046 is
     * exactly one past TUIkitErrorSVRMsgNotSelfFriend.
     */
    public static int __picker_album = 2131952046;
    public static int __picker_all_image = 2131952047;
    public static int __picker_all_image_and_video = 2131952048;
    public static int __picker_all_video = 2131952049;
    public static int __picker_camera = 2131952050;
    public static int __picker_cancel = 2131952051;
    public static int __picker_done = 2131952052;
    public static int __picker_done_with_count = 2131952053;
    public static int __picker_full_size = 2131952054;
    public static int __picker_image_count = 2131952055;
    public static int __picker_image_index = 2131952056;
    public static int __picker_need_camera_permission = 2131952057;
    public static int __picker_need_storage_permission = 2131952058;
    public static int __picker_over_max_count_tips = 2131952059;
    public static int __picker_title = 2131952060;
    public static int __picker_title_video = 2131952061;
    public static int __picker_unknown_error = 2131952062;
    public static int __picker_yes = 2131952063;
    /**
     * The bare abc is its own field with 2131952064. It is separate from every abc_ entry that
     * follows, so dropping the suffix from one of those names still compiles but yields a
     * different id.
     */
    public static int abc = 2131952064;
    public static int abc_action_bar_home_description = 2131952065;
    public static int abc_action_bar_up_description = 2131952066;
    public static int abc_action_menu_overflow_description = 2131952067;
    public static int abc_action_mode_done = 2131952068;
    public static int abc_activity_chooser_view_see_all = 2131952069;
    public static int abc_activitychooserview_choose_application = 2131952070;
    public static int abc_capital_off = 2131952071;
    public static int abc_capital_on = 2131952072;
    public static int abc_menu_alt_shortcut_label = 2131952073;
    public static int abc_menu_ctrl_shortcut_label = 2131952074;
    public static int abc_menu_delete_shortcut_label = 2131952075;
    public static int abc_menu_enter_shortcut_label = 2131952076;
    public static int abc_menu_function_shortcut_label = 2131952077;
    public static int abc_menu_meta_shortcut_label = 2131952078;
    public static int abc_menu_shift_shortcut_label = 2131952079;
    public static int abc_menu_space_shortcut_label = 2131952080;
    public static int abc_menu_sym_shortcut_label = 2131952081;
    public static int abc_prepend_shortcut_label = 2131952082;
    public static int abc_search_hint = 2131952083;
    public static int abc_searchview_description_clear = 2131952084;
    public static int abc_searchview_description_query = 2131952085;
    public static int abc_searchview_description_search = 2131952086;
    public static int abc_searchview_description_submit = 2131952087;
    public static int abc_searchview_description_voice = 2131952088;
    public static int abc_shareactionprovider_share_with = 2131952089;
    public static int abc_shareactionprovider_share_with_application = 2131952090;
    public static int abc_toolbar_collapse_description = 2131952091;
    /**
     * Two-letter prefixes come as a _code_name and _country_name pair on adjacent ids, here
     * 2131952092 and 2131952093. Three-letter prefixes mostly come as a bare name, a _name and a
     * _value on three adjacent ids, as aed does at 2131952098 to 2131952100. Code that needs one
     * member of a group should read that field by name rather than add 1 to another member. The
     * adjacency holds only for the literals as they are written here.
     */
    public static int ac_code_name = 2131952092;
    public static int ac_country_name = 2131952093;
    public static int ad_code_name = 2131952094;
    public static int ad_country_name = 2131952095;
    public static int ae_code_name = 2131952096;
    public static int ae_country_name = 2131952097;
    public static int aed = 2131952098;
    public static int aed_name = 2131952099;
    public static int aed_value = 2131952100;
    public static int af_code_name = 2131952101;
    public static int af_country_name = 2131952102;
    public static int afn = 2131952103;
    public static int afn_name = 2131952104;
    public static int afn_value = 2131952105;
    public static int ag_code_name = 2131952106;
    public static int ag_country_name = 2131952107;
    public static int ai_code_name = 2131952108;
    public static int ai_country_name = 2131952109;
    public static int al_code_name = 2131952110;
    public static int al_country_name = 2131952111;
    public static int alert_description = 2131952112;
    /**
     * all_code, all_code_value, all_name and all_value_code are four separate ids, 2131952113 to
     * 2131952116. all_code_value and all_value_code differ only in word order, and using one in
     * place of the other still compiles.
     */
    public static int all_code = 2131952113;
    public static int all_code_value = 2131952114;
    public static int all_name = 2131952115;
    public static int all_value_code = 2131952116;
    public static int am_code_name = 2131952117;
    public static int am_country_name = 2131952118;
    public static int amd = 2131952119;
    public static int amd_name = 2131952120;
    public static int amd_value = 2131952121;
    /**
     * amount sorts between the am_ and ang groups because 'o' follows 'd' and comes before 'n'
     * only after the "am" prefix. It belongs to neither group.
     */
    public static int amount = 2131952122;
    public static int androidx_startup = 2131952123;
    public static int ang = 2131952124;
    public static int ang_name = 2131952125;
    public static int ang_value = 2131952126;
    public static int ao_code_name = 2131952127;
    public static int ao_country_name = 2131952128;
    public static int aoa = 2131952129;
    public static int aoa_name = 2131952130;
    public static int aoa_value = 2131952131;
    public static int app_name = 2131952132;
    public static int appbar_scrolling_view_behavior = 2131952133;
    public static int aq_code_name = 2131952134;
    public static int aq_country_name = 2131952135;
    public static int ar_code_name = 2131952136;
    public static int ar_country_name = 2131952137;
    public static int ars = 2131952138;
    public static int ars_name = 2131952139;
    public static int ars_value = 2131952140;
    public static int as_code_name = 2131952141;
    public static int as_country_name = 2131952142;
    public static int at_code_name = 2131952143;
    public static int at_country_name = 2131952144;
    public static int au_code_name = 2131952145;
    public static int au_country_name = 2131952146;
    public static int aud = 2131952147;
    public static int aud_name = 2131952148;
    public static int aud_value = 2131952149;
    public static int autofill = 2131952150;
    public static int aw_code_name = 2131952151;
    public static int aw_country_name = 2131952152;
    public static int awg = 2131952153;
    public static int awg_name = 2131952154;
    public static int awg_value = 2131952155;
    public static int ax_code_name = 2131952156;
    public static int ax_country_name = 2131952157;
    public static int az_code_name = 2131952158;
    public static int az_country_name = 2131952159;
    public static int azn = 2131952160;
    public static int azn_name = 2131952161;
    public static int azn_value = 2131952162;
    public static int ba_code_name = 2131952163;
    public static int ba_country_name = 2131952164;
    public static int back_homepage = 2131952165;
    public static int bam = 2131952166;
    public static int bam_name = 2131952167;
    public static int bam_value = 2131952168;
    public static int bb_code_name = 2131952169;
    public static int bb_country_name = 2131952170;
    /**
     * Only bbd_name is declared for this prefix, with no bare bbd or bbd_value field. Code that
     * expects the three-field pattern for every three-letter prefix will not find the other two
     * here.
     */
    public static int bbd_name = 2131952171;
    public static int bd_code_name = 2131952172;
    public static int bd_country_name = 2131952173;
    public static int bdt = 2131952174;
    public static int bdt_name = 2131952175;
    public static int bdt_value = 2131952176;
    public static int be_code_name = 2131952177;
    public static int be_country_name = 2131952178;
    /**
     * benefitpay sits inside the country and currency run only because of its spelling. Its id,
     * 2131952179, lies between be_country_name and bf_code_name.
     */
    public static int benefitpay = 2131952179;
    public static int bf_code_name = 2131952180;
    public static int bf_country_name = 2131952181;
    public static int bg_code_name = 2131952182;
    public static int bg_country_name = 2131952183;
    public static int bgn = 2131952184;
    public static int bgn_name = 2131952185;
    public static int bgn_value = 2131952186;
    public static int bh_code_name = 2131952187;
    public static int bh_country_name = 2131952188;
    public static int bhd = 2131952189;
    public static int bhd_name = 2131952190;
    public static int bhd_value = 2131952191;
    public static int bi_code_name = 2131952192;
    public static int bi_country_name = 2131952193;
    public static int bif = 2131952194;
    public static int bif_name = 2131952195;
    public static int bif_value = 2131952196;
    public static int bj_code_name = 2131952197;
    public static int bj_country_name = 2131952198;
    public static int bl_code_name = 2131952199;
    public static int bl_country_name = 2131952200;
    public static int bm_code_name = 2131952201;
    public static int bm_country_name = 2131952202;
    public static int bmd = 2131952203;
    public static int bmd_name = 2131952204;
    public static int bmd_value = 2131952205;
    public static int bn_code_name = 2131952206;
    public static int bn_country_name = 2131952207;
    public static int bnd = 2131952208;
    public static int bnd_name = 2131952209;
    public static int bnd_value = 2131952210;
    public static int bo_code_name = 2131952211;
    public static int bo_country_name = 2131952212;
    public static int bob = 2131952213;
    public static int bob_name = 2131952214;
    public static int bob_value = 2131952215;
    public static int bottom_sheet_behavior = 2131952216;
    public static int bottomsheet_action_expand_halfway = 2131952217;
    public static int bov = 2131952218;
    public static int bov_name = 2131952219;
    public static int bov_value = 2131952220;
    public static int bq_code_name = 2131952221;
    public static int bq_country_name = 2131952222;
    public static int br_code_name = 2131952223;
    public static int br_country_name = 2131952224;
    public static int brl = 2131952225;
    public static int brl_name = 2131952226;
    public static int brl_value = 2131952227;
    public static int bs_code_name = 2131952228;
    public static int bs_country_name = 2131952229;
    public static int bsd = 2131952230;
    public static int bsd_name = 2131952231;
    public static int bsd_value = 2131952232;
    public static int bt_code_name = 2131952233;
    public static int bt_country_name = 2131952234;
    public static int btn = 2131952235;
    public static int btn_name = 2131952236;
    public static int btn_value = 2131952237;
    /**
     * button_description falls between btn_value and bv_code_name in character order. Its id of
     * 2131952238 does not mark it as part of either group.
     */
    public static int button_description = 2131952238;
    public static int bv_code_name = 2131952239;
    public static int bv_country_name = 2131952240;
    public static int bw_code_name = 2131952241;
    public static int bw_country_name = 2131952242;
    public static int bwp = 2131952243;
    public static int bwp_name = 2131952244;
    public static int bwp_value = 2131952245;
    public static int by_code_name = 2131952246;
    public static int by_country_name = 2131952247;
    public static int byn = 2131952248;
    public static int byn_name = 2131952249;
    public static int byn_value = 2131952250;
    public static int byr = 2131952251;
    public static int byr_name = 2131952252;
    public static int byr_value = 2131952253;
    public static int bz_code_name = 2131952254;
    public static int bz_country_name = 2131952255;
    public static int bzd = 2131952256;
    public static int bzd_name = 2131952257;
    public static int bzd_value = 2131952258;
    public static int ca_code_name = 2131952259;
    public static int ca_country_name = 2131952260;
    public static int cad = 2131952261;
    public static int cad_name = 2131952262;
    public static int cad_value = 2131952263;
    /**
     * The call_notification_ names sort before the callkit_ names because '_' comes before 'k'.
     * The two prefixes are unrelated blocks that happen to be adjacent.
     */
    public static int call_notification_answer_action = 2131952264;
    public static int call_notification_answer_video_action = 2131952265;
    public static int call_notification_decline_action = 2131952266;
    public static int call_notification_hang_up_action = 2131952267;
    public static int call_notification_incoming_text = 2131952268;
    public static int call_notification_ongoing_text = 2131952269;
    public static int call_notification_screening_text = 2131952270;
    /**
     * The callkit_ entries run from 2131952271 to the end of the class on consecutive ids, in the
     * same character order as every other block.
     */
    public static int callkit_accept_single = 2131952271;
    public static int callkit_audio_call = 2131952272;
    public static int callkit_blur_background = 2131952273;
    public static int callkit_btn_cancel = 2131952274;
    public static int callkit_error_in_peer_blacklist = 2131952275;
    public static int callkit_error_invalid_login = 2131952276;
    public static int callkit_error_parameter_invalid = 2131952277;
    public static int callkit_error_request_refused = 2131952278;
    public static int callkit_error_request_repeated = 2131952279;
    public static int callkit_error_scene_not_support = 2131952280;
    public static int callkit_group_btn_ok = 2131952281;
    public static int callkit_group_hint_you = 2131952282;
    public static int callkit_group_id_is_empty = 2131952283;
    public static int callkit_group_recall_unsupport = 2131952284;
    public static int callkit_group_title_add_user = 2131952285;
    public static int callkit_have_a_new_call = 2131952286;
    public static int callkit_invite_audio_call = 2131952287;
    public static int callkit_invite_video_call = 2131952288;
    public static int callkit_invitee_user_list = 2131952289;
    public static int callkit_join_group_call = 2131952290;
    public static int callkit_join_group_call_users = 2131952291;
    /**
     * The five callkit_new_call_notification_desc_ fields differ only in their suffix and hold ids
     * 2131952292 to 2131952296. Nothing in this class selects one of them by suffix, so a caller
     * must name the field it wants directly.
     */
    public static int callkit_new_call_notification_desc_ar = 2131952292;
    public static int callkit_new_call_notification_desc_br = 2131952293;
    public static int callkit_new_call_notification_desc_en = 2131952294;
    public static int callkit_new_call_notification_desc_hk = 2131952295;
    public static int callkit_new_call_notification_desc_ur = 2131952296;

}

/*
 * Holds one flat table of 1509 public static int fields, each set once to a fixed integer, with no
 * methods and no logic; other code reads a value by naming the field on this class. Reading any
 * field first initializes the class, which runs every initializer below exactly once. Field names
 * are in case-sensitive character-code order, and the values rise strictly with that order, from
 * 2131951752 at the top to 2131954497 at the bottom. Long runs of consecutive values are broken by
 * gaps, so 1237 of the 2746 integers in that span are unused. The fields are not final, so they
 * are not compile-time constants: readers fetch them at run time, and any code can reassign them.
 */
package com.sankuai.sailor.oversea.im;

/**
 * Every member is static, so nothing here depends on an instance, and final only stops
 * subclassing. With no final on the fields, Java does not copy their values into the classes that
 * read them, so recompiling this class alone changes what those readers see. A reassignment
 * likewise becomes visible program-wide within the same class loader.
 */
public final class ImStringResources {
    /**
     * First and smallest value. Together with the fields below it, this starts the longest run of
     * consecutive values here: 312 fields holding 2131951752 through 2131952063, where 2131952063
     * − 2131951752 = 311 shows no integer is skipped. Because names sort by character code, this
     * name sorts ahead of the next where the two first differ: r (114) comes before t (116).
     */
    public static int TUIKirErrorSVRFriendAccountNotFoundEx = 2131951752;
    /**
     * Sorts ahead of the following name because the first difference is uppercase R (82) against
     * lowercase r (114). Case-insensitive alphabetical order would put this field elsewhere. A
     * field added by such an order would break the match between name order and value order that
     * holds across the class.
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
     * Inside the run, each field is exactly one more than the field above it. Here 2131951777 =
     * 2131951752 + 25, and this field sits 25 places below the first field. The offset rule holds
     * only inside a run, not across the gaps further down.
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
    /**
     * Field values are plain int literals, so reading one gives the same number as writing the
     * literal would, unless some code has reassigned the field. Comparing two of these fields with
     * == compares their numbers, since they are primitives.
     */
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
    public static int TUIKitErrorRequestNoNetOnReq = 2131951818;
    public static int TUIKitErrorRequestNoNetOnRsp = 2131951819;
    public static int TUIKitErrorRequestOnverLoaded = 2131951820;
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
    /**
     * Because these fields are not constant variables, they cannot be used as case labels in a
     * switch statement. Such a switch does not compile, so code that branches on one of these
     * values needs if/else comparisons against the field.
     */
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
     * The lowercase n after the shared prefix places this name after every uppercase-led
     * continuation of that prefix: n (110) is greater than W (87) in the name above. The name
     * still sorts before the next one because D (68) precedes V (86) at their first difference.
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
    public static int TUIKitErrorSVRCommonSDkappidForbidden = 2131951902;
    public static int TUIKitErrorSVRCommonSdkappidFreqLimit = 2131951903;
    public static int TUIKitErrorSVRCommonSdkappidMiss = 2131951904;
    public static int TUIKitErrorSVRCommonSensitiveText = 2131951905;
    public static int TUIKitErrorSVRFriendshipAccountNotFound = 2131951906;
    /**
     * Values grow only by one per field, so a reader can find a field's value by counting. For
     * example, this field is 155 places below the first, and 2131951752 + 155 = 2131951907.
     */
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
    /**
     * A field keeps its number only as long as no field is inserted above it within the run.
     * Inserting a name in the middle of a consecutive run would require renumbering every later
     * field to keep values unique and rising.
     */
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
    /**
     * The lowercase m puts this name after the uppercase-led names that share its prefix, since m
     * (109) is greater than T (84) in the name above. It is still the last of that sub-block, with
     * value 2131952022.
     */
    public static int TUIKitErrorSVRmsgLongPollingCountLimit = 2131952022;
    /**
     * Sorts after the name above because the two first differ where this one has e (101) and the
     * other has V (86). So a lowercase letter at a given position places a name after every
     * uppercase letter at that position.
     */
    public static int TUIKitErrorSerializeReqFaild = 2131952023;
    public static int TUIKitErrorServiceNotReady = 2131952024;
    /**
     * The name above ends a sub-block at 2131952024, and this one continues at 2131952025. At the
     * fourth letter after the shared prefix, D (68) sorts ahead of S (83) in the name that
     * follows.
     */
    public static int TUIKitErrorTLSDecrypt = 2131952025;
    public static int TUIKitErrorTLSSDKInit = 2131952026;
    public static int TUIKitErrorTLSSDKNotInitialized = 2131952027;
    public static int TUIKitErrorTLSSDKRequest = 2131952028;
    public static int TUIKitErrorTLSSDKRequestTimeout = 2131952029;
    public static int TUIKitErrorTLSSDKTRANSPackageFormat = 2131952030;
    public static int TUIKitErrorTLSSDKUninit = 2131952031;
    public static int TUIKitErrorTLSSDKUserNotFound = 2131952032;
    /**
     * Follows the names above because L (76) sorts before i (105) at the point where the names
     * first differ. Its value, 2131952033, still extends the run by one.
     */
    public static int TUIKitErrorTinyIdEmpty = 2131952033;
    public static int TUIKitErrorUnsupporInterface = 2131952034;
    public static int TUIKitErrorUnsupporInterfaceSuffix = 2131952035;
    public static int TUIKitErrorUserCanceled = 2131952036;
    public static int TUIKitErrorUserSigExpired = 2131952037;
    public static int TUIKitErrorWifiNeedAuth = 2131952038;
    /**
     * The first difference with the name above falls on E (69) against S (83), so this name comes
     * after every name that has E at that position. Its value is 2131952039.
     */
    public static int TUIKitSDKMsgBodySizeLimit = 2131952039;
    /**
     * Names from here on differ from those above by a lowercase k where the earlier ones have
     * uppercase K. Since k (107) exceeds K (75), all of these come after the whole uppercase-K
     * block, from 2131952040 up to 2131952045.
     */
    public static int TUIkitErrorRevokeTimeLimitExceed = 2131952040;
    public static int TUIkitErrorSVRAccountINvalidParameters = 2131952041;
    public static int TUIkitErrorSVRFriendshipCountLimit = 2131952042;
    public static int TUIkitErrorSVRGroupFreqLimit = 2131952043;
    public static int TUIkitErrorSVRMsgInvalidMsgLifeTime = 2131952044;
    public static int TUIkitErrorSVRMsgNotSelfFriend = 2131952045;
    /**
     * Underscore (95) sorts after every uppercase letter (65–90) and before every lowercase letter
     * (97–122). That places these underscore-led names between the capital-led block above and the
     * lowercase-led names below. Their 18 values, 2131952046 through 2131952063, close the opening
     * run without a break.
     */
    public static int __picker_album = 2131952046;
    public static int __picker_all_image = 2131952047;
    public static int __picker_all_image_and_video = 2131952048;
    public static int __picker_all_video = 2131952049;
    public static int __picker_camera = 2131952050;
    public static int __picker_cancel = 2131952051;
    public static int __picker_done = 2131952052;
    /**
     * Sorts after the name above because that name is a prefix of this one, and a shorter prefix
     * comes first. The values follow the same order: 2131952052 above, 2131952053 here.
     */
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
     * The first unused integer in the table falls just above this field: 2131952064 belongs to no
     * field. The 27 fields from here hold 2131952065 through 2131952091 without a gap, so adding
     * one to the previous field's value does not give the next field's value across this boundary.
     */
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
    /**
     * Still inside the 27-field run, so this value equals the run's start plus the field's offset:
     * 2131952065 + 18 = 2131952083.
     */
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
     * A gap of 20 unused integers, 2131952092 through 2131952111, separates this field from the
     * one above. From here to the next long run, fields stand mostly alone, with value gaps of 10,
     * 8, 0, 31, 50, 20 and 25 between neighbours.
     */
    public static int alert_description = 2131952112;
    /**
     * Gap of 10 unused integers below the previous field (2131952113 to 2131952122). Neighbours in
     * name order are therefore not neighbours in value, and nothing here relates a field's value
     * to its position outside a run.
     */
    public static int androidx_startup = 2131952123;
    /**
     * Any code can assign a new number to a field such as this one, since it is public, static and
     * not final. Later reads anywhere in the program then see the new number. Writes from one
     * thread are only guaranteed visible to a reader on another thread after a synchronizing
     * action between them.
     */
    public static int app_name = 2131952132;
    public static int appbar_scrolling_view_behavior = 2131952133;
    /**
     * Gap of 31 unused integers above this value (2131952134 to 2131952164). The next field is
     * another 51 higher, at 2131952216.
     */
    public static int back_homepage = 2131952165;
    public static int bottom_sheet_behavior = 2131952216;
    /**
     * Sorts after the name above because underscore (95) precedes s (115) where the names first
     * differ. Its value is one more than the field above: 2131952217.
     */
    public static int bottomsheet_action_expand_halfway = 2131952217;
    public static int button_description = 2131952238;
    /**
     * Starts a run of 79 consecutive values, 2131952264 through 2131952342, ending at the field
     * whose value is 2131952342. The field above leaves 25 unused integers before this one.
     */
    public static int call_notification_answer_action = 2131952264;
    public static int call_notification_answer_video_action = 2131952265;
    public static int call_notification_decline_action = 2131952266;
    public static int call_notification_hang_up_action = 2131952267;
    public static int call_notification_incoming_text = 2131952268;
    public static int call_notification_ongoing_text = 2131952269;
    public static int call_notification_screening_text = 2131952270;
    /**
     * The 72 fields from here to the end of the run carry a common prefix and hold 2131952271
     * through 2131952342. They continue the seven values above without a break, so the prefix
     * change does not start a new numbering.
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
     * These five names differ only in their last two letters and sort in the order those letters
     * take by character code. Their values are 2131952292 through 2131952296.
     */
    public static int callkit_new_call_notification_desc_ar = 2131952292;
    public static int callkit_new_call_notification_desc_br = 2131952293;
    public static int callkit_new_call_notification_desc_en = 2131952294;
    public static int callkit_new_call_notification_desc_hk = 2131952295;
    public static int callkit_new_call_notification_desc_ur = 2131952296;
    /**
     * Sorts before the next name because g (103) precedes i (105) at their first difference. The
     * longer name still comes first here, because the comparison is decided before either name
     * ends.
     */
    public static int callkit_notification_channel_group_id = 2131952297;
    public static int callkit_notification_channel_id = 2131952298;
    public static int callkit_other_party_network_low_quality = 2131952299;
    public static int callkit_package_not_purchased = 2131952300;
    public static int callkit_package_not_support = 2131952301;
    public static int callkit_permission_bluetooth = 2131952302;
    public static int callkit_permission_bluetooth_reason = 2131952303;
    public static int callkit_permission_camera = 2131952304;
    public static int callkit_permission_camera_reason = 2131952305;
    public static int callkit_permission_mic_reason = 2131952306;
    public static int callkit_permission_microphone = 2131952307;
    public static int callkit_permission_separator = 2131952308;
    public static int callkit_permission_tips = 2131952309;
    public static int callkit_permission_title = 2131952310;
    public static int callkit_record_call_delete = 2131952311;
    public static int callkit_record_call_title = 2131952312;
    public static int callkit_record_clear = 2131952313;
    public static int callkit_record_dialog_cancel = 2131952314;
    public static int callkit_record_dialog_message = 2131952315;
    public static int callkit_record_done = 2131952316;
    public static int callkit_record_result_incoming = 2131952317;
    public static int callkit_record_result_missed = 2131952318;
    public static int callkit_record_result_outgoing = 2131952319;
    public static int callkit_record_result_unknown = 2131952320;
    public static int callkit_record_tab_title_all = 2131952321;
    public static int callkit_record_tab_title_miss = 2131952322;
    public static int callkit_self_network_low_quality = 2131952323;
    public static int callkit_text_dialing = 2131952324;
    public static int callkit_text_end = 2131952325;
    public static int callkit_text_hangup = 2131952326;
    public static int callkit_text_line_busy = 2131952327;
    public static int callkit_toast_callee_hangup = 2131952328;
    public static int callkit_toast_callee_no_response = 2131952329;
    public static int callkit_toast_callee_reject = 2131952330;
    public static int callkit_toast_disable_camera = 2131952331;
    public static int callkit_toast_disable_mute = 2131952332;
    public static int callkit_toast_enable_camera = 2131952333;
    public static int callkit_toast_enable_mute = 2131952334;
    public static int callkit_toast_speaker = 2131952335;
    public static int callkit_toast_switch_camera = 2131952336;
    public static int callkit_toast_use_earpiece = 2131952337;
    public static int callkit_user_exceed_limit = 2131952338;
    public static int callkit_video_call = 2131952339;
    public static int callkit_wait_accept_group = 2131952340;
    public static int callkit_wait_response = 2131952341;
    public static int callkit_waiting_accept = 2131952342;
    /**
     * Two unused integers, 2131952343 and 2131952344, lie between the end of the 79-field run and
     * this value. Code that iterates over a range of these numbers would meet those two unused
     * values.
     */
    public static int cancel = 2131952345;
    /**
     * Three consecutive values, 2131952360 to 2131952362, follow a gap of 14 unused integers. Gaps
     * of 3, 3, 9 and 17 then separate the next fields up to the start of the following run.
     */
    public static int character_counter_content_description = 2131952360;
    public static int character_counter_overflowed_content_description = 2131952361;
    public static int character_counter_pattern = 2131952362;
    public static int check_network_then_click_for_retry = 2131952366;
    public static int chip_text = 2131952370;
    public static int clear_text_end_icon_content_description = 2131952380;
    /**
     * Starts a run of 94 consecutive values, 2131952398 through 2131952491, which ends at the
     * field holding 2131952491. Inside it, each value is the start plus the field's offset.
     */
    public static int com_facebook_device_auth_instructions = 2131952398;
    public static int com_facebook_image_download_unknown_error = 2131952399;
    public static int com_facebook_internet_permission_error_message = 2131952400;
    public static int com_facebook_internet_permission_error_title = 2131952401;
    public static int com_facebook_like_button_liked = 2131952402;
    public static int com_facebook_like_button_not_liked = 2131952403;
    public static int com_facebook_loading = 2131952404;
    public static int com_facebook_loginview_cancel_action = 2131952405;
    public static int com_facebook_loginview_log_in_button = 2131952406;
    public static int com_facebook_loginview_log_in_button_continue = 2131952407;
    public static int com_facebook_loginview_log_in_button_long = 2131952408;
    public static int com_facebook_loginview_log_out_action = 2131952409;
    public static int com_facebook_loginview_log_out_button = 2131952410;
    public static int com_facebook_loginview_logged_in_as = 2131952411;
    public static int com_facebook_loginview_logged_in_using_facebook = 2131952412;
    public static int com_facebook_send_button_text = 2131952413;
    public static int com_facebook_share_button_text = 2131952414;
    public static int com_facebook_smart_device_instructions = 2131952415;
    public static int com_facebook_smart_device_instructions_or = 2131952416;
    public static int com_facebook_smart_login_confirmation_cancel = 2131952417;
    public static int com_facebook_smart_login_confirmation_continue_as = 2131952418;
    public static int com_facebook_smart_login_confirmation_title = 2131952419;
    public static int com_facebook_tooltip_default = 2131952420;
    /**
     * Follows the names above because underscore (95) precedes b (98) at the fourth character. So
     * names sharing the same three letters are split by what comes next, not by word length.
     */
    public static int combobox_description = 2131952421;
    /**
     * The underscore again sorts ahead of letters: names with an underscore at this position come
     * before those with u (117) at the same position. Their values start at 2131952422.
     */
    public static int common_cancel = 2131952422;
    public static int common_float_permission_hint = 2131952423;
    public static int common_google_play_services_enable_button = 2131952424;
    public static int common_google_play_services_enable_text = 2131952425;
    public static int common_google_play_services_enable_title = 2131952426;
    public static int common_google_play_services_install_button = 2131952427;
    public static int common_google_play_services_install_text = 2131952428;
    public static int common_google_play_services_install_title = 2131952429;
    public static int common_google_play_services_notification_channel_name = 2131952430;
    public static int common_google_play_services_notification_ticker = 2131952431;
    public static int common_google_play_services_unknown_issue = 2131952432;
    public static int common_google_play_services_unsupported_text = 2131952433;
    public static int common_google_play_services_update_button = 2131952434;
    public static int common_google_play_services_update_text = 2131952435;
    public static int common_google_play_services_update_title = 2131952436;
    public static int common_google_play_services_updating_text = 2131952437;
    public static int common_google_play_services_wear_update_text = 2131952438;
    public static int common_open_on_phone = 2131952439;
    public static int common_permission_dialog_positive_setting_text = 2131952440;
    public static int common_permission_dialog_title = 2131952441;
    public static int common_rtc_channel_description = 2131952442;
    public static int common_rtc_channel_name = 2131952443;
    public static int common_signin_button_text = 2131952444;
    public static int common_signin_button_text_long = 2131952445;
    public static int common_sure = 2131952446;
    /**
     * Starts a sub-block at 2131952447. It sorts before the sub-block further down because, where
     * the names first differ, i (105) precedes t (116).
     */
    public static int commonui_dialog_layout_message = 2131952447;
    public static int commonui_dialog_layout_negative_button = 2131952448;
    public static int commonui_dialog_layout_positive_button = 2131952449;
    public static int commonui_editext_anonymous = 2131952450;
    public static int commonui_editext_anonymoused = 2131952451;
    public static int commonui_editext_comment = 2131952452;
    public static int commonui_editext_hint = 2131952453;
    public static int commonui_editext_left_behind_hint = 2131952454;
    public static int commonui_editext_outside_warning = 2131952455;
    public static int commonui_editext_pay_hint = 2131952456;
    public static int commonui_editext_pay_title = 2131952457;
    public static int commonui_editext_right_below_hint = 2131952458;
    public static int commonui_editext_title = 2131952459;
    public static int commonui_editext_warning = 2131952460;
    public static int commonui_empty_page_check_network_settings_please = 2131952461;
    public static int commonui_empty_page_network_error = 2131952462;
    public static int commonui_empty_page_retry = 2131952463;
    public static int commonui_range_seek_bar_title = 2131952464;
    /**
     * Twenty-five names share this prefix and hold 2131952465 through 2131952489. Inside the
     * sub-block, a name that is a prefix of another sorts first, as with the pair holding
     * 2131952471 and 2131952472.
     */
    public static int commonutil_aftertomorrow = 2131952465;
    public static int commonutil_complete = 2131952466;
    public static int commonutil_confirm = 2131952467;
    public static int commonutil_data_loading = 2131952468;
    public static int commonutil_day = 2131952469;
    public static int commonutil_friday = 2131952470;
    public static int commonutil_hour = 2131952471;
    public static int commonutil_hr = 2131952472;
    public static int commonutil_min = 2131952473;
    public static int commonutil_minute = 2131952474;
    public static int commonutil_monday = 2131952475;
    public static int commonutil_month = 2131952476;
    public static int commonutil_noupdatelasttime = 2131952477;
    public static int commonutil_saturday = 2131952478;
    public static int commonutil_second = 2131952479;
    public static int commonutil_sunday = 2131952480;
    public static int commonutil_thursday = 2131952481;
    public static int commonutil_today = 2131952482;
    public static int commonutil_tomorrow = 2131952483;
    public static int commonutil_tuesday = 2131952484;
    public static int commonutil_wednesday = 2131952485;
    public static int commonutil_week = 2131952486;
    public static int commonutil_year = 2131952487;
    public static int commonutil_yesterday = 2131952488;
    public static int commonutil_zhou = 2131952489;
    /**
     * Follows the names above because p (112) exceeds m (109) at the fourth character. Its value,
     * 2131952490, is the next integer in the run.
     */
    public static int complete = 2131952490;
    public static int confirm = 2131952491;
    /**
     * The 94-field run ends just above. Four unused integers, 2131952492 to 2131952495, lie before
     * this value, and one more, 2131952497, lies before the field after it.
     */
    public static int copy_result = 2131952496;
    public static int core_float_permission_hint = 2131952498;
    public static int core_float_permission_hint_harmony = 2131952499;
    public static int core_permission_dialog_positive_setting_text = 2131952500;
    public static int core_permission_dialog_title = 2131952501;
    /**
     * Sorts before the next name because a (97) precedes e (101) at the fourth character.
     * Thirty-four unused integers, 2131952502 to 2131952535, lie between the field above and this
     * one.
     */
    public static int data_loading = 2131952536;
    public static int date_day_short = 2131952537;
    public static int date_hour_short = 2131952538;
    public static int date_minute_short = 2131952539;
    public static int date_month_short = 2131952540;
    public static int date_second_short = 2131952541;
    public static int date_year_short = 2131952542;
    public static int date_yesterday = 2131952543;
    /**
     * Gaps of 3 on each side (2131952544–2131952546 and 2131952548–2131952550) separate this field
     * from its neighbours.
     */
    public static int default_error_message = 2131952547;
    public static int diagnostic_badge = 2131952551;
    public static int diagnostic_desc = 2131952552;
    public static int diagnostic_steps_Desc = 2131952553;
    /**
     * Ten consecutive values, 2131952571 through 2131952580, after a gap of 17. Names inside the
     * block follow character-code order, so shorter prefixes come first.
     */
    public static int download_downloading = 2131952571;
    public static int download_failed = 2131952572;
    public static int download_pause = 2131952573;
    public static int download_success = 2131952574;
    public static int download_waiting = 2131952575;
    public static int download_waiting_wifi = 2131952576;
    public static int dputils_hour = 2131952577;
    public static int dputils_minute = 2131952578;
    public static int dputils_the_day_before_yesterday = 2131952579;
    public static int dputils_yesterday = 2131952580;
    public static int empty_info = 2131952600;
    public static int error_icon_content_description = 2131952606;
    public static int exposed_dropdown_menu_content_description = 2131952617;
    public static int fab_transformation_scrim_behavior = 2131952618;
    public static int fab_transformation_sheet_behavior = 2131952619;
    /**
     * A gap of three unused integers, 2131952620 to 2131952622, lies just above. This splits the
     * block into two runs: 2131952617–2131952619 and 2131952623–2131952628.
     */
    public static int favorite_add_data_error = 2131952623;
    public static int favorite_add_failure = 2131952624;
    public static int favorite_delete_data_error = 2131952625;
    public static int favorite_delete_failure = 2131952626;
    public static int fcm_fallback_notification_channel_label = 2131952627;
    public static int fetch_data_failed = 2131952628;
    public static int file_chooser = 2131952631;
    public static int ga_action_call_phone = 2131952648;
    public static int ga_action_saw = 2131952649;
    public static int ga_action_scan_deep = 2131952650;
    /**
     * The gap above this field is 82 unused integers, 2131952651 through 2131952732, one of the
     * widest in the table. The next five fields run from 2131952735 to 2131952739 after one
     * skipped integer.
     */
    public static int header_description = 2131952733;
    public static int hello_blank_fragment = 2131952735;
    public static int hide_bottom_view_on_scroll_behavior = 2131952736;
    public static int hide_detail = 2131952737;
    public static int hint_content = 2131952738;
    public static int hint_phone = 2131952739;
    /**
     * The six fields sharing this prefix hold 2131952748–2131952750 and 2131952752–2131952754.
     * Only 2131952751 goes unused between those two runs.
     */
    public static int hms_bindfaildlg_message = 2131952748;
    public static int hms_bindfaildlg_title = 2131952749;
    public static int hms_confirm = 2131952750;
    public static int hms_push_channel = 2131952752;
    public static int hms_push_google = 2131952753;
    public static int hms_push_vmall = 2131952754;
    public static int icon_content_description = 2131952778;
    /**
     * Twelve unused integers separate the previous field from this one. The fields from here to
     * the next large gap hold 2131952791, 2131952792, 2131952794, and then nine consecutive values
     * from 2131952796 to 2131952804.
     */
    public static int im_account_has_been_login = 2131952791;
    public static int im_banner_order_detail_tip = 2131952792;
    public static int im_count_down_hour_minute_second = 2131952794;
    public static int im_ic_plugin_locate_txt = 2131952796;
    public static int im_notification_btn = 2131952797;
    public static int im_pop_locate_plugin_txt = 2131952798;
    public static int im_translate_btn = 2131952799;
    public static int im_translate_fail = 2131952800;
    public static int im_translate_from = 2131952801;
    public static int image_chooser = 2131952802;
    public static int image_description = 2131952803;
    public static int imagebutton_description = 2131952804;
    public static int item_view_role_description = 2131952831;
    /**
     * Forty-one unused integers lie above this value (2131952832 to 2131952872). The four fields
     * starting here hold 2131952873 through 2131952876.
     */
    public static int knb_accessibility_content_back = 2131952873;
    public static int knb_accessibility_content_close = 2131952874;
    public static int knb_copy_succeed = 2131952875;
    public static int knb_debug_title = 2131952876;
    public static int knb_max_count_too_large = 2131952890;
    public static int knb_sure = 2131952891;
    public static int knb_video_duration_exceeded = 2131952893;
    public static int link_description = 2131952934;
    public static int live_enter_setting_fail = 2131952936;
    public static int live_permission_msg = 2131952938;
    public static int live_permission_negative = 2131952939;
    public static int live_permission_positive = 2131952940;
    /**
     * Five consecutive values, 2131952948 to 2131952952. The next field lies 108 higher at
     * 2131953060, leaving 107 unused integers, the largest gap in the table.
     */
    public static int load_fail_desc_type_illegal_argument = 2131952948;
    public static int load_fail_desc_type_unknown = 2131952949;
    public static int loading = 2131952950;
    public static int loading_fail_try_afterwhile = 2131952951;
    public static int low_version = 2131952952;
    /**
     * Starts a run of 27 consecutive values, 2131953060 through 2131953086. The run crosses from
     * one name prefix to the next without a break at 2131953081.
     */
    public static int map_locate_service_name = 2131953060;
    public static int material_clock_display_divider = 2131953061;
    public static int material_clock_toggle_content_description = 2131953062;
    public static int material_hour_selection = 2131953063;
    public static int material_hour_suffix = 2131953064;
    public static int material_minute_selection = 2131953065;
    public static int material_minute_suffix = 2131953066;
    public static int material_motion_easing_accelerated = 2131953067;
    public static int material_motion_easing_decelerated = 2131953068;
    public static int material_motion_easing_emphasized = 2131953069;
    public static int material_motion_easing_linear = 2131953070;
    public static int material_motion_easing_standard = 2131953071;
    public static int material_slider_range_end = 2131953072;
    public static int material_slider_range_start = 2131953073;
    public static int material_timepicker_am = 2131953074;
    public static int material_timepicker_clock_mode_description = 2131953075;
    public static int material_timepicker_hour = 2131953076;
    public static int material_timepicker_minute = 2131953077;
    public static int material_timepicker_pm = 2131953078;
    public static int material_timepicker_select_time = 2131953079;
    public static int material_timepicker_text_input_mode_description = 2131953080;
    public static int mbar_bri_view = 2131953081;
    public static int mbar_camera_permission_cancel = 2131953082;
    public static int mbar_camera_permission_desc = 2131953083;
    public static int mbar_camera_permission_ok = 2131953084;
    public static int mbar_lux_view = 2131953085;
    public static int mbar_scanner_tip = 2131953086;
    /**
     * Nine unused integers lie above this value. The four fields from here hold 2131953096 through
     * 2131953099, and 38 more unused integers follow before 2131953138.
     */
    public static int menu_description = 2131953096;
    public static int menubar_description = 2131953097;
    public static int menuitem_description = 2131953098;
    public static int messenger_send_button_text = 2131953099;
    public static int mrn_common_error = 2131953138;
    public static int mrn_common_loading = 2131953139;
    public static int mrn_dialog_positive = 2131953140;
    public static int mt_biz_city_list_rn_url = 2131953146;
    public static int mt_city_list_rn_url = 2131953147;
    /**
     * Starts a run of 133 consecutive values, 2131953150 through 2131953282, ending at the field
     * holding 2131953282. It spans several name prefixes with no break between them.
     */
    public static int mtibase__alert_btn_default_text = 2131953150;
    public static int mtibase__bankcard_detail_bankcard_number_prefix = 2131953151;
    public static int mtibase__bankcard_detail_bankcard_number_prefix_oppo = 2131953152;
    public static int mtibase__btn_cancel = 2131953153;
    public static int mtibase__camera_without_permission = 2131953154;
    public static int mtibase__click_to_refresh = 2131953155;
    public static int mtibase__custom_dialog_button_txt = 2131953156;
    public static int mtibase__custom_dialog_context_txt = 2131953157;
    public static int mtibase__custom_dialog_title_txt = 2131953158;
    public static int mtibase__datepicker_cancel = 2131953159;
    public static int mtibase__datepicker_ok = 2131953160;
    public static int mtibase__error_msg_load_later = 2131953161;
    public static int mtibase__fetch_data_failed = 2131953162;
    public static int mtibase__fetch_data_failed_tip = 2131953163;
    public static int mtibase__fingerprint_agreement_prefix = 2131953164;
    public static int mtibase__fingerprint_params_error = 2131953165;
    public static int mtibase__fingerprint_pay_title = 2131953166;
    /**
     * A name that is a prefix of another sorts first, so this field precedes the one ending in 2.
     * Their values are 2131953167 and 2131953168.
     */
    public static int mtibase__fingerprint_try_again = 2131953167;
    public static int mtibase__fingerprint_try_again2 = 2131953168;
    public static int mtibase__fingerprint_verify_fail = 2131953169;
    public static int mtibase__keyboard_delete_pronunciation = 2131953170;
    public static int mtibase__need_to_verify_psw = 2131953171;
    public static int mtibase__net_error_refresh = 2131953172;
    public static int mtibase__network_error_hint = 2131953173;
    public static int mtibase__ok = 2131953174;
    public static int mtibase__password_input = 2131953175;
    public static int mtibase__password_retrieve = 2131953176;
    public static int mtibase__password_retrieve_tip = 2131953177;
    public static int mtibase__password_title1 = 2131953178;
    public static int mtibase__password_verify_forget = 2131953179;
    public static int mtibase__password_verify_title = 2131953180;
    public static int mtibase__pay_success_button_txt = 2131953181;
    public static int mtibase__pay_success_money_symbol_txt = 2131953182;
    public static int mtibase__pay_success_money_txt = 2131953183;
    public static int mtibase__pay_success_title_txt = 2131953184;
    public static int mtibase__pay_success_txt = 2131953185;
    public static int mtibase__permission_btn_cancel = 2131953186;
    public static int mtibase__permission_btn_ok = 2131953187;
    public static int mtibase__please_verify_fingerprint = 2131953188;
    /**
     * Three names differ only in a final digit and sort by that digit's character code, holding
     * 2131953189, 2131953190 and 2131953191.
     */
    public static int mtibase__progress_dialog_text_1 = 2131953189;
    public static int mtibase__progress_dialog_text_2 = 2131953190;
    public static int mtibase__progress_dialog_text_3 = 2131953191;
    public static int mtibase__pull_to_refresh = 2131953192;
    public static int mtibase__release_to_refresh = 2131953193;
    public static int mtibase__safe_keyboard_title = 2131953194;
    public static int mtibase__start_activity_exception_alert = 2131953195;
    public static int mtibase__start_page_exception_alert = 2131953196;
    public static int mtibase__url_format_error = 2131953197;
    public static int mtibase__url_open_error = 2131953198;
    public static int mtibase__use_psw = 2131953199;
    public static int mtibase__use_psw_verify = 2131953200;
    public static int mtibase__verify_fingerprint_enter = 2131953201;
    public static int mtibase__verify_fingerprint_init_error = 2131953202;
    public static int mtibase__verify_fingerprint_page = 2131953203;
    public static int mtibase__verify_fingerprint_sensor_error = 2131953204;
    public static int mtibase__verify_fingerprint_success = 2131953205;
    public static int mtic__activity_pay_title = 2131953206;
    public static int mtic__all_pay_types_invalid = 2131953207;
    public static int mtic__choose_pay_type = 2131953208;
    public static int mtic__count_down = 2131953209;
    public static int mtic__count_down_value = 2131953210;
    public static int mtic__dot = 2131953211;
    public static int mtic__error_msg_pay_later = 2131953212;
    public static int mtic__fine = 2131953213;
    public static int mtic__loading = 2131953214;
    public static int mtic__loading_text = 2131953215;
    public static int mtic__meituan_credit = 2131953216;
    public static int mtic__money_symbol_txt = 2131953217;
    public static int mtic__money_txt = 2131953218;
    public static int mtic__more_bank_txt = 2131953219;
    public static int mtic__multi_selected_pay_types = 2131953220;
    public static int mtic__no_default_pay_type = 2131953221;
    public static int mtic__no_selected_pay_type = 2131953222;
    public static int mtic__not_support_pay_type = 2131953223;
    public static int mtic__order_detail = 2131953224;
    public static int mtic__order_detail_post_fix = 2131953225;
    public static int mtic__order_name = 2131953226;
    public static int mtic__order_name_txt = 2131953227;
    public static int mtic__pay_cancel = 2131953228;
    public static int mtic__pay_confirm = 2131953229;
    public static int mtic__pay_confirm_agree_credit = 2131953230;
    public static int mtic__pay_confirm_no_pwd = 2131953231;
    public static int mtic__pay_confirm_use_new_card = 2131953232;
    public static int mtic__pay_error_msg_try_later = 2131953233;
    public static int mtic__pay_timeout_btn = 2131953234;
    public static int mtic__pay_timeout_content = 2131953235;
    public static int mtic__pay_timeout_message = 2131953236;
    public static int mtic__pay_timeout_title = 2131953237;
    public static int mtic__pay_with_new_card = 2131953238;
    public static int mtic__payinfo_title = 2131953239;
    public static int mtic__remaining_time_colon = 2131953240;
    public static int mtic__remaining_timeout = 2131953241;
    public static int mtic__show_error = 2131953242;
    public static int mtic__start_error = 2131953243;
    /**
     * Sorts after the double-underscore names above because underscore (95) precedes l (108). So a
     * single underscore followed by a letter lands after every double-underscore name with the
     * same start. Its value, 2131953244, keeps the 133-field run unbroken.
     */
    public static int mtic_loading_overtime = 2131953244;
    public static int mtmapsdk_scale_unit_kilometer = 2131953245;
    public static int mtmapsdk_scale_unit_meter = 2131953246;
    public static int mtplayer_app_name = 2131953247;
    public static int mtrl_badge_numberless_content_description = 2131953248;
    public static int mtrl_chip_close_icon_content_description = 2131953249;
    public static int mtrl_exceed_max_badge_number_content_description = 2131953250;
    public static int mtrl_exceed_max_badge_number_suffix = 2131953251;
    public static int mtrl_picker_a11y_next_month = 2131953252;
    public static int mtrl_picker_a11y_prev_month = 2131953253;
    public static int mtrl_picker_announce_current_selection = 2131953254;
    public static int mtrl_picker_cancel = 2131953255;
    public static int mtrl_picker_confirm = 2131953256;
    public static int mtrl_picker_date_header_selected = 2131953257;
    public static int mtrl_picker_date_header_title = 2131953258;
    public static int mtrl_picker_date_header_unselected = 2131953259;
    public static int mtrl_picker_day_of_week_column_header = 2131953260;
    public static int mtrl_picker_invalid_format = 2131953261;
    public static int mtrl_picker_invalid_format_example = 2131953262;
    public static int mtrl_picker_invalid_format_use = 2131953263;
    public static int mtrl_picker_invalid_range = 2131953264;
    public static int mtrl_picker_navigate_to_year_description = 2131953265;
    public static int mtrl_picker_out_of_range = 2131953266;
    public static int mtrl_picker_range_header_only_end_selected = 2131953267;
    public static int mtrl_picker_range_header_only_start_selected = 2131953268;
    public static int mtrl_picker_range_header_selected = 2131953269;
    public static int mtrl_picker_range_header_title = 2131953270;
    public static int mtrl_picker_range_header_unselected = 2131953271;
    public static int mtrl_picker_save = 2131953272;
    public static int mtrl_picker_text_input_date_hint = 2131953273;
    public static int mtrl_picker_text_input_date_range_end_hint = 2131953274;
    public static int mtrl_picker_text_input_date_range_start_hint = 2131953275;
    public static int mtrl_picker_text_input_day_abbr = 2131953276;
    public static int mtrl_picker_text_input_month_abbr = 2131953277;
    public static int mtrl_picker_text_input_year_abbr = 2131953278;
    public static int mtrl_picker_toggle_to_calendar_input_mode = 2131953279;
    public static int mtrl_picker_toggle_to_day_selection = 2131953280;
    public static int mtrl_picker_toggle_to_text_input_mode = 2131953281;
    public static int mtrl_picker_toggle_to_year_selection = 2131953282;
    /**
     * Forty-four unused integers, 2131953283 through 2131953326, lie between the end of the
     * 133-field run and this value. Another 34 follow before the next field at 2131953362.
     */
    public static int netDiagnostic = 2131953327;
    /**
     * Sixteen consecutive values, 2131953362 through 2131953377. Inside them, D (68) sorting
     * before O (79) places the two is-prefixed names in that order.
     */
    public static int oauth_login_exception_tip = 2131953362;
    public static int oauth_login_loading = 2131953363;
    public static int oauth_login_qq_login_failed = 2131953364;
    public static int oauth_not_install_qq = 2131953365;
    public static int oauth_not_install_weixin = 2131953366;
    public static int offline_current_debug = 2131953367;
    public static int offline_global_debug = 2131953368;
    public static int offline_global_switch = 2131953369;
    public static int offline_group = 2131953370;
    public static int offline_hash = 2131953371;
    public static int offline_isDiff = 2131953372;
    public static int offline_isOpen = 2131953373;
    public static int offline_not_hint = 2131953374;
    public static int offline_scope = 2131953375;
    public static int offline_update_time = 2131953376;
    public static int offline_url = 2131953377;
    public static int open_file_tips = 2131953383;
    /**
     * Starts a run of 130 consecutive values, 2131953389 through 2131953518, ending at the field
     * holding 2131953518. Five unused integers lie on each side of the single field above.
     */
    public static int page_footer_failed = 2131953389;
    public static int page_footer_loading = 2131953390;
    public static int passport_add_email_notice = 2131953391;
    public static int passport_add_email_title = 2131953392;
    public static int passport_add_phone_number = 2131953393;
    public static int passport_add_phone_number_tip = 2131953394;
    public static int passport_agreement_joined_string = 2131953395;
    public static int passport_agreement_joined_symbol = 2131953396;
    public static int passport_agreement_prefix_description = 2131953397;
    public static int passport_agreement_promotion_description = 2131953398;
    public static int passport_cancel = 2131953399;
    public static int passport_check_email_empty = 2131953400;
    public static int passport_check_email_invalid = 2131953401;
    public static int passport_check_email_too_long = 2131953402;
    public static int passport_check_password_contain_invalid = 2131953403;
    public static int passport_check_password_empty = 2131953404;
    public static int passport_check_password_length = 2131953405;
    public static int passport_check_password_spaces = 2131953406;
    public static int passport_check_privacy_unchecked = 2131953407;
    public static int passport_check_username_empty = 2131953408;
    public static int passport_check_username_length = 2131953409;
    public static int passport_check_username_start_invalid = 2131953410;
    public static int passport_choose_country_code_url_path = 2131953411;
    public static int passport_choose_sending_method = 2131953412;
    public static int passport_confirm = 2131953413;
    public static int passport_continue = 2131953414;
    public static int passport_email_already_sign_up = 2131953415;
    public static int passport_email_hint = 2131953416;
    public static int passport_email_login_autofill_incorrect_password_tip = 2131953417;
    public static int passport_email_login_forgot_password = 2131953418;
    public static int passport_email_login_incorrect_password_tip = 2131953419;
    public static int passport_email_login_welcome_title = 2131953420;
    public static int passport_email_login_with_email = 2131953421;
    public static int passport_enter_email_desc = 2131953422;
    public static int passport_enter_email_subtitle = 2131953423;
    public static int passport_enter_email_title = 2131953424;
    public static int passport_enter_verification_code = 2131953425;
    public static int passport_facebookBindAuth_error = 2131953426;
    public static int passport_facebook_app_not_installed = 2131953427;
    public static int passport_facebook_btn = 2131953428;
    public static int passport_finish_signing_up = 2131953429;
    public static int passport_get_code_failed = 2131953430;
    public static int passport_googleBindAuth_error = 2131953431;
    public static int passport_google_btn = 2131953432;
    public static int passport_h5_online_domain = 2131953433;
    public static int passport_h5_test_domain = 2131953434;
    public static int passport_last_used = 2131953435;
    public static int passport_loading = 2131953436;
    public static int passport_log_in = 2131953437;
    public static int passport_logging_in = 2131953438;
    public static int passport_login_fail = 2131953439;
    public static int passport_login_label_bind_mobile_phone = 2131953440;
    public static int passport_login_label_business_pre_check = 2131953441;
    public static int passport_login_label_email_login = 2131953442;
    public static int passport_login_label_email_login_verify = 2131953443;
    public static int passport_login_label_email_register_verify = 2131953444;
    public static int passport_login_label_mobile_phone_verify = 2131953445;
    public static int passport_login_label_oauth_register = 2131953446;
    public static int passport_login_label_oauth_register_verify = 2131953447;
    public static int passport_login_label_pre_check = 2131953448;
    public static int passport_login_phone_empty_tip = 2131953449;
    public static int passport_login_policy_read_mega = 2131953450;
    /**
     * Inside the 130-field run, a field's value is 2131953389 plus its offset. This field is 62
     * places in, giving 2131953451.
     */
    public static int passport_login_success_tip = 2131953451;
    public static int passport_mobile_already_sign_up = 2131953452;
    public static int passport_mobile_phone_already_registered_message = 2131953453;
    public static int passport_mobile_phone_registered = 2131953454;
    public static int passport_mobile_second_hand_phone_error = 2131953455;
    public static int passport_network_error = 2131953456;
    public static int passport_network_timeout = 2131953457;
    public static int passport_or = 2131953458;
    public static int passport_passive_logout_alert_msg = 2131953459;
    public static int passport_passive_logout_alert_title = 2131953460;
    public static int passport_password_hint = 2131953461;
    public static int passport_phone_input_placeholder = 2131953462;
    public static int passport_phone_number_error_tip = 2131953463;
    public static int passport_phone_skip_now = 2131953464;
    public static int passport_privacy_agree_continue = 2131953465;
    public static int passport_privacy_dialog_title = 2131953466;
    public static int passport_privacy_dialog_with_placeholder = 2131953467;
    public static int passport_privacy_policy = 2131953468;
    public static int passport_privacy_with_placeholder = 2131953469;
    public static int passport_register_success_tip = 2131953470;
    public static int passport_register_term_agreed = 2131953471;
    public static int passport_reset_password_url_path = 2131953472;
    public static int passport_send_code_via_sms = 2131953473;
    public static int passport_send_code_via_whatsapp = 2131953474;
    public static int passport_send_verification_code_again = 2131953475;
    public static int passport_sent_verification_code_prefix_desc = 2131953476;
    public static int passport_set_password_url_path = 2131953477;
    public static int passport_sign_up = 2131953478;
    public static int passport_sign_up_with_email = 2131953479;
    public static int passport_skyeye_anti_attack_verification_fail = 2131953480;
    public static int passport_skyeye_bind_mobile = 2131953481;
    public static int passport_skyeye_bind_mobile_apply = 2131953482;
    public static int passport_skyeye_change_mobile = 2131953483;
    public static int passport_skyeye_change_mobile_apply = 2131953484;
    public static int passport_skyeye_email_apply_login = 2131953485;
    public static int passport_skyeye_email_password_login = 2131953486;
    public static int passport_skyeye_email_signup_apply = 2131953487;
    public static int passport_skyeye_email_signup_login = 2131953488;
    public static int passport_skyeye_email_verify_login = 2131953489;
    public static int passport_skyeye_first_verification = 2131953490;
    public static int passport_skyeye_forgot_password_verify = 2131953491;
    public static int passport_skyeye_forgot_password_verify_first = 2131953492;
    public static int passport_skyeye_forgot_password_verify_second = 2131953493;
    public static int passport_skyeye_get_tx_risk_token = 2131953494;
    public static int passport_skyeye_negative_logout = 2131953495;
    public static int passport_skyeye_oauth_bind_apply_fail = 2131953496;
    public static int passport_skyeye_oauth_bind_email_fail = 2131953497;
    public static int passport_skyeye_oauth_bind_fail = 2131953498;
    public static int passport_skyeye_oauth_bind_oauth_fail = 2131953499;
    public static int passport_skyeye_oauth_cancel = 2131953500;
    public static int passport_skyeye_oauth_fail = 2131953501;
    public static int passport_skyeye_oauth_login_fail = 2131953502;
    public static int passport_skyeye_oauth_register_email_fail = 2131953503;
    public static int passport_skyeye_refresh_token = 2131953504;
    public static int passport_skyeye_second_verification = 2131953505;
    public static int passport_skyeye_user_risk_check = 2131953506;
    public static int passport_switch_log_in_confirm = 2131953507;
    public static int passport_terms_and_conditions = 2131953508;
    public static int passport_terms_of_service = 2131953509;
    public static int passport_thirdAuth_error = 2131953510;
    public static int passport_to_log_in = 2131953511;
    public static int passport_username_hint = 2131953512;
    public static int passport_verification_failed_desc = 2131953513;
    public static int password_toggle_content_description = 2131953514;
    public static int path_password_eye = 2131953515;
    public static int path_password_eye_mask_strike_through = 2131953516;
    public static int path_password_eye_mask_visible = 2131953517;
    public static int path_password_strike_through = 2131953518;
    /**
     * Twenty-one consecutive values, 2131953528 to 2131953548, follow a gap of nine.
     */
    public static int permission_description_window_btn_agree = 2131953528;
    public static int permission_description_window_btn_disagree = 2131953529;
    public static int permission_description_window_camera_message = 2131953530;
    public static int permission_description_window_camera_title = 2131953531;
    public static int permission_description_window_device_message = 2131953532;
    public static int permission_description_window_device_title = 2131953533;
    public static int permission_description_window_intercept_text = 2131953534;
    public static int permission_description_window_leave = 2131953535;
    public static int permission_description_window_location_message = 2131953536;
    public static int permission_description_window_location_title = 2131953537;
    /**
     * Sorts ahead of the six fields below because its name is a prefix of theirs. Those six differ
     * only in a final digit from 1 to 6 and take 2131953539 through 2131953544 in that order.
     */
    public static int permission_description_window_message = 2131953538;
    public static int permission_description_window_message1 = 2131953539;
    public static int permission_description_window_message2 = 2131953540;
    public static int permission_description_window_message3 = 2131953541;
    public static int permission_description_window_message4 = 2131953542;
    public static int permission_description_window_message5 = 2131953543;
    public static int permission_description_window_message6 = 2131953544;
    public static int permission_description_window_permission_message = 2131953545;
    public static int permission_description_window_photos_message = 2131953546;
    public static int permission_description_window_photos_title = 2131953547;
    public static int permission_description_window_title = 2131953548;
    /**
     * Sixteen consecutive values, 2131953554 through 2131953569, after five unused integers. Each
     * title/body pair here sorts body first, because b (98) precedes t (116).
     */
    public static int permissionner_activity_body = 2131953554;
    public static int permissionner_activity_title = 2131953555;
    public static int permissionner_calender_body = 2131953556;
    public static int permissionner_calender_title = 2131953557;
    public static int permissionner_camera_body = 2131953558;
    public static int permissionner_camera_title = 2131953559;
    public static int permissionner_contacts_body = 2131953560;
    public static int permissionner_contacts_title = 2131953561;
    public static int permissionner_location_body = 2131953562;
    public static int permissionner_location_title = 2131953563;
    public static int permissionner_microphone_body = 2131953564;
    public static int permissionner_microphone_title = 2131953565;
    public static int permissionner_phone_body = 2131953566;
    public static int permissionner_phone_title = 2131953567;
    public static int permissionner_storage_body = 2131953568;
    public static int permissionner_storage_title = 2131953569;
    /**
     * A gap of 28 unused integers lies above this value. Then come eight consecutive values from
     * 2131953603 to 2131953610, and three more from 2131953623 to 2131953625.
     */
    public static int progressbar_description = 2131953598;
    public static int pull_to_refresh_from_bottom_pull_label = 2131953603;
    public static int pull_to_refresh_from_bottom_refreshing_label = 2131953604;
    public static int pull_to_refresh_from_bottom_release_label = 2131953605;
    public static int pull_to_refresh_pull_label = 2131953606;
    public static int pull_to_refresh_refreshing_label = 2131953607;
    public static int pull_to_refresh_release_label = 2131953608;
    public static int push_cat_body = 2131953609;
    public static int push_cat_head = 2131953610;
    public static int qrcode_decode_cancel = 2131953623;
    public static int qrcode_decode_fail = 2131953624;
    public static int radiogroup_description = 2131953625;
    /**
     * Starts 26 consecutive values, 2131953630 through 2131953655. The run ends before the field
     * holding 2131953657, leaving 2131953656 unused.
     */
    public static int recce_alert_description = 2131953630;
    public static int recce_combobox_description = 2131953631;
    public static int recce_header_description = 2131953632;
    public static int recce_image_description = 2131953633;
    public static int recce_imagebutton_description = 2131953634;
    public static int recce_link_description = 2131953635;
    public static int recce_menu_description = 2131953636;
    public static int recce_menubar_description = 2131953637;
    public static int recce_menuitem_description = 2131953638;
    public static int recce_paymentchannel__money_prefix = 2131953639;
    public static int recce_progressbar_description = 2131953640;
    public static int recce_radiogroup_description = 2131953641;
    public static int recce_scrollbar_description = 2131953642;
    public static int recce_spinbutton_description = 2131953643;
    public static int recce_state_busy_description = 2131953644;
    public static int recce_state_collapsed_description = 2131953645;
    public static int recce_state_expanded_description = 2131953646;
    public static int recce_state_mixed_description = 2131953647;
    public static int recce_state_off_description = 2131953648;
    public static int recce_state_on_description = 2131953649;
    public static int recce_state_unselected_description = 2131953650;
    public static int recce_summary_description = 2131953651;
    public static int recce_tab_description = 2131953652;
    public static int recce_tablist_description = 2131953653;
    public static int recce_timer_description = 2131953654;
    public static int recce_toolbar_description = 2131953655;
    public static int retry_button = 2131953657;
    public static int rn_tab_description = 2131953658;
    /**
     * Six consecutive values, 2131953664 to 2131953669. They are followed by 29 unused integers
     * and then nine consecutive values from 2131953699 to 2131953707.
     */
    public static int roo_bottomsheet_cancel = 2131953664;
    public static int roo_bottomsheet_done = 2131953665;
    public static int roo_icon_font_family_name = 2131953666;
    public static int roo_price_group_money = 2131953667;
    public static int roo_stepper_desc_decrease = 2131953668;
    public static int roo_stepper_desc_increase = 2131953669;
    public static int scan_cancel_setting = 2131953699;
    public static int scan_check = 2131953700;
    public static int scan_go_setting = 2131953701;
    public static int scan_permission_deined = 2131953702;
    public static int scan_qr_code = 2131953703;
    public static int scan_qr_fail = 2131953704;
    public static int scan_qrcode_failed = 2131953705;
    public static int scan_qrcode_time = 2131953706;
    public static int scan_timeout = 2131953707;
    public static int scrollbar_description = 2131953711;
    public static int search_description = 2131953719;
    public static int search_menu_title = 2131953720;
    public static int settings_service_nophone = 2131953726;
    public static int settings_service_telphone = 2131953727;
    public static int settings_service_telphone_only_num = 2131953728;
    public static int settings_service_time = 2131953729;
    public static int sg_city_list_rn_url = 2131953731;
    public static int show_detail = 2131953739;
    public static int spinbutton_description = 2131953764;
    /**
     * The fields sharing this prefix do not form one run. The values 2131953780, 2131953783 and
     * 2131953785 are skipped between neighbours, so their values run 777, 778, 779, 781, 782, 784
     * and 786 in the last three digits.
     */
    public static int start_diagnostic = 2131953777;
    public static int state_busy_description = 2131953778;
    public static int state_collapsed_description = 2131953779;
    public static int state_expanded_description = 2131953781;
    public static int state_mixed_description = 2131953782;
    public static int state_off_description = 2131953784;
    public static int state_on_description = 2131953786;
    public static int status_bar_notification_info_overflow = 2131953787;
    public static int summary_description = 2131953791;
    public static int sure = 2131953792;
    public static int tablist_description = 2131953814;
    public static int telephone = 2131953820;
    /**
     * Starts 39 consecutive values, 2131953831 through 2131953869, which is preceded by ten unused
     * integers.
     */
    public static int timer_description = 2131953831;
    public static int titans_allow = 2131953832;
    public static int titans_android_error_resource = 2131953833;
    public static int titans_android_errorcode = 2131953834;
    public static int titans_android_errorpage = 2131953835;
    public static int titans_android_save_picture_forbidden = 2131953836;
    public static int titans_cancel = 2131953837;
    public static int titans_container_error_back = 2131953838;
    public static int titans_container_error_msg = 2131953839;
    public static int titans_container_error_title = 2131953840;
    public static int titans_debug_save_to_clip = 2131953841;
    public static int titans_debug_save_to_clip_error = 2131953842;
    public static int titans_default_error_message = 2131953843;
    public static int titans_download_ensure = 2131953844;
    public static int titans_download_fail_text = 2131953845;
    public static int titans_download_file = 2131953846;
    public static int titans_download_forbidden = 2131953847;
    public static int titans_download_size = 2131953848;
    public static int titans_download_unknown = 2131953849;
    public static int titans_file_chooser = 2131953850;
    public static int titans_image_chooser = 2131953851;
    public static int titans_loading = 2131953852;
    public static int titans_mt_can_not_connect_network = 2131953853;
    public static int titans_mt_retry = 2131953854;
    public static int titans_mt_retry_network = 2131953855;
    public static int titans_not_allow = 2131953856;
    public static int titans_not_install_meituan = 2131953857;
    public static int titans_please_ensure_permission = 2131953858;
    public static int titans_reminder = 2131953859;
    public static int titans_save_failed = 2131953860;
    public static int titans_save_picture_to_album = 2131953861;
    public static int titans_save_success = 2131953862;
    public static int titans_service_unavailable = 2131953863;
    public static int titans_sure = 2131953864;
    public static int titans_video_chooser = 2131953865;
    public static int titans_web_error_msg = 2131953866;
    public static int titans_web_error_title = 2131953867;
    public static int titans_webview_search_hint = 2131953868;
    public static int titans_whether_access_location = 2131953869;
    public static int toolbar_description = 2131953891;
    /**
     * Thirty-five consecutive values, 2131953934 through 2131953968. They follow a gap of 42 after
     * the single field at 2131953891.
     */
    public static int update_download_error_net = 2131953934;
    public static int update_download_error_no_space = 2131953935;
    public static int update_download_error_server = 2131953936;
    public static int update_download_error_store = 2131953937;
    public static int update_download_fail_btn_cancel = 2131953938;
    public static int update_download_fail_btn_ok = 2131953939;
    public static int update_download_fail_tips = 2131953940;
    public static int update_download_fail_title = 2131953941;
    public static int update_download_failed = 2131953942;
    public static int update_download_success_btn_cancel = 2131953943;
    public static int update_download_success_btn_ok = 2131953944;
    public static int update_download_success_title = 2131953945;
    public static int update_download_timeout = 2131953946;
    public static int update_downloading_btn_background = 2131953947;
    public static int update_downloading_btn_cancel = 2131953948;
    public static int update_downloading_title = 2131953949;
    public static int update_install_btn_cancel = 2131953950;
    public static int update_install_btn_ok = 2131953951;
    public static int update_install_failed = 2131953952;
    public static int update_no_install_file = 2131953953;
    public static int update_no_sdcard = 2131953954;
    public static int update_remind_btn_fresh = 2131953955;
    public static int update_remind_btn_install = 2131953956;
    public static int update_remind_btn_market = 2131953957;
    public static int update_remind_btn_upgrade = 2131953958;
    public static int update_remind_content = 2131953959;
    public static int update_remind_install_tip = 2131953960;
    public static int update_remind_mobile_tip = 2131953961;
    public static int update_remind_title_gray = 2131953962;
    public static int update_remind_title_release = 2131953963;
    public static int update_start = 2131953964;
    public static int update_success = 2131953965;
    public static int update_toast_download_change_to_background = 2131953966;
    public static int update_toast_downloading_background = 2131953967;
    public static int update_toast_signature_not_match = 2131953968;
    public static int user_contact = 2131953974;
    public static int video_chooser = 2131954004;
    /**
     * Forty consecutive values, 2131954015 through 2131954054. The next run, from 2131954057,
     * begins after two unused integers.
     */
    public static int waimai_addrsdk_back = 2131954015;
    public static int waimai_addrsdk_cabinet_address_no_address = 2131954016;
    public static int waimai_addrsdk_change_address_again = 2131954017;
    public static int waimai_addrsdk_contacts_newstyle = 2131954018;
    public static int waimai_addrsdk_delete_failed = 2131954019;
    public static int waimai_addrsdk_delivery_address_newstyle = 2131954020;
    public static int waimai_addrsdk_dialog_cancel = 2131954021;
    public static int waimai_addrsdk_dialog_confirm = 2131954022;
    public static int waimai_addrsdk_dialog_del_address_notice = 2131954023;
    public static int waimai_addrsdk_dialog_delete = 2131954024;
    public static int waimai_addrsdk_dialog_msg = 2131954025;
    public static int waimai_addrsdk_edit_addr_title = 2131954026;
    public static int waimai_addrsdk_edit_address_error_phone = 2131954027;
    public static int waimai_addrsdk_edit_address_no_address = 2131954028;
    public static int waimai_addrsdk_edit_address_no_phone = 2131954029;
    public static int waimai_addrsdk_edit_address_no_username = 2131954030;
    public static int waimai_addrsdk_error_network = 2131954031;
    public static int waimai_addrsdk_female = 2131954032;
    public static int waimai_addrsdk_give_up_address_edit = 2131954033;
    public static int waimai_addrsdk_got_it = 2131954034;
    public static int waimai_addrsdk_house_number_newstyle = 2131954035;
    public static int waimai_addrsdk_input_house_number_too_long = 2131954036;
    public static int waimai_addrsdk_input_username_too_long = 2131954037;
    public static int waimai_addrsdk_male = 2131954038;
    public static int waimai_addrsdk_map_edit_hint = 2131954039;
    public static int waimai_addrsdk_map_relocation = 2131954040;
    public static int waimai_addrsdk_map_search_cancel = 2131954041;
    public static int waimai_addrsdk_map_search_no_more = 2131954042;
    public static int waimai_addrsdk_map_search_no_response = 2131954043;
    public static int waimai_addrsdk_new_addr_delete = 2131954044;
    public static int waimai_addrsdk_new_addr_title = 2131954045;
    public static int waimai_addrsdk_new_cabinet_addr_title = 2131954046;
    public static int waimai_addrsdk_new_cabinet_error_network = 2131954047;
    public static int waimai_addrsdk_new_cabinet_request_faild = 2131954048;
    public static int waimai_addrsdk_phone_number_newstyle = 2131954049;
    public static int waimai_addrsdk_save_address = 2131954050;
    public static int waimai_addrsdk_save_address_failed = 2131954051;
    public static int waimai_addrsdk_search_retry = 2131954052;
    public static int waimai_addrsdk_tab_newstyle = 2131954053;
    public static int wallet_buy_button_place_holder = 2131954054;
    /**
     * Starts 99 consecutive values, 2131954057 through 2131954155. Digit-led suffixes below sort
     * as text, not as numbers: two digits beginning with 1 come before two digits beginning with
     * 2, and so on.
     */
    public static int wm_c_iconfont = 2131954057;
    public static int wm_c_iconfont_10diwen = 2131954058;
    public static int wm_c_iconfont_11dafeng = 2131954059;
    public static int wm_c_iconfont_12taiyang = 2131954060;
    public static int wm_c_iconfont_13fenxiang = 2131954061;
    public static int wm_c_iconfont_14dingwei = 2131954062;
    public static int wm_c_iconfont_15dianhua = 2131954063;
    public static int wm_c_iconfont_16lianxishangjia = 2131954064;
    public static int wm_c_iconfont_17lianxiqishou = 2131954065;
    public static int wm_c_iconfont_18zhidianqishou = 2131954066;
    public static int wm_c_iconfont_19zhaorenfu = 2131954067;
    public static int wm_c_iconfont_20fukuan = 2131954068;
    public static int wm_c_iconfont_21tuikuan = 2131954069;
    public static int wm_c_iconfont_22zhongxintijiao = 2131954070;
    public static int wm_c_iconfont_24dashang = 2131954071;
    public static int wm_c_iconfont_25jisutuikuan = 2131954072;
    public static int wm_c_iconfont_26guanbi = 2131954073;
    public static int wm_c_iconfont_27fangdajing = 2131954074;
    public static int wm_c_iconfont_28im = 2131954075;
    public static int wm_c_iconfont_29im_lianxiqishou = 2131954076;
    /**
     * Sorts after the suffix beginning 29 because the second character here is a letter. s (115)
     * is greater than 9 (57), so a one-digit suffix comes after every two-digit suffix that shares
     * its first digit.
     */
    public static int wm_c_iconfont_2shoucang = 2131954077;
    public static int wm_c_iconfont_30im_lxsj = 2131954078;
    public static int wm_c_iconfont_31jingshi = 2131954079;
    public static int wm_c_iconfont_32wenhao = 2131954080;
    public static int wm_c_iconfont_35dingwei = 2131954081;
    public static int wm_c_iconfont_38tixing = 2131954082;
    public static int wm_c_iconfont_39cuidan = 2131954083;
    /**
     * The same text ordering places the single-digit 3 suffix after the 39 suffix and before the
     * 40 suffix. Its value is 2131954084.
     */
    public static int wm_c_iconfont_3gouwuche = 2131954084;
    public static int wm_c_iconfont_40zhsj = 2131954085;
    public static int wm_c_iconfont_41peisongshijian = 2131954086;
    public static int wm_c_iconfont_42zailai1dan = 2131954087;
    public static int wm_c_iconfont_43querenshouhuo = 2131954088;
    public static int wm_c_iconfont_45dingdan = 2131954089;
    public static int wm_c_iconfont_46wenjuantiaocha = 2131954090;
    public static int wm_c_iconfont_47shangjia = 2131954091;
    public static int wm_c_iconfont_49liuyan = 2131954092;
    public static int wm_c_iconfont_4xiayu = 2131954093;
    public static int wm_c_iconfont_50cai = 2131954094;
    public static int wm_c_iconfont_51zan = 2131954095;
    public static int wm_c_iconfont_54xiangce = 2131954096;
    public static int wm_c_iconfont_55zixunyisheng = 2131954097;
    public static int wm_c_iconfont_5leizhenyu = 2131954098;
    public static int wm_c_iconfont_63bianji = 2131954099;
    public static int wm_c_iconfont_67shanchu = 2131954100;
    public static int wm_c_iconfont_68kefu = 2131954101;
    public static int wm_c_iconfont_6bingbao = 2131954102;
    public static int wm_c_iconfont_71zhaoxiangsi = 2131954103;
    public static int wm_c_iconfont_76guanbi = 2131954104;
    public static int wm_c_iconfont_77gengduo_hengxiang = 2131954105;
    public static int wm_c_iconfont_78gengduo_shuxiang = 2131954106;
    public static int wm_c_iconfont_7xiaxue = 2131954107;
    public static int wm_c_iconfont_8wumai = 2131954108;
    public static int wm_c_iconfont_9shachen = 2131954109;
    /**
     * Letter-led suffixes come after every digit-led one, since each digit (48–57) sorts below
     * each lowercase letter (97–122). This one holds 2131954110.
     */
    public static int wm_c_iconfont_arrow_down_small = 2131954110;
    public static int wm_c_iconfont_arrow_right_small = 2131954111;
    public static int wm_c_iconfont_arrow_up = 2131954112;
    public static int wm_c_iconfont_arrow_up_small = 2131954113;
    public static int wm_c_iconfont_close_small = 2131954114;
    public static int wm_c_iconfont_confirm = 2131954115;
    public static int wm_c_iconfont_dazhongdianping = 2131954116;
    public static int wm_c_iconfont_delivery = 2131954117;
    public static int wm_c_iconfont_dianpu = 2131954118;
    public static int wm_c_iconfont_dizhi = 2131954119;
    public static int wm_c_iconfont_douditu = 2131954120;
    public static int wm_c_iconfont_food_safe = 2131954121;
    public static int wm_c_iconfont_hbda = 2131954122;
    public static int wm_c_iconfont_huomiao = 2131954123;
    public static int wm_c_iconfont_jiantou_xia = 2131954124;
    public static int wm_c_iconfont_jiantou_you = 2131954125;
    public static int wm_c_iconfont_jiantou_zuo = 2131954126;
    public static int wm_c_iconfont_jiantouxiangshang = 2131954127;
    public static int wm_c_iconfont_jiantouxiangxia = 2131954128;
    public static int wm_c_iconfont_jingtanhao = 2131954129;
    public static int wm_c_iconfont_location = 2131954130;
    public static int wm_c_iconfont_notice = 2131954131;
    public static int wm_c_iconfont_posunzhaopian = 2131954132;
    public static int wm_c_iconfont_rank = 2131954133;
    public static int wm_c_iconfont_s01_shangpin = 2131954134;
    public static int wm_c_iconfont_search_clear = 2131954135;
    public static int wm_c_iconfont_shaixuan = 2131954136;
    public static int wm_c_iconfont_shexiang = 2131954137;
    public static int wm_c_iconfont_star_select = 2131954138;
    public static int wm_c_iconfont_store = 2131954139;
    public static int wm_c_iconfont_store_location = 2131954140;
    public static int wm_c_iconfont_time = 2131954141;
    public static int wm_c_iconfont_tupian = 2131954142;
    public static int wm_c_iconfont_xiangji = 2131954143;
    public static int wm_c_iconfont_xiangshang = 2131954144;
    public static int wm_c_iconfont_xiangxia = 2131954145;
    public static int wm_c_iconfont_xigantanhao = 2131954146;
    public static int wm_c_iconfont_xiwancheng = 2131954147;
    public static int wm_c_iconfont_xiwenhao = 2131954148;
    public static int wm_c_iconfont_yiyaoicon = 2131954149;
    public static int wm_c_iconfont_yonghutiaoyan = 2131954150;
    /**
     * Follows the long block above because, at the fifth character, underscore (95) precedes a
     * (97). The value, 2131954151, still continues the 99-field run.
     */
    public static int wm_cat_regeo_mt = 2131954151;
    public static int wm_cat_regeo_wmapp = 2131954152;
    public static int wm_city_list_rn_url = 2131954153;
    public static int wm_common_app_name = 2131954154;
    public static int wm_common_app_name_en = 2131954155;
    /**
     * One unused integer, 2131954156, lies just above. Twenty-six consecutive values, 2131954157
     * through 2131954182, follow.
     */
    public static int wm_default_address = 2131954157;
    public static int wm_default_address_loading = 2131954158;
    public static int wm_locationsdk_error_msg_callback_null = 2131954159;
    public static int wm_locationsdk_failed_message = 2131954160;
    public static int wm_order_detail_style = 2131954161;
    public static int wm_platform_food_price = 2131954162;
    public static int wm_platform_goods_discount_detail = 2131954163;
    public static int wm_platform_goods_half_price_tips = 2131954164;
    public static int wm_platform_goods_unit = 2131954165;
    public static int wm_platform_login_cancel = 2131954166;
    public static int wm_platform_login_failed = 2131954167;
    public static int wm_platform_passed_time_day = 2131954168;
    public static int wm_platform_passed_time_hour = 2131954169;
    public static int wm_platform_passed_time_just_now = 2131954170;
    public static int wm_platform_passed_time_minute = 2131954171;
    public static int wm_platform_router_nonsupport_url = 2131954172;
    public static int wm_platform_router_parse_failed = 2131954173;
    public static int wm_platform_system_album_not_available = 2131954174;
    public static int wm_platform_system_cannot_call = 2131954175;
    public static int wm_platform_system_error_read_file = 2131954176;
    public static int wm_platform_system_no_available_phone = 2131954177;
    public static int wm_platform_system_phone_not_connected = 2131954178;
    public static int wm_platform_system_waimai_access_gallery = 2131954179;
    public static int wm_platform_time_minute = 2131954180;
    public static int wm_platform_time_minute_seconds = 2131954181;
    public static int wm_platform_time_second = 2131954182;
    /**
     * A gap of 38 unused integers lies just above this value. From here starts a run of 169
     * consecutive values, 2131954221 through 2131954389, the second longest after the opening run
     * of 312.
     */
    public static int xm_sdk_app_plugin_camera = 2131954221;
    public static int xm_sdk_app_plugin_emotion = 2131954222;
    public static int xm_sdk_app_plugin_extra = 2131954223;
    public static int xm_sdk_app_plugin_file = 2131954224;
    public static int xm_sdk_app_plugin_input_editor = 2131954225;
    public static int xm_sdk_app_plugin_video = 2131954226;
    public static int xm_sdk_app_plugin_voice = 2131954227;
    public static int xm_sdk_base_btn_cancel = 2131954228;
    public static int xm_sdk_btn_back = 2131954229;
    public static int xm_sdk_btn_cancel = 2131954230;
    public static int xm_sdk_btn_ok = 2131954231;
    public static int xm_sdk_btn_send = 2131954232;
    public static int xm_sdk_camera = 2131954233;
    public static int xm_sdk_camera_failed = 2131954234;
    public static int xm_sdk_camera_no_set = 2131954235;
    public static int xm_sdk_camera_read_pic_failed = 2131954236;
    public static int xm_sdk_char_2_show = 2131954237;
    /**
     * Within the 169-field run, values follow the start plus the offset: this field is 17 places
     * in, so 2131954221 + 17 = 2131954238.
     */
    public static int xm_sdk_cmcc = 2131954238;
    public static int xm_sdk_common_launch_failed = 2131954239;
    public static int xm_sdk_ctcc = 2131954240;
    public static int xm_sdk_cucc = 2131954241;
    public static int xm_sdk_default_can_not_send = 2131954242;
    public static int xm_sdk_emotion_all = 2131954243;
    public static int xm_sdk_emotion_recent = 2131954244;
    public static int xm_sdk_extra_image_quick_send_tip = 2131954245;
    public static int xm_sdk_file_open_browser_error = 2131954246;
    public static int xm_sdk_file_permission_deny = 2131954247;
    public static int xm_sdk_file_read_fail = 2131954248;
    public static int xm_sdk_group = 2131954249;
    public static int xm_sdk_group_manager_recall_a_msg = 2131954250;
    public static int xm_sdk_image = 2131954251;
    public static int xm_sdk_image_pick_no_service = 2131954252;
    public static int xm_sdk_image_preview_no_service = 2131954253;
    public static int xm_sdk_invalid_pub = 2131954254;
    public static int xm_sdk_invalid_user = 2131954255;
    public static int xm_sdk_location_fail_text = 2131954256;
    public static int xm_sdk_location_locating_text = 2131954257;
    public static int xm_sdk_location_no_service = 2131954258;
    public static int xm_sdk_location_title_text_my_position = 2131954259;
    public static int xm_sdk_location_title_text_position = 2131954260;
    public static int xm_sdk_media_image_pick_count_prompt = 2131954261;
    public static int xm_sdk_media_pick_no_service = 2131954262;
    public static int xm_sdk_message_save_video_failed = 2131954263;
    public static int xm_sdk_message_save_video_success = 2131954264;
    public static int xm_sdk_msg_audio_file_path_downloading = 2131954265;
    public static int xm_sdk_msg_audio_play_exception = 2131954266;
    public static int xm_sdk_msg_audio_speakerphone_on = 2131954267;
    public static int xm_sdk_msg_calendar = 2131954268;
    public static int xm_sdk_msg_downloading = 2131954269;
    public static int xm_sdk_msg_emotion = 2131954270;
    public static int xm_sdk_msg_emotion_big = 2131954271;
    public static int xm_sdk_msg_fail_tip_un_auth = 2131954272;
    public static int xm_sdk_msg_file = 2131954273;
    public static int xm_sdk_msg_file_open_fail = 2131954274;
    public static int xm_sdk_msg_fold_text = 2131954275;
    public static int xm_sdk_msg_forward_by_one = 2131954276;
    public static int xm_sdk_msg_forward_by_one_not_support = 2131954277;
    public static int xm_sdk_msg_forward_support_notice = 2131954278;
    public static int xm_sdk_msg_general = 2131954279;
    public static int xm_sdk_msg_img = 2131954280;
    public static int xm_sdk_msg_link = 2131954281;
    public static int xm_sdk_msg_link_kind_chat_record = 2131954282;
    public static int xm_sdk_msg_link_kind_out_link = 2131954283;
    public static int xm_sdk_msg_location = 2131954284;
    public static int xm_sdk_msg_long_text_click_see_all = 2131954285;
    public static int xm_sdk_msg_menu_admin_cancel = 2131954286;
    public static int xm_sdk_msg_menu_cancel = 2131954287;
    public static int xm_sdk_msg_menu_copy = 2131954288;
    public static int xm_sdk_msg_menu_forward = 2131954289;
    public static int xm_sdk_msg_menu_multi_select = 2131954290;
    public static int xm_sdk_msg_notice = 2131954291;
    public static int xm_sdk_msg_re_edit = 2131954292;
    public static int xm_sdk_msg_receipt_status_all_read = 2131954293;
    public static int xm_sdk_msg_receipt_status_all_unread = 2131954294;
    public static int xm_sdk_msg_receipt_status_part_read = 2131954295;
    public static int xm_sdk_msg_receipt_status_read = 2131954296;
    public static int xm_sdk_msg_receipt_status_unread = 2131954297;
    public static int xm_sdk_msg_shoot_me = 2131954298;
    public static int xm_sdk_msg_template = 2131954299;
    public static int xm_sdk_msg_unknown_tips = 2131954300;
    public static int xm_sdk_msg_unread = 2131954301;
    public static int xm_sdk_msg_uploading = 2131954302;
    public static int xm_sdk_msg_vcard = 2131954303;
    public static int xm_sdk_msg_video = 2131954304;
    public static int xm_sdk_msg_video_open_fail = 2131954305;
    public static int xm_sdk_msg_voice = 2131954306;
    public static int xm_sdk_msg_yesterday = 2131954307;
    public static int xm_sdk_net_error_send_msg_fail = 2131954308;
    public static int xm_sdk_no_permission = 2131954309;
    public static int xm_sdk_open_link_fail = 2131954310;
    public static int xm_sdk_open_phone_call_fail = 2131954311;
    public static int xm_sdk_perm_audio = 2131954312;
    public static int xm_sdk_perm_camera = 2131954313;
    public static int xm_sdk_perm_check_fail = 2131954314;
    public static int xm_sdk_perm_storage = 2131954315;
    public static int xm_sdk_permission_long = 2131954316;
    public static int xm_sdk_photo_gallery_open_failed = 2131954317;
    public static int xm_sdk_pub_cancel_message = 2131954318;
    public static int xm_sdk_pub_system_cancel = 2131954319;
    /**
     * Six names with a common prefix hold 2131954320 through 2131954325. Names with a from_bottom
     * part come first because f (102) precedes p (112) and r (114).
     */
    public static int xm_sdk_pull_to_refresh_from_bottom_pull_label = 2131954320;
    public static int xm_sdk_pull_to_refresh_from_bottom_refreshing_label = 2131954321;
    public static int xm_sdk_pull_to_refresh_from_bottom_release_label = 2131954322;
    public static int xm_sdk_pull_to_refresh_pull_label = 2131954323;
    public static int xm_sdk_pull_to_refresh_refreshing_label = 2131954324;
    public static int xm_sdk_pull_to_refresh_release_label = 2131954325;
    public static int xm_sdk_recall_a_msg = 2131954326;
    public static int xm_sdk_recall_fail = 2131954327;
    public static int xm_sdk_receiver_cancel_default_message = 2131954328;
    public static int xm_sdk_record = 2131954329;
    public static int xm_sdk_retry = 2131954330;
    public static int xm_sdk_session_msg_admin_cancel_alert_info = 2131954331;
    public static int xm_sdk_session_msg_cancel_fail = 2131954332;
    public static int xm_sdk_session_msg_cancel_time_out = 2131954333;
    public static int xm_sdk_session_msg_delete_message_failed = 2131954334;
    public static int xm_sdk_session_msg_error_db_not_ready = 2131954335;
    public static int xm_sdk_session_msg_error_fail = 2131954336;
    public static int xm_sdk_session_msg_error_file_format = 2131954337;
    public static int xm_sdk_session_msg_error_file_too_large = 2131954338;
    public static int xm_sdk_session_msg_error_local_file_not_exists = 2131954339;
    public static int xm_sdk_session_msg_error_no_local_data = 2131954340;
    public static int xm_sdk_session_msg_error_not_login = 2131954341;
    public static int xm_sdk_session_msg_error_send_too_frequently = 2131954342;
    public static int xm_sdk_session_msg_error_text_empty = 2131954343;
    public static int xm_sdk_session_msg_error_text_too_long = 2131954344;
    public static int xm_sdk_session_msg_error_time_out = 2131954345;
    public static int xm_sdk_session_msg_error_unsupported_msg_type = 2131954346;
    public static int xm_sdk_session_msg_load_time_out = 2131954347;
    public static int xm_sdk_session_msg_no_more_messages = 2131954348;
    public static int xm_sdk_session_msg_tips_empty_message = 2131954349;
    public static int xm_sdk_setting = 2131954350;
    public static int xm_sdk_smiley_default_big_emotion_name = 2131954351;
    public static int xm_sdk_tel_menu_call = 2131954352;
    public static int xm_sdk_tel_menu_title = 2131954353;
    public static int xm_sdk_title_bar_text_close = 2131954354;
    public static int xm_sdk_title_bar_text_full = 2131954355;
    public static int xm_sdk_u_recall_a_msg = 2131954356;
    public static int xm_sdk_video_camera_init_error = 2131954357;
    public static int xm_sdk_video_camera_init_error_toggle_off = 2131954358;
    public static int xm_sdk_video_error_cant_not_load = 2131954359;
    public static int xm_sdk_video_error_record = 2131954360;
    public static int xm_sdk_video_load_error_try_again = 2131954361;
    public static int xm_sdk_video_menu_save = 2131954362;
    public static int xm_sdk_video_mic_init_error = 2131954363;
    public static int xm_sdk_video_mic_init_error_toggle_off = 2131954364;
    public static int xm_sdk_video_net_error_try_again = 2131954365;
    public static int xm_sdk_video_play_allow_to_use_sdcard = 2131954366;
    public static int xm_sdk_video_play_request_permission_cancel = 2131954367;
    public static int xm_sdk_video_play_request_permission_ok = 2131954368;
    public static int xm_sdk_video_play_right_btn_text = 2131954369;
    public static int xm_sdk_video_play_touch_to_exit = 2131954370;
    public static int xm_sdk_video_record_do_not_release_finger = 2131954371;
    public static int xm_sdk_video_record_focus_lost = 2131954372;
    public static int xm_sdk_video_record_move_to_cancel = 2131954373;
    public static int xm_sdk_video_record_perm = 2131954374;
    public static int xm_sdk_video_record_player_init = 2131954375;
    public static int xm_sdk_video_record_pressed_to_record = 2131954376;
    public static int xm_sdk_video_record_release_to_cancel = 2131954377;
    public static int xm_sdk_video_record_return = 2131954378;
    public static int xm_sdk_video_record_short = 2131954379;
    public static int xm_sdk_voice_record_btn_text = 2131954380;
    public static int xm_sdk_voice_record_failed = 2131954381;
    public static int xm_sdk_voice_record_focus_lost = 2131954382;
    public static int xm_sdk_voice_record_launch_error = 2131954383;
    public static int xm_sdk_voice_record_prepare = 2131954384;
    public static int xm_sdk_voice_record_slice_file = 2131954385;
    public static int xm_sdk_voice_recording_cancel_tip = 2131954386;
    public static int xm_sdk_voice_recording_tip = 2131954387;
    public static int xm_sdk_voice_recording_too_short = 2131954388;
    public static int xm_sdk_voice_remain_time = 2131954389;
    /**
     * Twenty-three unused integers lie above this value. From here to the end, short runs
     * alternate with gaps of one to three integers, plus one gap of 16 between 2131954475 and
     * 2131954492.
     */
    public static int yoda_account_secure_tip = 2131954413;
    public static int yoda_common_dialog_confirm_button = 2131954415;
    public static int yoda_common_dialog_content = 2131954416;
    public static int yoda_common_dialog_negative_button = 2131954417;
    public static int yoda_context_error = 2131954418;
    public static int yoda_data_parse_error = 2131954419;
    public static int yoda_default_page_title = 2131954420;
    public static int yoda_dialog_confirm = 2131954421;
    public static int yoda_error_net = 2131954422;
    public static int yoda_face_common_waiting_message = 2131954423;
    public static int yoda_face_config_param_error = 2131954424;
    public static int yoda_face_image_upload_error = 2131954427;
    public static int yoda_face_stay_dialog_title = 2131954428;
    public static int yoda_face_verify_blink_tip = 2131954429;
    public static int yoda_face_verify_camera_error = 2131954430;
    public static int yoda_face_verify_exit = 2131954433;
    public static int yoda_face_verify_face_blur = 2131954434;
    public static int yoda_face_verify_face_eye_close = 2131954435;
    public static int yoda_face_verify_face_is_blocking = 2131954436;
    public static int yoda_face_verify_face_not_detect = 2131954437;
    /**
     * One unused integer, 2131954438, lies above. Eleven consecutive values, 2131954439 through
     * 2131954449, follow.
     */
    public static int yoda_face_verify_face_too_big = 2131954439;
    public static int yoda_face_verify_face_too_small = 2131954440;
    public static int yoda_face_verify_face_unusual_light = 2131954441;
    public static int yoda_face_verify_image_upload_fail_message = 2131954442;
    public static int yoda_face_verify_open_mouth_tip = 2131954443;
    public static int yoda_face_verify_over_time_message = 2131954444;
    public static int yoda_face_verify_permission_request_message = 2131954445;
    public static int yoda_face_verify_permission_request_negative_text = 2131954446;
    public static int yoda_face_verify_permission_request_positive_text = 2131954447;
    public static int yoda_face_verify_permission_request_title = 2131954448;
    public static int yoda_face_verify_ray_face_handling = 2131954449;
    public static int yoda_face_verify_ray_face_start = 2131954451;
    public static int yoda_face_verify_ray_face_waiting = 2131954452;
    public static int yoda_face_verify_retry = 2131954453;
    public static int yoda_face_verify_source_load_error = 2131954454;
    public static int yoda_face_verify_start = 2131954455;
    public static int yoda_face_verify_swivel_head_tip = 2131954457;
    public static int yoda_face_verify_tips1 = 2131954459;
    public static int yoda_face_verify_unknown_error = 2131954460;
    public static int yoda_face_verify_up_head_tip = 2131954461;
    public static int yoda_face_verify_waiting_message = 2131954462;
    /**
     * Four consecutive values, 2131954464 to 2131954467. This sub-block sorts after the one above
     * because w (119) exceeds v (118) at their first difference.
     */
    public static int yoda_face_with_mask_verify_blink_tip = 2131954464;
    public static int yoda_face_with_mask_verify_open_mouth_tip = 2131954465;
    public static int yoda_face_with_mask_verify_swivel_head_tip = 2131954466;
    public static int yoda_face_with_mask_verify_up_head_tip = 2131954467;
    public static int yoda_h5_bridge_error = 2131954471;
    public static int yoda_info_error_tips = 2131954472;
    public static int yoda_net_check_error_tips = 2131954473;
    public static int yoda_network_error = 2131954474;
    public static int yoda_quit_and_retry = 2131954475;
    public static int yoda_verify_common_back_button = 2131954492;
    public static int yoda_verify_common_text_loading = 2131954493;
    public static int yoda_verify_token_time_out_error = 2131954494;
    public static int yoda_verify_type_enum_face_verify = 2131954495;
    /**
     * Last and largest value. Integer.MAX_VALUE is 2147483647, so adding more than 15,529,150 to
     * this number overflows an int and wraps to a negative value.
     */
    public static int you_app = 2131954497;
}

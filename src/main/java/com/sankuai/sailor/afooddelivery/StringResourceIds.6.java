package com.sankuai.sailor.afooddelivery;

// Static integer resource IDs for string resources, covering currency, country and UI text entries.
public final class StringResourceIds {
    /**
     * Each field holds a distinct int, and the values climb by exactly one with no gaps, from
     * 2131953676 here to 2131954135 at wm_c_iconfont_search_clear. That makes 460 values for 460
     * fields. A field's offset in the block is its value minus 2131953676: sar at 2131953687 sits
     * at offset 11, and sar_value at 2131953689 at offset 13.
     */
    public static int ru_country_name = 2131953676;
    public static int rub = 2131953677;
    public static int rub_name = 2131953678;
    public static int rub_value = 2131953679;
    /**
     * Two naming shapes repeat through the list. One is a two-letter prefix with _code_name and
     * _country_name. The other is a three-letter prefix alone, with _name and with _value. Not
     * every two-letter prefix has a three-letter set near it (sc, se and si have none), so a
     * lookup that assumes a complete set for every prefix will miss fields that do not exist.
     */
    public static int rw_code_name = 2131953680;
    public static int rw_country_name = 2131953681;
    public static int rwf = 2131953682;
    public static int rwf_name = 2131953683;
    public static int rwf_value = 2131953684;
    public static int sa_code_name = 2131953685;
    public static int sa_country_name = 2131953686;
    public static int sar = 2131953687;
    public static int sar_name = 2131953688;
    public static int sar_value = 2131953689;
    public static int sb_code_name = 2131953690;
    public static int sb_country_name = 2131953691;
    public static int sbd = 2131953692;
    public static int sbd_name = 2131953693;
    public static int sbd_value = 2131953694;
    public static int sc_code_name = 2131953695;
    public static int sc_country_name = 2131953696;
    /**
     * The scan_ names sit between sc_country_name and scr, because "scan" sorts before "scr".
     * Their values run from 2131953697 to 2131953707.
     */
    public static int scan_bank_card_hint = 2131953697;
    public static int scan_bank_card_instruction = 2131953698;
    public static int scan_cancel_setting = 2131953699;
    public static int scan_check = 2131953700;
    public static int scan_go_setting = 2131953701;
    public static int scan_permission_deined = 2131953702;
    public static int scan_qr_code = 2131953703;
    public static int scan_qr_fail = 2131953704;
    public static int scan_qrcode_failed = 2131953705;
    public static int scan_qrcode_time = 2131953706;
    public static int scan_timeout = 2131953707;
    public static int scr = 2131953708;
    public static int scr_name = 2131953709;
    public static int scr_value = 2131953710;
    public static int scrollbar_description = 2131953711;
    public static int sd_code_name = 2131953712;
    public static int sd_country_name = 2131953713;
    public static int sdg = 2131953714;
    public static int sdg_name = 2131953715;
    public static int sdg_value = 2131953716;
    public static int se_code_name = 2131953717;
    public static int se_country_name = 2131953718;
    public static int search_description = 2131953719;
    public static int search_menu_title = 2131953720;
    public static int security_protection_text = 2131953721;
    public static int sek = 2131953722;
    public static int sek_name = 2131953723;
    public static int sek_value = 2131953724;
    public static int selected = 2131953725;
    public static int settings_service_nophone = 2131953726;
    public static int settings_service_telphone = 2131953727;
    public static int settings_service_telphone_only_num = 2131953728;
    public static int settings_service_time = 2131953729;
    public static int setup = 2131953730;
    public static int sg_city_list_rn_url = 2131953731;
    public static int sg_code_name = 2131953732;
    public static int sg_country_name = 2131953733;
    public static int sgd = 2131953734;
    public static int sgd_name = 2131953735;
    public static int sgd_value = 2131953736;
    public static int sh_code_name = 2131953737;
    public static int sh_country_name = 2131953738;
    public static int show_detail = 2131953739;
    public static int shp = 2131953740;
    public static int shp_name = 2131953741;
    public static int shp_value = 2131953742;
    public static int si_code_name = 2131953743;
    public static int si_country_name = 2131953744;
    public static int sj_code_name = 2131953745;
    public static int sj_country_name = 2131953746;
    public static int sk_code_name = 2131953747;
    public static int sk_country_name = 2131953748;
    public static int sl_code_name = 2131953749;
    public static int sl_country_name = 2131953750;
    public static int sll = 2131953751;
    public static int sll_name = 2131953752;
    public static int sll_value = 2131953753;
    public static int sm_code_name = 2131953754;
    public static int sm_country_name = 2131953755;
    public static int sn_code_name = 2131953756;
    public static int sn_country_name = 2131953757;
    public static int snackbar_pane_title = 2131953758;
    public static int so_code_name = 2131953759;
    public static int so_country_name = 2131953760;
    public static int sos = 2131953761;
    public static int sos_name = 2131953762;
    public static int sos_value = 2131953763;
    public static int spinbutton_description = 2131953764;
    public static int sr_code_name = 2131953765;
    public static int sr_country_name = 2131953766;
    public static int srd = 2131953767;
    public static int srd_name = 2131953768;
    public static int srd_value = 2131953769;
    public static int ss_code_name = 2131953770;
    public static int ss_country_name = 2131953771;
    public static int ssp = 2131953772;
    public static int ssp_name = 2131953773;
    public static int ssp_value = 2131953774;
    public static int st_code_name = 2131953775;
    public static int st_country_name = 2131953776;
    public static int start_diagnostic = 2131953777;
    /**
     * The state_ names run consecutively from 2131953778 to 2131953786. They sit between
     * start_diagnostic and status_bar_notification_info_overflow because "start" < "state" <
     * "status" in character order.
     */
    public static int state_busy_description = 2131953778;
    public static int state_collapsed_description = 2131953779;
    public static int state_empty = 2131953780;
    public static int state_expanded_description = 2131953781;
    public static int state_mixed_description = 2131953782;
    public static int state_off = 2131953783;
    public static int state_off_description = 2131953784;
    public static int state_on = 2131953785;
    public static int state_on_description = 2131953786;
    public static int status_bar_notification_info_overflow = 2131953787;
    public static int std = 2131953788;
    public static int std_name = 2131953789;
    public static int std_value = 2131953790;
    public static int summary_description = 2131953791;
    public static int sure = 2131953792;
    public static int sv_code_name = 2131953793;
    public static int sv_country_name = 2131953794;
    public static int svc = 2131953795;
    public static int svc_name = 2131953796;
    public static int svc_value = 2131953797;
    public static int switch_role = 2131953798;
    public static int sx_code_name = 2131953799;
    public static int sx_country_name = 2131953800;
    public static int sy_code_name = 2131953801;
    public static int sy_country_name = 2131953802;
    public static int syp = 2131953803;
    public static int syp_name = 2131953804;
    public static int syp_value = 2131953805;
    public static int sz_code_name = 2131953806;
    public static int sz_country_name = 2131953807;
    public static int szl = 2131953808;
    public static int szl_name = 2131953809;
    public static int szl_value = 2131953810;
    public static int ta_code_name = 2131953811;
    public static int ta_country_name = 2131953812;
    public static int tab = 2131953813;
    public static int tablist_description = 2131953814;
    public static int tbenefitpay = 2131953815;
    public static int tc_code_name = 2131953816;
    public static int tc_country_name = 2131953817;
    public static int td_code_name = 2131953818;
    public static int td_country_name = 2131953819;
    public static int telephone = 2131953820;
    public static int template_percent = 2131953821;
    public static int tf_code_name = 2131953822;
    public static int tf_country_name = 2131953823;
    public static int tg_code_name = 2131953824;
    public static int tg_country_name = 2131953825;
    public static int th_code_name = 2131953826;
    public static int th_country_name = 2131953827;
    public static int thb = 2131953828;
    public static int thb_name = 2131953829;
    public static int thb_value = 2131953830;
    public static int timer_description = 2131953831;
    /**
     * The titans_ names form one unbroken run from 2131953832 to 2131953869, 38 values in all, for
     * the same shared-prefix reason.
     */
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
    public static int tj_code_name = 2131953870;
    public static int tj_country_name = 2131953871;
    public static int tjs = 2131953872;
    public static int tjs_name = 2131953873;
    public static int tjs_value = 2131953874;
    public static int tk_code_name = 2131953875;
    public static int tk_country_name = 2131953876;
    public static int tl_code_name = 2131953877;
    public static int tl_country_name = 2131953878;
    public static int tm_code_name = 2131953879;
    public static int tm_country_name = 2131953880;
    public static int tmt = 2131953881;
    public static int tmt_name = 2131953882;
    public static int tmt_value = 2131953883;
    public static int tn_code_name = 2131953884;
    public static int tn_country_name = 2131953885;
    public static int tnd = 2131953886;
    public static int tnd_name = 2131953887;
    public static int tnd_value = 2131953888;
    public static int to_code_name = 2131953889;
    public static int to_country_name = 2131953890;
    public static int toolbar_description = 2131953891;
    public static int tooltip_description = 2131953892;
    public static int tooltip_label = 2131953893;
    /**
     * `top` is not reserved in Java, so this group keeps the normal shape of bare name, _name and
     * _value.
     */
    public static int top = 2131953894;
    public static int top_name = 2131953895;
    public static int top_value = 2131953896;
    public static int tr_code_name = 2131953897;
    public static int tr_country_name = 2131953898;
    public static int transaction_completed = 2131953899;
    public static int transaction_failed = 2131953900;
    /**
     * `try` is a reserved word in Java, so no bare field can carry that name. This group therefore
     * has four fields instead of the usual three: try_code, try_code_value, try_name and
     * try_value_code. Appending _name to the prefix finds try_name, but appending _value finds
     * nothing, since there is no try_value.
     */
    public static int try_code = 2131953901;
    public static int try_code_value = 2131953902;
    public static int try_name = 2131953903;
    public static int try_value_code = 2131953904;
    public static int tt_code_name = 2131953905;
    public static int tt_country_name = 2131953906;
    public static int ttd = 2131953907;
    public static int ttd_name = 2131953908;
    public static int ttd_value = 2131953909;
    public static int tv_code_name = 2131953910;
    public static int tv_country_name = 2131953911;
    public static int tw_code_name = 2131953912;
    public static int tw_country_name = 2131953913;
    public static int twd = 2131953914;
    public static int twd_name = 2131953915;
    public static int twd_value = 2131953916;
    public static int tz_code_name = 2131953917;
    public static int tz_country_name = 2131953918;
    public static int tzs = 2131953919;
    public static int tzs_name = 2131953920;
    public static int tzs_value = 2131953921;
    public static int ua_code_name = 2131953922;
    public static int ua_country_name = 2131953923;
    public static int uah = 2131953924;
    public static int uah_name = 2131953925;
    public static int uah_value = 2131953926;
    public static int ug_code_name = 2131953927;
    public static int ug_country_name = 2131953928;
    public static int ugx = 2131953929;
    public static int ugx_name = 2131953930;
    public static int ugx_value = 2131953931;
    public static int um_code_name = 2131953932;
    public static int um_country_name = 2131953933;
    /**
     * The update_ names form one unbroken run from 2131953934 to 2131953968, 35 values in all, for
     * the same shared-prefix reason. A new update_ name would shift every us_, usd_ and later
     * value.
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
    public static int us_code_name = 2131953969;
    public static int us_country_name = 2131953970;
    public static int usd = 2131953971;
    public static int usd_name = 2131953972;
    public static int usd_value = 2131953973;
    public static int user_contact = 2131953974;
    public static int usn = 2131953975;
    public static int usn_name = 2131953976;
    public static int usn_value = 2131953977;
    public static int uy_code_name = 2131953978;
    public static int uy_country_name = 2131953979;
    public static int uyi = 2131953980;
    public static int uyi_name = 2131953981;
    public static int uyi_value = 2131953982;
    public static int uyu = 2131953983;
    public static int uyu_name = 2131953984;
    public static int uyu_value = 2131953985;
    public static int uz_code_name = 2131953986;
    public static int uz_country_name = 2131953987;
    public static int uzs = 2131953988;
    public static int uzs_name = 2131953989;
    public static int uzs_value = 2131953990;
    public static int va_code_name = 2131953991;
    public static int va_country_name = 2131953992;
    public static int vc_code_name = 2131953993;
    public static int vc_country_name = 2131953994;
    public static int ve_code_name = 2131953995;
    public static int ve_country_name = 2131953996;
    public static int vef = 2131953997;
    public static int vef_name = 2131953998;
    public static int vef_value = 2131953999;
    public static int vg_code_name = 2131954000;
    public static int vg_country_name = 2131954001;
    public static int vi_code_name = 2131954002;
    public static int vi_country_name = 2131954003;
    public static int video_chooser = 2131954004;
    public static int vn_code_name = 2131954005;
    public static int vn_country_name = 2131954006;
    public static int vnd = 2131954007;
    public static int vnd_name = 2131954008;
    public static int vnd_value = 2131954009;
    public static int vu_code_name = 2131954010;
    public static int vu_country_name = 2131954011;
    public static int vuv = 2131954012;
    public static int vuv_name = 2131954013;
    public static int vuv_value = 2131954014;
    /**
     * The waimai_addrsdk_ names form one unbroken run from 2131954015 to 2131954053, 39 values in
     * all, because they share a prefix no other name here starts with.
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
    public static int wf_code_name = 2131954055;
    public static int wf_country_name = 2131954056;
    /**
     * The bare wm_c_iconfont sorts ahead of all its suffixed names because a shorter prefix comes
     * first. Its value 2131954057 is one below wm_c_iconfont_10diwen.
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
     * The sort is by characters, not by the number inside the name. "_2shoucang" (2131954077)
     * falls after "_29im_lianxiqishou" (2131954076) and before "_30im_lxsj" (2131954078).
     * "_3gouwuche" likewise sits between "_39cuidan" and "_40zhsj". The numbers in these names say
     * nothing about where their values fall.
     */
    public static int wm_c_iconfont_2shoucang = 2131954077;
    public static int wm_c_iconfont_30im_lxsj = 2131954078;
    public static int wm_c_iconfont_31jingshi = 2131954079;
    public static int wm_c_iconfont_32wenhao = 2131954080;
    public static int wm_c_iconfont_35dingwei = 2131954081;
    public static int wm_c_iconfont_38tixing = 2131954082;
    public static int wm_c_iconfont_39cuidan = 2131954083;
    /**
     * This value, 2131954084, lands after "_39cuidan" at 2131954083 and before "_40zhsj" at
     * 2131954085. The same character ordering places the numbered icon names between the ones at
     * 2131954058 and 2131954109.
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
     * Names with letters after "wm_c_iconfont_" sort after all the digit-led ones, because digits
     * come before letters in this ordering. So the lettered icon names start at 2131954110 and run
     * to the end of the block.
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
}

/*
 * Declares one public static int per name, grouped by prefix: abc_ names, a few standalone names,
 * roo_ names and a long run of wm_c_iconfont_ names. Nothing in the class reads or changes the
 * values; it only exposes them. The fields are not final, so they are not compile-time constants.
 * Code that reads them therefore fetches the current field value at run time instead of having the
 * number copied in when it is compiled.
 */
package com.meituan.roodesign;

/**
 * Values rise in declaration order through the whole class, from 2131952065 on the first field to
 * 2131954150 on the last. They are not contiguous across groups.
 */
public final class StringIds {
  /**
   * The abc_ run starts at 2131952065 and rises by one per field up to abc_capital_on at
   * 2131952072.
   */
  public static int abc_action_bar_home_description = 2131952065;

  public static int abc_action_bar_up_description = 2131952066;

  public static int abc_action_menu_overflow_description = 2131952067;

  public static int abc_action_mode_done = 2131952068;

  public static int abc_activity_chooser_view_see_all = 2131952069;

  public static int abc_activitychooserview_choose_application = 2131952070;

  public static int abc_capital_off = 2131952071;

  public static int abc_capital_on = 2131952072;

  /**
   * The numbering jumps here from 2131952072 to 2131952083. No field's value can be derived by
   * adding an offset to a neighbour's value, so each name must be read from its own field.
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
   * app_name and appbar_scrolling_view_behavior are adjacent (2131952132, 2131952133), while the
   * next field skips ahead to 2131952216.
   */
  public static int app_name = 2131952132;

  public static int appbar_scrolling_view_behavior = 2131952133;

  public static int bottom_sheet_behavior = 2131952216;

  public static int character_counter_pattern = 2131952362;

  /**
   * The five password_ and path_password_ fields form one consecutive block, 2131953514 through
   * 2131953518.
   */
  public static int password_toggle_content_description = 2131953514;

  public static int path_password_eye = 2131953515;

  public static int path_password_eye_mask_strike_through = 2131953516;

  public static int path_password_eye_mask_visible = 2131953517;

  public static int path_password_strike_through = 2131953518;

  /**
   * The six roo_ fields are consecutive from 2131953664 to 2131953669, in the alphabetical order
   * of their names.
   */
  public static int roo_bottomsheet_cancel = 2131953664;

  public static int roo_bottomsheet_done = 2131953665;

  public static int roo_icon_font_family_name = 2131953666;

  public static int roo_price_group_money = 2131953667;

  public static int roo_stepper_desc_decrease = 2131953668;

  public static int roo_stepper_desc_increase = 2131953669;

  public static int search_menu_title = 2131953720;

  public static int status_bar_notification_info_overflow = 2131953787;

  /**
   * From here to the end, the 93 wm_c_iconfont_ fields hold consecutive values, 2131954058 through
   * 2131954150. They follow the character order of the names, so digits are compared one character
   * at a time rather than as numbers.
   */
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
   * 2shoucang (2131954077) follows 29im_lianxiqishou (2131954076) because '9' sorts before 's' at
   * the second character.
   */
  public static int wm_c_iconfont_2shoucang = 2131954077;

  public static int wm_c_iconfont_30im_lxsj = 2131954078;

  public static int wm_c_iconfont_31jingshi = 2131954079;

  public static int wm_c_iconfont_32wenhao = 2131954080;

  public static int wm_c_iconfont_35dingwei = 2131954081;

  public static int wm_c_iconfont_38tixing = 2131954082;

  public static int wm_c_iconfont_39cuidan = 2131954083;

  public static int wm_c_iconfont_3gouwuche = 2131954084;

  public static int wm_c_iconfont_40zhsj = 2131954085;

  public static int wm_c_iconfont_41peisongshijian = 2131954086;

  public static int wm_c_iconfont_42zailai1dan = 2131954087;

  public static int wm_c_iconfont_43querenshouhuo = 2131954088;

  public static int wm_c_iconfont_45dingdan = 2131954089;

  public static int wm_c_iconfont_46wenjuantiaocha = 2131954090;

  public static int wm_c_iconfont_47shangjia = 2131954091;

  public static int wm_c_iconfont_49liuyan = 2131954092;

  /**
   * For the same reason, 4xiayu at 2131954093 sits between 49liuyan and 50cai rather than right
   * after 3gouwuche.
   */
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
   * Names starting with a letter follow every name starting with a digit, which is why
   * arrow_down_small comes right after 9shachen.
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

  /**
   * This is the highest value in the class, 2131954150, and yonghutiaoyan sorts after every other
   * wm_c_iconfont_ name.
   */
  public static int wm_c_iconfont_yonghutiaoyan = 2131954150;
}

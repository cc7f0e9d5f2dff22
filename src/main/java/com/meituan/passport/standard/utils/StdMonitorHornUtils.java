/*
 * Holds sampling limits and switches for passport monitoring, with defaults set in a static block
 * and later replaced by JSON from storage or from Horn. Every getter first calls registerHorn, so
 * the first read of any value parses the config from storage and registers for updates. After
 * that, getters return fields of whichever bean parseConfig last installed.
 */
package com.meituan.passport.standard.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonParser;
import com.meituan.android.cipstorage.d0;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.passport.standard.pojo.StdMonitorHornBean;

import java.util.HashMap;

public final class StdMonitorHornUtils {

    public static StdMonitorHornBean config = new StdMonitorHornBean();

    static{
        config.stdLogout = 100000;
        config.stdRequestOversize = 100000;
        config.stdRequestHitTime = 100000;
        config.stdRequestNotHitTime = 10;
        config.stdResponseHitTime = 100000;
        config.stdResponseNotHitTime = 10;
        config.stdRequestUrl = 10;
        config.stdResponseUrl = 10;
    }
    public static boolean initialized = false;

    /**
     * Divides by 100000, not 100: an input of 100000 gives 1.0 and 10 gives 0.0001.
     */
    public static double toRatio(int percent){
        return percent/100000.0;
    }

    public static boolean isBetterCostTimeDisabled(){
        registerHorn();
        return config.disableBetterCostTime;
    }

    public static boolean isRaptorReportDisabled(){
        registerHorn();
        return config.disableReportRaptor;
    }

    public static boolean isTimeV2V3ReportDisabled(){
        registerHorn();
        return config.disableReportTimeV2V3;
    }

    public static int getRequestHitTime(){
        registerHorn();
        return config.stdRequestHitTime;
    }

    public static int getRequestNotHitTime(){
        registerHorn();
        return config.stdRequestNotHitTime;
    }

    public static int getRequestOversize(){
        registerHorn();
        return config.stdRequestOversize;
    }

    public static int getResponseHitTime(){
        registerHorn();
        return config.stdResponseHitTime;
    }

    public static int getResponseNotHitTime(){
        registerHorn();
        return config.stdResponseNotHitTime;
    }

    public static int getLogoutLimit(){
        registerHorn();
        return config.stdLogout;
    }

    public static int getRequestUrlLimit(){
        registerHorn();
        return config.stdRequestUrl;
    }

    public static int getResponseUrlLimit(){
        registerHorn();
        return config.stdResponseUrl;
    }

    public static void registerHorn(){
        // initialized is set before any work, so a failed load is not retried.
        if(initialized){
            return;
        }
        initialized = true;
        PassportLog.warn("StdMonitorHornUtils.registerHorn","","");
        d0 storage = ConfigStorage.getStorage(com.dianping.nvnetwork.tnold.secure.SecurityHelper.getContext());
        // What z returns for the Horn key, or null when there is no storage, is parsed before
        // registering, so those values apply before Horn calls back.
        parseConfig(storage!=null? storage.z("passport_std_monitor_config_oversea_android",""):null);
        HashMap<String,Object> params = new HashMap<>();
        params.put("packageName", PassportUtils.getPackageName());
        Horn.register("passport_std_monitor_config_oversea_android", new HornCallback() {
            @Override
            public void onChanged(boolean isExist, String result) {
                // Only a present, non-empty result is passed to n0 with the key and then parsed;
                // other callbacks leave config unchanged.
                if(isExist && !TextUtils.isEmpty(result)){
                    if(storage!=null){
                        storage.n0("passport_std_monitor_config_oversea_android",result);
                    }
                    parseConfig(result);
                }
            }
        },params);
    }

    public static void parseConfig(String configStr) {
        if (!TextUtils.isEmpty(configStr)) {
            try {
                StdMonitorHornBean configBean = new Gson().fromJson(new JsonParser().parse(configStr), StdMonitorHornBean.class);
                if (configBean != null) {
                    // The parsed bean replaces the whole object, so fields the JSON omits do not
                    // keep the static-block values. A null result keeps the previous config, and a
                    // parse error is only logged.
                    config = configBean;
                }
                PassportLog.warn("parseConfigResult:", config.toString(),"");
            } catch (Exception ex) {
                PassportLog.warn("parseConfigResult,","Exception e="+ex,"");
            }
        }
    }
}

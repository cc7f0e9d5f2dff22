/*
 * Runs once per instance and compares the current language with the locales the app supports for
 * its region. If the language is not listed and a cached location exists, it builds a JSON payload
 * holding the region, a "longitude,latitude" pair and scene 1. It URL-encodes that payload and
 * schedules OpenRegionPopupAction on the main thread. Separately, it reports the language, region
 * and support result through HomePageMonitor. A persisted CipStorage flag limits that report to
 * the first time the flag is unset.
 */
package com.sankuai.sailor.homepage.k3.module;

import android.text.TextUtils;

import androidx.collection.d;
import androidx.fragment.app.FragmentActivity;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.nvnetwork.tnold.secure.SecurityHelper;
import com.meituan.android.cipstorage.CipStorage;
import com.meituan.android.common.locate.MtLocation;
import com.sankuai.sailor.baseadapter.locate.LocationCache;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;
import com.sankuai.sailor.homepage.k3.utils.K3HomeUtils;
import com.rallavik.android.i18n.client.locale.LocaleUtils;
import com.rallavik.android.i18n.client.model.LanguageModel;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查当前语言是否被所在区域支持，不支持时弹出区域切换弹窗，并上报一次语言信息
 */
public final class RegionPopupChecker {
    /**
     * Guard for checkRegionPopup: it is set on the first call with a non-null activity, so later
     * calls do nothing even if that first call showed no popup.
     */
    public boolean checked = false;

    public final void checkRegionPopup(FragmentActivity activity) {
        if (activity == null) {
            return;
        }
        if (this.checked) {
            return;
        }
        this.checked = true;

        String region = K3HomeUtils.getCompassRegion();
        boolean debug = BaselineState.getBuild().isDebug();
        // The supported locales depend on the app region from the environment, not on the compass
        // region that goes into the payload.
        ArrayList<LanguageModel.LocaleInfo> appSupportedLocales = LocaleUtils.getSupportLocaleInfos(activity, BaselineState.getEnvironment().getAppRegion());

        ArrayList<String> locales = new ArrayList<>();
        for (LanguageModel.LocaleInfo info : appSupportedLocales) {
            locales.add(info.locale);
        }
        // 检测当前语言是否被该区域支持
        String currentLanguage = d.a();
        // An empty language falls back to "en", which is then both checked and reported.
        if (TextUtils.isEmpty(currentLanguage)) {
            currentLanguage = "en";
        }
        // Exact string comparison against each LocaleInfo.locale, so both sides must use the same
        // locale format.
        boolean currentLanguageSupported = locales.contains(currentLanguage);
        if (!currentLanguageSupported) {
            // 弹出区域切换弹窗
            MtLocation location = LocationCache.getInstance().getLocation();
            // Without a cached location no popup is scheduled, but the language report below still
            // runs.
            if (location != null) {
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();

                String encodedData = null;
                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("region", region);
                    // Longitude comes first in this pair, e.g. 114.1,22.3.
                    jsonObject.put("location", longitude + "," + latitude);
                    JSONObject jsonObjectMain = new JSONObject();
                    jsonObjectMain.put("selectedCity", jsonObject);
                    // 1=首页
                    jsonObjectMain.put("popupLanguageScene", 1);
                    String extra = jsonObjectMain.toString();
                    encodedData = URLEncoder.encode(extra, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    TunnelLogger.logFormattedWithTag("CheckRegionPopupHelper", "URL encode error.", e);
                } catch (JSONException e) {
                    TunnelLogger.logFormattedWithTag("CheckRegionPopupHelper", "JSON addValue error.", e);
                }

                // Either exception leaves encodedData null, and the return here also skips the
                // language report at the end of the method.
                if (encodedData == null) {
                    return;
                }
                // The zero delay on the io scheduler moves the open off the current call;
                // observeOn then runs OpenRegionPopupAction on the main thread, and the second
                // subscribe argument receives any error.
                rx.Completable.complete().delay(0, TimeUnit.MILLISECONDS, rx.schedulers.Schedulers.io())
                        .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                        .subscribe(new OpenRegionPopupAction(activity, encodedData), new com.adjust.sdk.network.a_2());
            }
        }

        CipStorage storage = CipStorage.getInstance(SecurityHelper.getContext(), 1, "K3_HOME");
        // The flag lives in the K3_HOME storage, so a report sent once is not sent again while the
        // stored flag stays true.
        boolean reported = storage.getBoolean("reportHomePageUpdateLanguage", false);
        if (!reported) {
            // The report is sent whether or not the language was supported, carrying the result
            // computed above.
            HomePageMonitor.reportUpdateLanguage(currentLanguage, region, currentLanguageSupported);
            storage.setBoolean("reportHomePageUpdateLanguage", true);
        }
    }

}

/*
 * Home page address bar view that shows a logo, a location icon, the current address text and an
 * arrow, laid out in one of two modes chosen by ScaleManager.isEnabled. The constructor inflates
 * the layout, fills the text from a getLocation snapshot, registers two EventBus receivers and
 * reports a page view for some locate states. setToolbarData later refreshes the snapshot and
 * text, takes margins from the component's layout info, reapplies the layout, and applies an
 * optional logo URL and text color. The static getLocation merges cached actual and address
 * coordinates with the selected address into a MachMap that LocationRefreshListener also reads.
 */
package com.sankuai.sailor.homepage.k3.toolbar;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.camera.camera2.internal.o0;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.facebook.react.uimanager.e0;
import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.meituan.android.common.locate.MtLocation;
import com.android.meituan.multiprocess.TunnelLogger;
import com.sankuai.sailor.baseadapter.locate.LocationCache;
import com.sankuai.sailor.baseadapter.location.LocationAddressManager;
import com.sankuai.sailor.baseadapter.location.LocationUtils2;
import com.sankuai.sailor.baseadapter.location.SimpleAddressInfo;
import com.sankuai.sailor.baseadapter.monitor.MonitorReporter;
import com.sankuai.sailor.baseadapter.utils.EventBus;
import com.sankuai.sailor.baseadapter.utils.SystemUtils;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.flash.puzzle.LayoutInfo;
import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.k3.statistics.HomePageMonitor;
import com.sankuai.sailor.homepage.k3.statistics.JudasEventReporter;
import com.sankuai.sailor.homepage.utils.ScaleImageView;
import com.sankuai.sailor.homepage.utils.ScaleManager;
import com.sankuai.sailor.homepage.utils.ScaleTextView;
import com.sankuai.sailor.infra.base.i18n.I18nManager;
import com.sankuai.waimai.daltavo.base.MachMap;
import com.sankuai.waimai.daltavo.util.MachMapUtils;
import com.squareup.picasso.Picasso;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.MLocale;
import com.rallavik.android.i18n.client.I18nClient;

import java.util.HashMap;
import java.util.Locale;

public class Toolbar extends FrameLayout {

    public static final int ZERO = 0;
    public View addressBarRoot;
    /**
     * Latest snapshot from getLocation, replaced by the constructor and by setToolbarData.
     */
    public MachMap locationData;
    public ScaleImageView locationIconView;
    public ScaleTextView addressTextView;
    public ScaleImageView arrowView;
    public ScaleImageView logoView;
    public View addressContainer;
    /**
     * Mode applied by the last full layout pass. It lets updateLayoutForLocation restore the
     * wrap-content layout after the enabled mode was used.
     */
    public boolean located;

    public final String[] supportedSources = {
            "keemart"
    };

    /**
     * Margins copied from the component's layout info, applied by updateHeight each time it
     * rebuilds this view's layout params.
     */
    public int marginTop = 0;
    public int marginBottom = 0;
    public int marginLeft = 0;
    public int marginRight = 0;

    /**
     * Order matters here: the child views must be looked up before updateLayoutForLocation and
     * updateAddressText touch them.
     */
    public Toolbar(@NonNull Context context) {
        super(context, null);
        LayoutInflater.from(getContext()).inflate(HomepageLayoutIds.layout_home_address_bar, this, true);
        addressBarRoot = getChildAt(0);
        logoView = findViewById(HomepageViewIds.iv_address_logo);
        locationIconView = findViewById(HomepageViewIds.iv_location);
        addressTextView = findViewById(HomepageViewIds.tv_address);
        arrowView = findViewById(HomepageViewIds.iv_arrow);
        // The address text's grandparent is the container whose constraints
        // updateLayoutForLocation moves.
        addressContainer = (View) addressTextView.getParent().getParent();
        updateLayoutForLocation(ScaleManager.isEnabled());


        //点击事件
        this.setOnClickListener(new AddressDialogTask(this));
        //给组件设置初始化数据
        locationData = getLocation();
        TunnelLogger.logRawTagged("LocateController","init poiName: " +  locationData.get("poiName"));
        updateAddressText(locationData);

        //注册注册接收器
        EventBus.getInstance().addListener("com.keeta.home.locate.changed", new LocateChangedListener(this));
        EventBus.getInstance().addListener("ksi.refresh.homepage.location", new AddressSelectListener(this));

        // getLocation returns a new map, so this check always passes. Locate statuses map to
        // report codes as follows: 2, 4 and 5 become 3; 3 becomes 1; 6 becomes 4; 7 becomes 5; 8,
        // 9 and 10 become 2. Any other value, or a non-Integer, leaves -1 and nothing is reported.
        if (null != locationData){
            int status = -1;
            Object obj = locationData.get("locateStatus");
            if (obj instanceof Integer){
                int locateStatus = (int) obj;
                switch (locateStatus){
                    case 2:
                    case 4:
                    case 5:
                        status = 3;
                        break;
                    case 3:
                        status = 1;
                        break;
                    case 6:
                        status = 4;
                        break;
                    case 7:
                        status = 5;
                        break;
                    case 8:
                    case 9:
                    case 10:
                        status = 2;
                        break;

                }
            }

           // Both reporters receive the same map built from the mapped status.
           if (status > 0){
               HashMap<String,Object> map =  buildStatisticsMap(status);
               JudasEventReporter.reportPageView(map,getContext());
               HomePageMonitor.reportStoreCountryCollect(map);
           }
        }
    }

    /**
     * Removes every listener registered under the two event names, not only the ones added by a
     * single Toolbar instance.
     */
    public static void unregisterLocationReceivers() {
        EventBus.getInstance().removeListenersFor("com.keeta.home.locate.changed");
        EventBus.getInstance().removeListenersFor("ksi.refresh.homepage.location");

    }

    /**
     * Address coordinates come from the in-memory cache, falling back to the address info stored
     * on disk and converted through e0.k. Keys appear only when their source exists, except
     * locateStatus, which is always set. inServiceArea is TRUE unless the selected address is a
     * located one, in which case it comes from LocationUtils2.isNearAreaHasShop.
     */
    public static MachMap getLocation(){
        MachMap locationMap =  new MachMap();
        MtLocation actLocation = LocationCache.getInstance().getActualLocation();
        if(actLocation != null) {
            locationMap.put("actualLatitude", actLocation.getLatitude());
            locationMap.put("actualLongitude", actLocation.getLongitude());
        }

        MtLocation location = LocationCache.getInstance().getLocation();
        if(location != null){
            locationMap.put("latitude", location.getLatitude());
            locationMap.put("longitude", location.getLongitude());
        } else {
            //清理缓存，优先从磁盘获取经纬度和地址
            TunnelLogger.logFormattedWithTag("SailorLocation", "内存位置数据被清空，尝试获取磁盘位置数据");
            SimpleAddressInfo simpleAddressInfo = LocationAddressManager.getInstance().loadCurrentAddressInfo();
            if (simpleAddressInfo != null) {
                locationMap.put("latitude", e0.k(simpleAddressInfo.latitude));
                locationMap.put("longitude", e0.k(simpleAddressInfo.longitude));
            }
        }
        TunnelLogger.logRawTagged("LocateController","Toolbar getLocation poiName end type---" + LocationAddressManager.getInstance().getAddressType());
        //进行地址赋值
        SimpleAddressInfo info = LocationAddressManager.getInstance().getSelectedAddressInfo();
        if(null != info) {
            TunnelLogger.logRawTagged("LocateController","Toolbar getLocation poiName end---" + info.getAddressInfo());
            locationMap.put("poiName", info.getAddressInfo());
            locationMap.put("addressLocation", info.addressLocation);

            locationMap.put("inServiceArea",info.isLocateAddress() ? LocationUtils2.isNearAreaHasShop() : Boolean.TRUE);

            locationMap.put("type", info.addressType);

            // A failed detail conversion is swallowed, so the map simply lacks the detail key.
            try {
                locationMap.put("detail", MachMapUtils.toMachMap(new HashMap<>(info.detail)));
            } catch (Exception e) {
            }

        }
        //定位状态
        locationMap.put("locateStatus",LocationUtils2.locateStatus);
        return locationMap;
    }

    /**
     * When enabled is false and there was no earlier enabled layout, only the height is reset.
     * Otherwise the icons get fixed sizes (enabled) or wrap content (disabled), and the logo and
     * address container are re-constrained.
     */
    public final void updateLayoutForLocation(boolean enabled){
        if(!enabled && !located){
            updateHeight(false);
            return;
        }

        ConstraintLayout.LayoutParams params;
        logoView.setMaxAutoScale(1.40625F);
        int px;
        if(enabled) {
            px = c1.b(getContext(), 16.0F);
            locationIconView.setFixedSize(px, px);
            px = c1.b(getContext(), 14.0F);
            arrowView.setFixedSize(px, px);
       }else{
            ViewGroup.LayoutParams iconParams = locationIconView.getLayoutParams();
            iconParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            iconParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            locationIconView.setLayoutParams(iconParams);
            ViewGroup.LayoutParams arrowParams = arrowView.getLayoutParams();
            arrowParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            arrowParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            arrowView.setLayoutParams(arrowParams);
        }


        addressTextView.setTextSize(14F);
        LayoutParams layoutParams = (LayoutParams)addressBarRoot.getLayoutParams();
        // The bar root fills the toolbar's height when enabled and wraps its content otherwise,
        // anchored to the top in both cases.
        layoutParams.height = enabled? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.TOP;
        addressBarRoot.setLayoutParams(layoutParams);

        // Constraint id 0 is the ConstraintLayout parent. Enabled centers the logo and the address
        // container vertically in the bar. Disabled pins the logo to the top with a margin of
        // c1.b(context, 6) and aligns the container's bottom with the logo's.
        params = (ConstraintLayout.LayoutParams)logoView.getLayoutParams();
        params.topMargin = enabled? 0 : c1.b(getContext(), 6.0F);
        params.topToTop = ZERO;
        params.bottomToBottom = enabled? ZERO : ConstraintLayout.LayoutParams.UNSET;
        logoView.setLayoutParams(params);

        params = (ConstraintLayout.LayoutParams)addressContainer.getLayoutParams();
        params.topToTop = enabled? ZERO : ConstraintLayout.LayoutParams.UNSET;
        params.bottomToBottom = enabled? ZERO : HomepageViewIds.iv_address_logo;
        addressContainer.setLayoutParams(params);

        // Recorded after the pass so that a later disabled call still runs the full wrap-content
        // branch once.
        located = enabled;
        updateHeight(enabled);
    }

    /**
     * Replaces this view's layout params on each call, using the stored margins. Example: enabled
     * gives a height of c1.b(context, 50), while disabled passes -1, which equals MATCH_PARENT.
     */
    public final void updateHeight(boolean enabled){
        int height = enabled? c1.b(getContext(), 50.0F) : -1;
        android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, height);
        layoutParams.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        setLayoutParams(layoutParams);
    }

    /**
     * store_country, locale_country and sim_region fall back to -999 when empty, and the app
     * language to an empty string. status and locale_language are handed to v.e together with the
     * map. Because getRegionInfo sets store_country to an empty string, it is always reported as
     * -999.
     */
    public final HashMap<String, Object> buildStatisticsMap(int status) {
        MachMap map = getRegionInfo();
        HashMap<String,Object> hashMap = new HashMap<>();
        String storeCountry = (String) map.get("store_country");
        hashMap.put("store_country",TextUtils.isEmpty(storeCountry) ? "-999" : storeCountry);
        String localeLanguage = (String) map.get("locale_language");
        androidx.compose.ui.text.android.v.e(status, "locale_language", TextUtils.isEmpty(localeLanguage) ? "" : localeLanguage, "address_status", hashMap);
        String locale_country = (String) map.get("locale_country");
        hashMap.put("locale_country",TextUtils.isEmpty(locale_country) ? "-999" : locale_country);
        String sim_region = (String) map.get("sim_region");
        hashMap.put("sim_region", TextUtils.isEmpty(sim_region) ? "-999" : sim_region);
        String app_language = (String) map.get("app_language");
        hashMap.put("app_language", TextUtils.isEmpty(app_language)?"" : app_language);
        return hashMap;
    }


    /**
     * Status 0 or 1 shows the locating text even when poiName is set. Status 2 with no poiName
     * shows the not-chosen text, and any other status with no poiName shows the current-location
     * text. A non-Integer status keeps the raw poiName, and null data leaves the text empty.
     */
    public final void updateAddressText(@Nullable MachMap data) {
        I18nClient client = I18nFacade.getClient("3", "YOUR_I18N_PROJECT_KEY");
        HashMap<String,String> map = new HashMap<>();
        String addressText = "";
        if (null != data){
            String poiName = "";
            Object poiNameOb = data.get("poiName");
            poiName = poiNameOb instanceof String? (String) poiNameOb : "";
            Object locateStatus = data.get("locateStatus");
            if (locateStatus instanceof Integer){
                int status = (int) locateStatus;
                if (status == 0 || status == 1){
                    poiName = client.getText("shouye_address_locating");
                }else if (TextUtils.isEmpty(poiName) && status == 2){
                    poiName = client.getText("address_mainpage_addressnotchosen");
                }else if (TextUtils.isEmpty(poiName)){
                    TunnelLogger.logRawTagged("LocateController","showAddressText poiName null");
                    poiName = client.getText("address_mainpage_address_poinull_currentlocation");
                }
                map.put("locateStatus",String.valueOf(status));
            }
            Object detailOb = data.get("detail");
            if (detailOb instanceof MachMap){
                MachMap detail = (MachMap) detailOb;
                Object labelNameOb = detail.get("labelName");
                Object labelNameI18nKeyOb = detail.get("labelNameI18nKey");
                //多语言
                String labelNameKey = labelNameI18nKeyOb instanceof String?client.getText((String) labelNameI18nKeyOb):"";
                String labelName = labelNameOb instanceof String ? (String) labelNameOb : "";
                labelName = TextUtils.isEmpty(labelNameKey)? labelName : labelNameKey;
                // A translated label from labelNameI18nKey wins over labelName when it is
                // non-empty. The label is joined to the place name, so Home and Tower A give Home
                // - Tower A.
                if (!TextUtils.isEmpty(labelName)) {
                    addressText = o0.a(labelName, " - ", poiName);
                } else {
                    addressText = poiName;
                }
                map.put("labelName",labelName);

            }else {
                addressText = poiName;
            }

        }
        androidx.camera.video.e0.c("showAddressText poiName: ", addressText, "LocateController");
        // The final text is reported along with the status and label before it is shown, even when
        // it is empty.
        map.put("poiName",addressText);
        MonitorReporter.getInstance().reportEvent("reflash_locate_addressText", map);
        addressTextView.setText(addressText);
    }

    /**
     * store_country is always an empty string here. sim_region stays empty without a context, and
     * app_language is the current locale's language tag.
     */
    public MachMap getRegionInfo(){
        MachMap map = new MachMap();
        String store_country = "";
        map.put("store_country",store_country);
        String sim_region = "";
        if (null != getContext()){
            sim_region = SystemUtils.getSimCountryCode(getContext());
        }
        map.put("sim_region",sim_region);
        String locale_country = Locale.getDefault().getCountry();
        locale_country  = TextUtils.isEmpty(locale_country) ? "" : locale_country;
        map.put("locale_country",locale_country);
        String locale_language = I18nManager.getInstance().getSystemLanguage();
        locale_language = TextUtils.isEmpty(locale_language)?"": locale_language;
        map.put("locale_language",locale_language);
        String app_language = MLocale.getCurrentLocale().getLocale().toLanguageTag();
        map.put("app_language",app_language);
        return map;
    }

    /**
     * Margins are copied before updateLayoutForLocation because updateHeight reads them. A null
     * component keeps the old margins, and the method stops after the layout pass.
     */
    public void setToolbarData(Component component){
        TunnelLogger.logRawTagged("LocateController","setToolbarData poiName start");
        locationData = getLocation();
        updateAddressText(locationData);
        boolean enabled = ScaleManager.isEnabled();
        if(null != component){
            LayoutInfo layoutInfo = component.layoutInfo;
            if(layoutInfo != null) {
                marginTop = layoutInfo.marginTop;
                marginBottom = layoutInfo.marginBottom;
                marginLeft = layoutInfo.marginLeft;
                marginRight = layoutInfo.marginRight;
            }
        }

        updateLayoutForLocation(enabled);

        if (null == component){
            return;
        }
        // getAsJsonObject throws when jsonData is not a JSON object.
        JsonObject jsonObject = component.jsonData.getAsJsonObject();

        if (null != jsonObject && !jsonObject.isJsonNull()) {
            JsonElement element = jsonObject.get("logoImageUrl");
            if (null != element && !element.isJsonNull()) {
                String imgUrl = element.getAsString();
                // A literal null string or an empty URL leaves the current logo image in place.
                if (!"null".equals(imgUrl) && !TextUtils.isEmpty(imgUrl)) {
                    if (null != logoView) {
                        Picasso.Z(logoView.getContext()).K(imgUrl).D(logoView);
                    }
                }
            }

            element =  jsonObject.get("addressTextColor");
            if (null != element && !element.isJsonNull()){
                String textColor = element.getAsString();
                if (!"null".equals(textColor)  && !TextUtils.isEmpty(textColor) && addressTextView != null){
                    // An unparseable color is swallowed, leaving the icon tints and text color
                    // unchanged.
                    try {
                        int color = Color.parseColor(textColor);
                        locationIconView.setImageTintList(ColorStateList.valueOf(color));
                        addressTextView.setTextColor(color);
                        arrowView.setImageTintList(ColorStateList.valueOf(color));
                    }catch (Exception e){
                    }
                }
            }
        }
    }

    /**
     * This constructor only calls super: it inflates nothing, registers no listeners, and leaves
     * the child view fields null.
     */
    public Toolbar(@NonNull Context context, @Nullable AttributeSet set) {
        super(context, set);
    }
}

/*
 * Builds a three-tab debug page whose switches and text boxes mirror values kept under
 * TRAFFIC_HAVEN_DEBUG_* keys in the storage object obtained in onCreate. onCreate inflates the
 * layout, looks up every view, wires the tab headers to selectTab, then gives each control a
 * listener class from this package and loads its saved value, with g for switches and z for text
 * boxes. Those listeners read the public storage field when an event fires and write each change
 * back under the same key, Y for booleans and n0 for trimmed text. selectTab keeps one header
 * highlighted and one content pane visible.
 */
package com.sankuai.sailor.debug.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.meituan.android.cipstorage.d0;
import com.sankuai.sailor.market.LayoutRes2;
import com.sankuai.sailor.market.MarketResourceIds;

/**
 * Fields and selectTab are public because the separate listener classes in this package reach
 * storage and selectTab through the activity reference they hold.
 */
public class TrafficHavenDebugActivity extends AppCompatActivity {

    /**
     * Tab headers; selectTab paints the chosen one light gray and the other two white.
     */
    public TextView tabMarketing;
    public TextView tabExistingUser;
    public TextView tabNewUser;

    /**
     * One content pane per tab; after selectTab runs, only the pane matching the index is VISIBLE
     * and the other two are GONE.
     */
    public LinearLayout layoutMarketing;
    public LinearLayout layoutExistingUser;
    public LinearLayout layoutNewUser;

    /**
     * Boolean toggles, each paired with its own listener class and key and restored with g(key,
     * false).
     */
    public Switch homePopOptSwitch;
    public Switch bundleLoadOptSwitch;
    public Switch homeContinuousRequestSwitch;
    public Switch homePopDirectApiOptSwitch;
    public Switch homePopV2Switch;
    public Switch notifyRegionChangedSwitch;
    public Switch notifyCityIdChangedSwitch;
    public Switch enableInnerUrlAddArgsSwitch;
    public Switch enableKdoeFrameworkSwitch;
    public Switch enableFixInnerUrlConverterSwitch;

    /**
     * Simulation and trigger controls: each data box pairs with a switch, and the box's text and
     * the switch state live under separate keys, the text one ending in _DATA.
     */
    public Switch simulateNewUserSwitch;
    public Switch simulateGmsSwitch;
    public Switch simulateGa4Switch;
    public EditText simulateGmsDataInput;
    public EditText simulateGa4DataInput;
    public Switch triggerFbDdlSwitch;
    public Switch triggerGoogleDdlSwitch;
    public EditText triggerFbDdlDataInput;
    public EditText triggerGoogleDdlDataInput;

    /**
     * Assigned once in onCreate before any listener is attached; every listener dereferences it
     * only when its event fires.
     */
    public d0 storage;

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must precede the findViewById calls below, which return null until content is set, and
        // the later setOnClickListener and setChecked calls would then throw.
        setContentView(LayoutRes2.layout_traffic_haven_debug_page);

        // Obtained before any control is wired because both the initial reads below and every
        // listener go through this one instance.
        storage = d0.E(this, 2, "TRAFFIC_HAVEN_DEBUG");

        // 初始化Tab视图
        tabMarketing = findViewById(MarketResourceIds.tab_marketing);
        tabExistingUser = findViewById(MarketResourceIds.tab_existing_user);
        tabNewUser = findViewById(MarketResourceIds.tab_new_user);

        // 初始化Content布局
        layoutMarketing = findViewById(MarketResourceIds.layout_marketing);
        layoutExistingUser = findViewById(MarketResourceIds.layout_existing_user);
        layoutNewUser = findViewById(MarketResourceIds.layout_new_user);

        // 初始化开关与输入框控件
        homePopOptSwitch = findViewById(MarketResourceIds.sw_home_pop_opt);
        bundleLoadOptSwitch = findViewById(MarketResourceIds.sw_bundle_load_opt);
        homeContinuousRequestSwitch = findViewById(MarketResourceIds.sw_home_continuous_request);
        homePopDirectApiOptSwitch = findViewById(MarketResourceIds.sw_home_pop_direct_api_opt);
        homePopV2Switch = findViewById(MarketResourceIds.sw_home_pop_v2);
        notifyRegionChangedSwitch = findViewById(MarketResourceIds.sw_notify_region_changed);
        notifyCityIdChangedSwitch = findViewById(MarketResourceIds.sw_notify_cityid_changed);
        enableInnerUrlAddArgsSwitch = findViewById(MarketResourceIds.sw_enable_inner_url_add_args);
        enableKdoeFrameworkSwitch = findViewById(MarketResourceIds.sw_enable_kdoe_framework);
        enableFixInnerUrlConverterSwitch = findViewById(MarketResourceIds.sw_enable_fix_inner_url_converter);

        // Each id must exist in layout_traffic_haven_debug_page; a missing one leaves its field
        // null and the wiring further down throws a NullPointerException.
        simulateNewUserSwitch = findViewById(MarketResourceIds.sw_simulate_new_user);
        simulateGmsSwitch = findViewById(MarketResourceIds.sw_simulate_gms);
        simulateGa4Switch = findViewById(MarketResourceIds.sw_simulate_ga4);
        simulateGmsDataInput = findViewById(MarketResourceIds.et_simulate_gms_data);
        simulateGa4DataInput = findViewById(MarketResourceIds.et_simulate_ga4_data);
        triggerFbDdlSwitch = findViewById(MarketResourceIds.sw_trigger_fb_ddl);
        triggerGoogleDdlSwitch = findViewById(MarketResourceIds.sw_trigger_google_ddl);
        triggerFbDdlDataInput = findViewById(MarketResourceIds.et_trigger_fb_ddl_data);
        triggerGoogleDdlDataInput = findViewById(MarketResourceIds.et_trigger_google_ddl_data);

        // 设置Tab点击事件
        tabMarketing.setOnClickListener(new ClickMarketingTabListener(this));
        // Each tab listener holds only this activity and calls selectTab with a fixed index: 0, 1
        // or 2.
        tabExistingUser.setOnClickListener(new ClickExistingUserTabListener(this));
        tabNewUser.setOnClickListener(new ClickNewUserTabListener(this));

        // 默认选中营销Tab
        selectTab(0);

        // homePopOptSwitch
        homePopOptSwitch.setOnCheckedChangeListener(new HomePopOptListener(this));
        // The listener is attached before setChecked, so when the loaded value differs from the
        // switch's current state the listener fires at once and hands that same value back to Y
        // under the same key.
        homePopOptSwitch.setChecked(storage.g("TRAFFIC_HAVEN_DEBUG_HOME_POP_OPT", false));

        // bundleLoadOptSwitch
        bundleLoadOptSwitch.setOnCheckedChangeListener(new BundleLoadOptListener(this));
        bundleLoadOptSwitch.setChecked(storage.g("TRAFFIC_HAVEN_DEBUG_BUNDLE_LOAD_OPT", false));

        // homeContinuousRequestSwitch
        homeContinuousRequestSwitch.setOnCheckedChangeListener(new HomeContinuousRequestListener(this));
        homeContinuousRequestSwitch.setChecked(storage.g("TRAFFIC_HAVEN_DEBUG_HOME_CONTINUOUS_REQUEST", false));

        // homePopDirectApiOptSwitch
        homePopDirectApiOptSwitch.setOnCheckedChangeListener(new HomePopDirectApiOptListener(this));
        homePopDirectApiOptSwitch.setChecked(storage.g("TRAFFIC_HAVEN_DEBUG_HOME_POP_DIRECT_API_OPT", false));

        // homePopV2Switch
        homePopV2Switch.setOnCheckedChangeListener(new HomePopV2Listener(this));
        homePopV2Switch.setChecked(storage.g("TRAFFIC_HAVEN_DEBUG_HOME_POP_V2", false));

        // notifyRegionChangedSwitch
        notifyRegionChangedSwitch.setOnCheckedChangeListener(new NotifyRegionChangedListener(this));
        notifyRegionChangedSwitch.setChecked(storage.g("TRAFFIC_HAVEN_DEBUG_NOTIFY_REGION_CHANGE", false));

        // notifyCityIdChangedSwitch
        notifyCityIdChangedSwitch.setOnCheckedChangeListener(new NotifyCityIdListener(this));
        notifyCityIdChangedSwitch.setChecked(storage.g("TRAFFIC_HAVEN_DEBUG_NOTIFY_CITYID_CHANGE", false));

        // enableInnerUrlAddArgsSwitch
        enableInnerUrlAddArgsSwitch.setOnCheckedChangeListener(new EnableInnerUrlAddArgsListener(this));
        enableInnerUrlAddArgsSwitch.setChecked(storage.g("TRAFFIC_HAVEN_DEBUG_ENABLE_INNER_URL_ADD_ARGS", false));

        // enableKdoeFrameworkSwitch
        enableKdoeFrameworkSwitch.setOnCheckedChangeListener(new EnableKdoeFrameworkListener(this));
        enableKdoeFrameworkSwitch.setChecked(storage.g("TRAFFIC_HAVEN_DEBUG_ENABLE_KDOE_FRAMEWORK", false));

        // enableFixInnerUrlConverterSwitch
        enableFixInnerUrlConverterSwitch.setOnCheckedChangeListener(new FixInnerUrlConverterListener(this));
        enableFixInnerUrlConverterSwitch.setChecked(storage.g("TRAFFIC_HAVEN_DEBUG_FIX_INNER_URL_CONVERTER", false));

        // simulateNewUserSwitch
        simulateNewUserSwitch.setOnCheckedChangeListener(new SimulateNewUserListener(this));
        simulateNewUserSwitch.setChecked(storage.g("TRAFFIC_HAVEN_DEBUG_SIMULATE_NEW_USER", false));

        // simulateGmsDataInput
        simulateGmsDataInput.setText(storage.z("TRAFFIC_HAVEN_DEBUG_SIMULATE_GMS_DATA", "{\"installReferrer\": \"utm_campaign=offfacebookinstall\", \"referrerClickTime\": 1704067200}"));
        simulateGmsDataInput.addTextChangedListener(new SimulateGmsDataWatcher(this));

        // simulateGmsSwitch
        simulateGmsSwitch.setOnCheckedChangeListener(new SimulateGmsListener(this));
        // The Gms switch is restored independently of the data box above; turning it on does not
        // check or rewrite the stored text.
        simulateGmsSwitch.setChecked(storage.g("TRAFFIC_HAVEN_DEBUG_SIMULATE_GMS", false));

        // simulateGa4DataInput
        simulateGa4DataInput.setText(storage.z("TRAFFIC_HAVEN_DEBUG_SIMULATE_GA4_DATA", "{\"ga4ClickTime\": 1704067200}"));
        simulateGa4DataInput.addTextChangedListener(new SimulateGa4DataWatcher(this));

        // simulateGa4Switch
        simulateGa4Switch.setOnCheckedChangeListener(new SimulateGa4Listener(this));
        simulateGa4Switch.setChecked(storage.g("TRAFFIC_HAVEN_DEBUG_SIMULATE_GA4", false));

        // triggerFbDdlDataInput
        triggerFbDdlDataInput.setText(storage.z("TRAFFIC_HAVEN_DEBUG_TRIGGER_FB_DDL_DATA", "{\"deeplink\": \"demoapp://app.example?bizline=2&requestSource=3&tracker=abc123\"}"));
        // Same order as the other boxes, so the fallback sample shown here is only written under
        // TRAFFIC_HAVEN_DEBUG_TRIGGER_FB_DDL_DATA once the user edits it.
        triggerFbDdlDataInput.addTextChangedListener(new TriggerFbDdlDataWatcher(this));

        // triggerFbDdlSwitch
        triggerFbDdlSwitch.setOnCheckedChangeListener(new TriggerFbDdlListener(this));
        triggerFbDdlSwitch.setChecked(storage.g("TRAFFIC_HAVEN_DEBUG_TRIGGER_FB_DDL", false));

        // triggerGoogleDdlDataInput
        triggerGoogleDdlDataInput.setText(storage.z("TRAFFIC_HAVEN_DEBUG_TRIGGER_GOOGLE_DDL_DATA", "{\"deeplink\": \"demoapp://app.example?bizline=2&requestSource=4&gclid=abc123\", \"timestamp\": 1704067200}"));
        triggerGoogleDdlDataInput.addTextChangedListener(new TriggerGoogleDdlDataWatcher(this));

        // triggerGoogleDdlSwitch
        triggerGoogleDdlSwitch.setOnCheckedChangeListener(new TriggerGoogleDdlListener(this));
        // Last control wired; like every switch here it gets its listener before setChecked, so it
        // may send its loaded value back through Y.
        triggerGoogleDdlSwitch.setChecked(storage.g("TRAFFIC_HAVEN_DEBUG_TRIGGER_GOOGLE_DDL", false));
    }

    /**
     * 切换Tab显示
     *
     * @param index Tab索引，0-营销，1-存量用户，2-新用户
     */
    public final void selectTab(int index) {
        // 重置所有Tab样式
        tabMarketing.setBackgroundColor(Color.WHITE);
        // Everything is reset first so the previous header and pane do not stay marked beside the
        // new one; going from 0 to 2, for example, repaints tabMarketing white and hides
        // layoutMarketing.
        tabExistingUser.setBackgroundColor(Color.WHITE);
        tabNewUser.setBackgroundColor(Color.WHITE);

        // 隐藏所有Content
        layoutMarketing.setVisibility(View.GONE);
        layoutExistingUser.setVisibility(View.GONE);
        layoutNewUser.setVisibility(View.GONE);

        // 根据index选中对应的Tab和Content
        if (index == 0) {
            // Index 0 is the marketing tab, which onCreate selects on start.
            tabMarketing.setBackgroundColor(Color.LTGRAY);
            layoutMarketing.setVisibility(View.VISIBLE);
        } else if (index == 1) {
            tabExistingUser.setBackgroundColor(Color.LTGRAY);
            layoutExistingUser.setVisibility(View.VISIBLE);
        } else {
            // Every index other than 0 and 1 lands here: selectTab(2) from
            // ClickNewUserTabListener, but also selectTab(7) or selectTab(-1), so one pane is
            // always shown.
            tabNewUser.setBackgroundColor(Color.LTGRAY);
            layoutNewUser.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 只需实现afterTextChanged的TextWatcher基类
     */
    public abstract static class SimpleTextWatcher implements TextWatcher {
        /**
         * Both per-keystroke hooks are final no-ops, so subclasses only implement
         * afterTextChanged, which all four data watchers use to read the finished Editable.
         */
        @Override
        public final void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public final void onTextChanged(CharSequence s, int start, int before, int count) {}
    }
}

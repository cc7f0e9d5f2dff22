/*
 * Shows a test tool screen whose switches and buttons are each wired to a listener object.
 * onCreate applies the theme, inflates the layout, binds every widget into a public field,
 * restores the env switch from storage and then attaches the listeners. Each listener gets this
 * activity, and the login and logout listeners also share one UserCenter instance.
 * showUserCenterInfo reads two values from UserCenter and writes them into loginParamsText, so it
 * can only run after that view is bound.
 */
package com.meituan.passport.oversea.utils;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.meituan.android.cipstorage.j;
import com.meituan.passport.UserCenter;
import com.meituan.passport.oversea.library.R;

/**
 * <p/>Description：测试环境页面
 */
public class PassportTestToolActivity extends AppCompatActivity {

    public static String sTestValue = "";
    /**
     * Opened in onCreate under the name channel_passport_test; its switch_env entry sets the env
     * switch's starting state.
     */
    public j storage;

    public Switch envSwitch;
    public View loginButton;
    public View loginWithParamsLayout;
    public TextView loginParamsText;
    public View positiveLogoutButton;
    public View negativeLogoutButton;
    public View error40xButton;
    public Switch showThirdSwitch;
    public View thirdSwitchLayout;

    public View userTypeSwitchLayout;
    public EditText helpFromKeyEdit;
    public Button helpFromKeyButton;
    public Switch privacySwitch;

    /**
     * Writes two lines into loginParamsText, for example "risk_cost_id: abc" then
     * "collection_page_mode: 1". A null risk id shows as the text "null" through string
     * concatenation, and calling this before onCreate binds loginParamsText throws
     * NullPointerException.
     */
    public final void showUserCenterInfo() {
        String riskCostId = UserCenter.getInstance(this).getRiskCostId();
        int collectionPageMode = UserCenter.getInstance(this).getCollectionPageMode();
        loginParamsText.setText("risk_cost_id: " + riskCostId + "\ncollection_page_mode: " + collectionPageMode);
    }

    @Override
    public final void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the views inflated from the layout pick
        // up PassportTheme.
        setTheme(R.style.PassportTheme);
        setContentView(R.layout.passport_activity_test_tool);
        // Each lookup casts to the widget type its field declares; a layout view of another type
        // here would throw ClassCastException.
        envSwitch = (Switch) findViewById(R.id.sw_test);
        loginButton = findViewById(R.id.tv_passport_login);
        loginWithParamsLayout = findViewById(R.id.ll_passport_login_with_params);
        loginParamsText = (TextView) findViewById(R.id.tv_passport_login_params);
        positiveLogoutButton = findViewById(R.id.tv_passport_positive_logout);
        negativeLogoutButton = findViewById(R.id.tv_passport_negative_logout);
        error40xButton = findViewById(R.id.tv_passport_40x);
        showThirdSwitch = (Switch) findViewById(R.id.tv_passport_show_third_switch);
        thirdSwitchLayout = findViewById(R.id.ll_passport_third_switch);
        // The storage must be opened before it is read for switch_env below.
        storage = j.D(this, "channel_passport_test");
        userTypeSwitchLayout = findViewById(R.id.ll_passport_user_type_switch);
        helpFromKeyEdit = (EditText) findViewById(R.id.et_passport_help_default_from_key);
        privacySwitch = (Switch) findViewById(R.id.tv_passport_privacy_switch);
        helpFromKeyButton = (Button) findViewById(R.id.btn_passport_help_default_from_key);

        ((ImageView) findViewById(R.id.img_back)).setOnClickListener(new BackClickListener(this));

        // The stored switch_env value is restored, with false when nothing is saved, before the
        // listener is attached, so restoring the state never fires the listener.
        envSwitch.setChecked(storage.g("switch_env", false));
        envSwitch.setOnCheckedChangeListener(new EnvCheckedListener(this));

        // A single UserCenter instance is fetched once and handed to every listener that takes
        // one.
        final UserCenter userCenter = UserCenter.getInstance(this);
        loginButton.setOnClickListener(new LoginClickListener(this, userCenter));
        // Called after loginParamsText is bound, so the text is filled as soon as the screen
        // opens.
        showUserCenterInfo();
        loginWithParamsLayout.setOnClickListener(new LoginWithParamsClickListener(this, userCenter));
        positiveLogoutButton.setOnClickListener(new LogoutPositiveClickListener(this, userCenter));
        negativeLogoutButton.setOnClickListener(new LogoutNegativeClickListener(this, userCenter));
        error40xButton.setOnClickListener(new Error40xClickListener(this, userCenter));

        showThirdSwitch.setOnCheckedChangeListener(new ThirdSwitchCheckedListener(this));
        privacySwitch.setOnCheckedChangeListener(new PrivacySwitchCheckedListener(this));
        thirdSwitchLayout.setOnClickListener(new ThirdSwitchClickListener(this));
        userTypeSwitchLayout.setOnClickListener(new UserTypeClickListener(this));
        helpFromKeyButton.setOnClickListener(new HelpClickListener(this));
    }

}

/*
 * Shows a fallback homepage screen with a localized message and a refresh button. The constructor
 * builds the text client from the baseline properties, and onCreateView inflates the layout, fills
 * both texts and attaches the click listener. The listener sends at most one local broadcast per
 * two-second window, using lastClickTime as state shared across clicks.
 */
package com.sankuai.sailor.homepage.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.base.BaseFragment;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.rallavik.android.i18n.I18nFacade;
import com.rallavik.android.i18n.client.I18nClient;

/**
 * Fallback page with a localized message and a refresh button that broadcasts
 * "refresh_home_action".
 */
public class DefaultFragment extends BaseFragment {

    public Button refreshButton;
    /**
     * Resolved once, at construction, from the baseline project and namespace ids, so those
     * properties must already be set when the fragment is created.
     */
    public final I18nClient i18nClient;
    /**
     * Millisecond time of the last accepted click; starting at 0 lets the first click always pass
     * the check.
     */
    public long lastClickTime = 0L;
    public DefaultFragment() {
        boolean initialized = BaselineState.initialized;
        i18nClient = I18nFacade.getClientByKey(
                BaselineState.getProps().i18nProps().projectId(),
                BaselineState.getProps().i18nProps().namespaceId());
    }

    @Nullable
    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflating with a null root returns the view unattached; the fragment machinery attaches
        // it after this method returns.
        View view = inflater.inflate(HomepageLayoutIds.fragment_default, null);
        refreshButton = (Button) view.findViewById(HomepageViewIds.btn_refresh);
        String subTitle = i18nClient.getText("shouye_default_4");
        String refreshTxt = i18nClient.getText("basic_address_refreshbutton");
        TextView subTitleView = (TextView) view.findViewById(HomepageViewIds.tv_home_default_message);
        subTitleView.setText(subTitle);
        refreshButton.setText(refreshTxt);
        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                // Every tap is reported here, including taps the throttle below drops.
                AopHelper.onViewClick(view);
                long now = System.currentTimeMillis();
                // A click at 10000 is accepted; 11500 gives a gap of 1500 and is ignored; 12001
                // gives 2001 and passes; a gap of exactly 2000 is rejected.
                if (now - lastClickTime > 2000) {
                    // Updated only on accepted clicks, so the window runs from the last broadcast
                    // sent.
                    lastClickTime = now;
                    Intent intent = new Intent("refresh_home_action");
                    // Only receivers registered with LocalBroadcastManager for
                    // "refresh_home_action" in this process get it.
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                }
            }
        });
        return view;
    }
}

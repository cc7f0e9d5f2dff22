/*
 * Supplies the Mach Pro container's default error and loading screens, each a white FrameLayout
 * holding one centred, wrap-content TextView. The text is a localized string looked up through
 * I18nFacade with the project and namespace ids from the baseline props. The error view asks the
 * render delegate to retry when tapped; the loading view has no interaction.
 */
package com.sankuai.sailor.baseadapter.mach.container;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.infra.commons.aop.AopHelper;
import com.sankuai.waimai.machpro.container.AbstractRenderDelegate;
import com.sankuai.waimai.machpro.container.MPPageAdapterDefault;
import com.rallavik.android.i18n.I18nFacade;

public class SailorMPPageAdapter extends MPPageAdapterDefault {

    @Override
    public View createErrorView(Context context, final AbstractRenderDelegate renderDelegate) {
        FrameLayout container = new FrameLayout(context);
        container.setBackgroundColor(Color.WHITE);
        TextView errorText = new TextView(context);
        boolean initialized = BaselineState.initialized;
        // The casts assume the baseline props are SailorInit.SailorProps; any other props type
        // throws ClassCastException while the view is being built.
        errorText.setText(I18nFacade.getClientByKey(((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().projectId(), ((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().namespaceId()).getString("shouye_default_4"));
        // The 20 px padding enlarges the tappable area around the text.
        errorText.setPadding(20, 20, 20, 20);
        errorText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is reported to AopHelper before retrying; with a null delegate the tap
                // does nothing else.
                AopHelper.onViewClick(v);
                if (renderDelegate != null) {
                    renderDelegate.retry();
                }
            }
        });

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        container.addView(errorText, params);
        return container;
    }

    @Override
    public View createLoadingView(Context context) {
        FrameLayout container = new FrameLayout(context);
        container.setBackgroundColor(Color.WHITE);
        TextView errorText = new TextView(context);
        boolean initialized = BaselineState.initialized;
        // Same layout as the error view but with the c_common_loading text, no padding and no
        // click handler.
        errorText.setText(I18nFacade.getClientByKey(((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().projectId(), ((SailorInit.SailorProps) BaselineState.getProps()).i18nProps().namespaceId()).getString("c_common_loading"));
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        container.addView(errorText, params);
        return container;
    }
}

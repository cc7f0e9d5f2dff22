package com.sankuai.sailor.baseadapter.commons.mach.component;

import android.text.TextUtils;

import com.sankuai.sailor.base.component.pullrefresh.NestedPullRefreshView;
import com.sankuai.sailor.base.component.pullrefresh.SimplePullRefreshListener;
import com.sankuai.sailor.baseadapter.commons.api.ServiceRegistryHolder;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;
import com.sankuai.waimai.machpro.util.DensityUtils2;

/**
 * Pull-to-refresh container for Mach pages, the "refresh" tag. A pull past the trigger sends the
 * page "refresh"; the page sets "refreshing" to false when its data is in. The page's "enable"
 * only counts while the app's RefreshSwitch allows refreshing.
 */
public class MPRefreshComponent extends MPComponent<NestedPullRefreshView> {

    /**
     * The app-wide switch, put into the service registry at start.
     */
    public interface RefreshSwitch {
        boolean isEnabled();
    }

    public MPRefreshComponent(MPContext context) {
        super(context);
    }

    @Override
    public NestedPullRefreshView createView() {
        NestedPullRefreshView view = new NestedPullRefreshView(mMachContext.getContext());
        view.setRefreshEnabled(isSwitchOn());
        view.addRefreshListener(new SimplePullRefreshListener() {
            @Override
            public void onRefresh() {
                dispatchEvent("refresh", null);
            }
        });
        return view;
    }

    /**
     * Without a registered switch refreshing stays allowed.
     */
    private static boolean isSwitchOn() {
        RefreshSwitch refreshSwitch = ServiceRegistryHolder.getInstance().getService(RefreshSwitch.class);
        return refreshSwitch == null || refreshSwitch.isEnabled();
    }

    @Override
    public void updateAttribute(String key, Object value) {
        super.updateAttribute(key, value);
        if (TextUtils.isEmpty(key) || mView == null) {
            return;
        }
        switch (key) {
            case "enable":
                mView.setRefreshEnabled(DensityUtils2.toBoolean(value) && isSwitchOn());
                break;
            case "refreshing":
                if (!DensityUtils2.toBoolean(value)) {
                    mView.finishRefresh();
                }
                break;
            default:
                break;
        }
    }
}

/*
 * Mach component that shows a KeetaDesignErrorView and maps page attributes onto its setters.
 * createView makes the view. updateAttribute forwards type, spec, title, subTitle, buttonTitle and
 * imageUrl to the view and keeps dtCode. onAttachToParent extracts a code from dtCode and reports
 * an appUnifiedEmptyPage count to SailorMonitor. All other attributes are passed to the base
 * class.
 */
package com.sankuai.sailor.baseadapter.commons.mach.component;

import android.text.TextUtils;
import android.view.View;

import com.sankuai.sailor.baseadapter.commons.monitor.SailorMonitor;
import com.sankuai.sailor.keetadesign.view.KeetaDesignErrorView;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.instance.MPContext;

import java.util.HashMap;

public class MPKeetaDesignErrorComponent extends MPComponent {

    /**
     * Assigned only in createView, so the updateAttribute branches that touch it depend on the
     * view having been created first.
     */
    public KeetaDesignErrorView errorView;
    /**
     * Set from the dtCode attribute and read on attach, so it must arrive before attachment for
     * the report to be sent.
     */
    public String dtCode;

    public MPKeetaDesignErrorComponent(MPContext machContext) {
        super(machContext);
    }

    @Override
    public final View createView() {
        errorView = new KeetaDesignErrorView(mMachContext.getContext());
        errorView.setOnButtonClickListener(new ErrorButtonListener(this));
        return errorView;
    }

    @Override
    public final void onAttachToParent() {
        super.onAttachToParent();
        if (!TextUtils.isEmpty(dtCode)) {
            // The code starts two characters after the first "(" and ends at the next "#". For
            // example, "E(-502#net" gives start 3 and code "502". Without a later "#", nothing is
            // reported.
            int start = dtCode.indexOf("(");
            if (start < dtCode.length() - 2 ) {
                start += 2;
                int end = dtCode.indexOf("#", start);
                if (end >= start && end < dtCode.length()) {
                    String code = dtCode.substring(start, end);
                    // The map is produced from the code pair and from dtCode with every "#" turned
                    // into "." ("E(-502.net" in the example); msg and the bundle name are added
                    // next.
                    HashMap<String, String> tagMap = androidx.concurrent.futures.a_2.a("code", code, "dtCode", dtCode.replace("#", "."));
                    tagMap.put("msg", "unknown");
                    tagMap.put("bundleName", mMachContext.getBundleName());
                    SailorMonitor.getInstance().reportCount("appUnifiedEmptyPage", 1, tagMap);
                }
            }
        }
    }

    @Override
    public final void updateAttribute(String key, Object value) {
        if ("type".equals(key)) {
            String type = com.sankuai.waimai.machpro.util.d.e0(value, TYPE_DEFAULT);
            errorView.setErrorType(type);
            requestLayout();
        } else if("spec".equals(key)) {
            String specType = com.sankuai.waimai.machpro.util.d.e0(value, "normal");
            // Only "small" selects spec type 1; the default "normal" and any other value select 0.
            if (SMALL.equals(specType)) {
                errorView.setSpecType(1);
            } else {
                errorView.setSpecType(0);
            }
            requestLayout();
        } else if("title".equals(key)) {
            String title = com.sankuai.waimai.machpro.util.d.e0(value, null);
            errorView.setTitle(title);
            requestLayout();
        } else if("subTitle".equals(key)) {
            String subTitle = com.sankuai.waimai.machpro.util.d.e0(value, null);
            errorView.setSubtitle(subTitle);
            requestLayout();
        }  else if("buttonTitle".equals(key)) {
            String buttonTitle = com.sankuai.waimai.machpro.util.d.e0(value, null);
            errorView.setButtonTitle(buttonTitle);
            requestLayout();
        } else if ("dtCode".equals(key)) {
            // Only stored for the attach-time report, so no relayout is requested.
            dtCode = com.sankuai.waimai.machpro.util.d.e0(value, null);
        } else if ("imageUrl".equals(key)) {
            String imageUrl = com.sankuai.waimai.machpro.util.d.e0(value, null);
            errorView.setImageUrl(imageUrl);
        } else {
            // Keys handled above are not forwarded to the base class.
            super.updateAttribute(key, value);
        }
    }

    private static final String TYPE_DEFAULT = "default";

    private static final String SMALL = "small";

}

/*
 * Shows a horizontally scrolling row of quick-action chips, one per OuterPlugin, in the input
 * panel. The constructor builds a scroll view that holds a horizontal LinearLayout. renderPlugins
 * rebuilds that row from a list, hides the whole plugin when the list is empty and keeps a copy of
 * the list. Each chip's click goes to an OuterPluginClickListener. onActivityResult forwards
 * results to the stored plugins whose name matches selectedPluginName.
 */
package com.sankuai.sailor.oversea.im.plugin;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.sankuai.sailor.oversea.im.DrawableRes2;
import com.sankuai.sailor.oversea.im.LayoutIds;
import com.sankuai.sailor.oversea.im.ResourceIds;
import com.sankuai.sailor.oversea.im.plugin.outer.OuterPlugin;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;

import java.util.ArrayList;

/**
 * 功能：快捷操作插件，显示快捷图标的插件
 */
public class QuickActionPlugin extends Plugin {

    /**
     * Stays null when the plugin is built without a context; each method that uses it checks for
     * that first.
     */
    public LinearLayout container;

    /**
     * Matched against getOuterPluginName() in onActivityResult; while it is null or empty, results
     * are dropped.
     */
    public String selectedPluginName;

    /**
     * Holds the same elements as the last list passed to renderPlugins and is replaced on each
     * call.
     */
    public final ArrayList<OuterPlugin> plugins = new ArrayList<>();

    public QuickActionPlugin(Context context) {
        this(context, null);
    }

    public QuickActionPlugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickActionPlugin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Without a context no views are built, and container stays null.
        if (context == null) {
            return;
        }
        HorizontalScrollView scrollView = new HorizontalScrollView(context);
        scrollView.setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // The row is 47dp tall and as wide as its chips, so the scroll view can scroll when the
        // chips exceed its width.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, dipToPx(context, 47));
        container.setPadding(dipToPx(context, 4), 0, dipToPx(context, 16), dipToPx(context, 2));
        container.setLayoutParams(params);
        scrollView.addView(container);

        addView(scrollView);
    }

    /**
     * Rounds to the nearest pixel. At density 2.75, 47dp gives 129.25 + 0.5 = 129.75, which the
     * cast truncates to 129.
     */
    public static int dipToPx(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * density + 0.5f);
    }

    public final void renderPlugins(ArrayList<OuterPlugin> plugins) {
        if (null == container) {
            return;
        }
        // Old chips are removed first, so repeated calls replace the row rather than append to it.
        container.removeAllViews();
        for (OuterPlugin plugin: plugins) {
            LinearLayout item = createQuickActionItem(plugin);
            if (item != null) {
                container.addView(item);
            }
        }
        // Visibility follows the list size, not the chip count. A list made only of null entries
        // keeps the plugin visible with no chips.
        setVisibility(plugins.isEmpty() ? GONE : VISIBLE);
        this.plugins.clear();
        this.plugins.addAll(plugins);
    }

    /**
     * Returns null for a null plugin or a missing context. Otherwise it inflates one chip, hiding
     * the icon when its resource id is 0 and the label when the name is null or empty.
     */
    private LinearLayout createQuickActionItem(OuterPlugin outerPlugin) {
        if (null == outerPlugin) {
            return null;
        }
        Context context = getContext();
        if (null == context) {
            return null;
        }
        LinearLayout root = (LinearLayout) View.inflate(context, LayoutIds.sailor_im_pop_quick_action_plugin_item, null);
        ImageView iconView = root.findViewById(ResourceIds.quick_action_item_icon);
        TextView nameTv = root.findViewById(ResourceIds.quick_action_item_text);
        int resId = outerPlugin.getOuterPluginIcon();
        if (resId != 0) {
            iconView.setImageResource(resId);
        } else {
            iconView.setVisibility(GONE);
        }
        String pluginName = outerPlugin.getOuterPluginName();
        if (null != pluginName && !pluginName.isEmpty()) {
            nameTv.setText(pluginName);
            nameTv.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
        } else {
            nameTv.setVisibility(GONE);
        }
        root.setOnClickListener(new OuterPluginClickListener(this, outerPlugin));
        // -2 is LayoutParams.WRAP_CONTENT, so each chip is as wide as its content. It is 36dp high
        // and bottom-aligned within the 47dp row, with a 6dp left margin.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-2, dipToPx(context, 36));
        params.leftMargin = dipToPx(context, 6);
        params.gravity = Gravity.BOTTOM;
        root.setBackground(ContextCompat.getDrawable(context, DrawableRes2.sailor_im_quick_action_item_selector));
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setLayoutParams(params);
        root.setPadding(dipToPx(context, 10), 0, dipToPx(context, 14), 0);
        return root;
    }

    /**
     * Counts the chips actually added, which can be fewer than the entries in plugins.
     */
    public int getPluginCount() {
        if (null == container) {
            return 0;
        }
        return container.getChildCount();
    }

    @Override
    @NonNull
    public CharSequence getPluginName() {
        return "快捷操作插件栏";
    }

    @Override
    public void setIconView(View iconView) { //不需要图标
        iconView.setVisibility(GONE);
    }

    @Override
    public int getPluginIcon() {
        return 0;
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every stored plugin whose name matches gets the result, so plugins sharing a name each
        // receive it.
        if (!TextUtils.isEmpty(selectedPluginName)) {
            for (OuterPlugin outerPlugin: plugins) {
                if (outerPlugin.getOuterPluginName().equals(selectedPluginName)) {
                    outerPlugin.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    /**
     * Does nothing when the panel asks this plugin to toggle.
     */
    @Override
    public final void toggleOptionView() {
    }
}

/*
 * A panel plugin that hides its own icon and instead hosts a horizontally scrolling row of
 * quick-action items, one per non-null OuterPlugin it is given. The constructor builds the scroll
 * view and its inner row. updatePlugins rebuilds the row from a list, wires each item to a
 * QuickActionClickListener, and keeps a copy of the list. selectedName decides which stored
 * plugins onActivityResult forwards results to. getPluginCount counts rows actually added, not
 * list entries.
 */
package com.sankuai.sailor.oversea.im.cb_im.plugin;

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

public class CbQuickActionPlugin extends Plugin {

    /**
     * Name of the outer plugin that forwarded results go to; when it is null or empty, results are
     * dropped.
     */
    public String selectedName;
    /**
     * Copy of the last list passed to updatePlugins, null entries included; each update replaces
     * it rather than merging.
     */
    public final ArrayList<OuterPlugin> plugins = new ArrayList<>();
    public LinearLayout container;

    public CbQuickActionPlugin(Context context) {
        this(context, null);
    }

    public CbQuickActionPlugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CbQuickActionPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // No views can be built without a context, so construction stops here, container stays
        // null, and updatePlugins later does nothing.
        if (context == null) {
            return;
        }

        // 创建水平滚动容器
        HorizontalScrollView horizontalScrollView = new HorizontalScrollView(context);
        horizontalScrollView.setHorizontalScrollBarEnabled(false); // 隐藏滚动条

        // 创建容器
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        // The row is 47dp tall to fit the 36dp bottom-aligned items, with 4dp left, 16dp right and
        // 2dp bottom padding.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                dpToPx(context, 47)
        );
        container.setPadding(
                dpToPx(context, 4),
                0,
                dpToPx(context, 16),
                dpToPx(context,2)
        );
        container.setLayoutParams(layoutParams);

        // 将容器添加到水平滚动视图中
        horizontalScrollView.addView(container);
        addView(horizontalScrollView);
    }

    // dp转px工具方法
    public static int dpToPx(Context context, float dpValue) {
        // Rounds to the nearest pixel; for example, at density 2.75, 47dp gives 47*2.75+0.5 =
        // 129.75, which truncates to 129.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int)(dpValue * scale + 0.5f);
    }

    @Override
    public int getPluginIcon() {
        return 0;
    }

    @Override
    public void setIconView(View view) {
        // Hides whatever icon view the base panel supplies, because this plugin shows its content
        // in its own row.
        view.setVisibility(GONE);
    }

    @NonNull
    @Override
    public CharSequence getPluginName() {
        return "快捷操作插件栏";
    }

    @Override
    public final void onOpen() {
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every plugin with a matching name receives the result, so plugins sharing a name each
        // get it.
        if (!TextUtils.isEmpty(selectedName)) {
            for (OuterPlugin plugin : plugins) {
                if (selectedName.equals(plugin.getOuterPluginName())) {
                    plugin.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
    }

    public final void updatePlugins(ArrayList<OuterPlugin> plugins) {
        if (container == null) {
            return;
        }

        // Old items are removed first, so each call fully replaces the row instead of appending to
        // it.
        container.removeAllViews();

        for (OuterPlugin plugin : plugins) {
            if (plugin == null) {
                // 如果插件为空，则跳过
                continue;
            }

            final Context context = getContext();
            // 创建内容项View
            LinearLayout contentView = null;

            // If getContext() is null, no item is added but the plugin still goes into the stored
            // list, so getPluginCount can be lower than plugins.size().
            if (context != null) {
                contentView = (LinearLayout) View.inflate(context,
                        LayoutIds.sailor_im_pop_quick_action_plugin_item, null);

                ImageView icon = contentView.findViewById(ResourceIds.quick_action_item_icon);
                TextView text = contentView.findViewById(ResourceIds.quick_action_item_text);

                final int outerPluginIcon = plugin.getOuterPluginIcon();
                // An icon id of 0 hides the image view, and likewise a null or empty name hides
                // the text.
                if (outerPluginIcon != 0) {
                    // 默认图标
                    icon.setImageResource(outerPluginIcon);
                } else {
                    // 不展示
                    icon.setVisibility(GONE);
                }

                // 设置文字
                final String pluginName = plugin.getOuterPluginName();
                if (pluginName != null && !pluginName.isEmpty()) {
                    text.setText(pluginName);
                    text.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
                } else {
                    text.setVisibility(GONE);
                }

                contentView.setOnClickListener(new QuickActionClickListener(this, plugin));

                // 固定高度36dp，左间距6dp
                LinearLayout.LayoutParams margin = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        dpToPx(context, 36)
                );
                // Each item is 36dp tall with a 6dp gap on its left, and bottom gravity keeps it
                // at the bottom of the 47dp row.
                margin.leftMargin = dpToPx(context, 6);
                margin.gravity = Gravity.BOTTOM;

                contentView.setBackground(ContextCompat.getDrawable(context,
                        DrawableRes2.sailor_im_quick_action_item_selector));
                contentView.setOrientation(LinearLayout.HORIZONTAL);
                contentView.setLayoutParams(margin);
                contentView.setPadding(
                        dpToPx(context, 10),
                        0,
                        dpToPx(context, 14),
                        0
                );
            }

            if (contentView != null) {
                container.addView(contentView);
            }
        }

        // 无插件时隐藏
        setVisibility(plugins.isEmpty() ? GONE : VISIBLE);


        // The elements are copied into the field only after the row is built, so the caller's list
        // object itself is not kept.
        this.plugins.clear();
        this.plugins.addAll(plugins);
    }


    public int getPluginCount() {
        // Counts the item views in the row, and returns 0 when container was never created.
        return container != null ? container.getChildCount() : 0;
    }
}

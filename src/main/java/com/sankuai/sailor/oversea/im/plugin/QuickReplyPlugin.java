/*
 * Implements a quick-reply panel: a vertical list of preset texts that opens and closes from the
 * plugin's icon. createOptionView inflates the panel and wires a RecyclerView through
 * setupRecyclerView, and setData stores new replies. toggleOptionView switches the container
 * between visible and gone and swaps the open and close icons. When it opens the panel, it also
 * reports exposure of the visible rows, and hide forces the panel closed. Each bound row reports
 * its text and gets a QuickReplyClickListener for its position.
 */
package com.sankuai.sailor.oversea.im.plugin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.sankuai.sailor.oversea.im.DrawableRes2;
import com.sankuai.sailor.oversea.im.ImResourceIds;
import com.sankuai.sailor.oversea.im.LayoutIds;
import com.sankuai.sailor.oversea.im.ResourceIds;
import com.sankuai.sailor.oversea.im.monitor.ImReportHolder;
import com.sankuai.waimai.foundation.utils.CollectionUtils;
import com.sankuai.xm.imui.common.panel.plugin.Plugin;

import java.util.ArrayList;
import java.util.List;

public class QuickReplyPlugin extends Plugin {

    /**
     * setData replaces this reference rather than copying the list; createOptionView builds from
     * whatever it holds at that time.
     */
    public List<String> quickReplies = new ArrayList<>();
    public View rootView;
    public RecyclerView recyclerView;
    public LinearLayoutManager layoutManager;
    public QuickReplyAdapter adapter;
    public View containerView;
    public long lastClickTime = 0L;
    public static final int NONE = 0;
    /**
     * When the last quick reply was sent, 0 before the first; taps within 300 ms of it are refused.
     */
    public long timestamp;

    public QuickReplyPlugin(Context context) {
        this(context, null);
    }

    public QuickReplyPlugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QuickReplyPlugin(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final View createOptionView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the view is only returned here, not added to container.
        rootView = inflater.inflate(LayoutIds.sailor_im_pop_quick_reply_plugin_option_view, container, false);
        // Cached so that hide and toggleOptionView can act on it; toggleOptionView looks it up
        // again if it is still null.
        containerView = rootView.findViewById(ResourceIds.ll_quick_reply_container);
        setupRecyclerView(rootView, getContext(), quickReplies);
        return rootView;
    }

    public void setData(List<String> data) {
        this.quickReplies = data;
        // Before createOptionView runs, or with an empty list, only the field changes.
        if (null != rootView && CollectionUtils.isNotEmpty(data)) {
            setupRecyclerView(rootView, getContext(), data);
        }
    }

    /**
     * Acts only once the container view has been found; before that the icon is left as it is.
     */
    public final void hide() {
        if (containerView != null) {
            // 隐藏面板
            containerView.setVisibility(View.GONE);
            setIconResource(DrawableRes2.im_pop_plugin_quick_reply_close);
        }
    }

    /**
     * The RecyclerView, adapter and layout manager are each created on the first call and reused;
     * later calls only reattach the same layout manager and adapter.
     */
    public final void setupRecyclerView(View view, Context context, List<String> data) {
        if (null == recyclerView) {
            recyclerView = view.findViewById(ResourceIds.rv_quick_reply);
        }
        if (null == adapter) {
            adapter = new QuickReplyAdapter(data, context);
        }
        if (null == layoutManager) {
            layoutManager = new LinearLayoutManager(context);
        }
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public String getPluginName() {
        return "快捷回复";
    }

    @Override
    public final void onPluginClick() {
        super.onPluginClick();
        // The tap report is sent after the base click handling has run.
        ImReportHolder.reporter.reportTapAction(getActivity());
    }

    /**
     * Shows the given icon in the panel's icon slot.
     */
    public final void setIconResource(int resId) {
        // If the icon view is not an ImageView, nothing changes.
        View icon = getIconView();
        if (icon instanceof ImageView) {
            ((ImageView) icon).setImageResource(resId);
        }
    }

    @Override
    public int getPluginIcon() {
        return DrawableRes2.im_pop_plugin_quick_reply_open;
    }

    @Override
    public final void updateIconView() {
        // Sets the icon's Y-axis rotation in degrees from an integer resource, so the value can
        // vary with resource configuration.
        getIconView().setRotationY(getContext().getResources().getInteger(ImResourceIds.rotation));
    }

    @Override
    public final void toggleOptionView() {
        // Before createOptionView has run there is no panel to toggle.
        if (rootView == null) return;

        if (containerView == null) {
            containerView = rootView.findViewById(ResourceIds.ll_quick_reply_container);
        }

        // INVISIBLE counts as closed too, so a toggle from either hidden state opens the panel.
        if (containerView.getVisibility() == View.GONE || containerView.getVisibility() == View.INVISIBLE) {
            // 展开面板
            containerView.setVisibility(View.VISIBLE);
            // adapter is set by setupRecyclerView, which createOptionView runs right after setting
            // rootView, so it exists by this point.
            adapter.reportVisibleExposure();
            setIconResource(DrawableRes2.im_pop_plugin_quick_reply_open);
        } else {
            // 收起面板
            containerView.setVisibility(View.GONE);
            setIconResource(DrawableRes2.im_pop_plugin_quick_reply_close);
        }
    }

    /**
     * An inner class, so it can read the plugin's recyclerView and getContext(); rows come by
     * position from the list it was built with.
     */
    public class QuickReplyAdapter extends RecyclerView.Adapter<QuickReplyAdapter.QuickReplyItemViewHolder> {
        public final List<String> items;
        public final Context context;
        public final QuickReplyPlugin owner = QuickReplyPlugin.this;


        public QuickReplyAdapter(List<String> items, Context context) {
            this.items = items;
            this.context = context;
        }

        /**
         * 上报当前可见条目的曝光
         */
        public void reportVisibleExposure() {
            // Uses the plugin's recyclerView, so this works only after setupRecyclerView has run.
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                // 获取第一个和最后一个可见 item 的位置
                int firstVisibleItemPosition = linearLayoutManager.findFirstVisibleItemPosition();
                // Both positions come from the current layout, so rows that are only partly on
                // screen count as visible.
                int lastVisibleItemPosition = linearLayoutManager.findLastVisibleItemPosition();
                // 遍历所有可见的 item，没有可见 item 时位置为 -1
                for (int i = Math.max(firstVisibleItemPosition, 0); i <= lastVisibleItemPosition; i++) {
                    // With first 2 and last 4, rows 2, 3 and 4 are reported once each. With both
                    // at -1 the loop starts at 0 and stops at once, since 0 > -1.
                    String itemContent = items.get(i);
                    ImReportHolder.reporter.reportTextView(getContext(), itemContent);
                }
            }
        }

        @NonNull
        @Override
        public final QuickReplyItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Passing parent supplies layout params without attaching the row; RecyclerView adds
            // it itself.
            View view = LayoutInflater.from(context).inflate(LayoutIds.sailor_im_pop_quick_reply_item, parent, false);

            QuickReplyItemViewHolder holder = new QuickReplyItemViewHolder(view);
            // Child views are looked up once per holder and reused on every bind.
            holder.itemRoot = view.findViewById(ResourceIds.rl_main_root);
            holder.textView = view.findViewById(ResourceIds.tv_quick_reply);
            return holder;
        }

        @Override
        public final void onBindViewHolder(@NonNull QuickReplyItemViewHolder holder, int position) {
            holder.textView.setText(items.get(position));
            holder.textView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
            // A new listener on each bind captures the position now being bound.
            holder.itemRoot.setOnClickListener(new QuickReplyClickListener(this, position));
            String itemContent = items.get(position);
            // Every bind reports the row's text. A row scrolled back into view is therefore
            // reported again, on top of the reports from reportVisibleExposure.
            ImReportHolder.reporter.reportTextView(getContext(), itemContent);
        }

        @Override
        public final int getItemCount() {
            return items.size();
        }

        /**
         * Its two fields are filled by onCreateViewHolder right after construction.
         */
        public class QuickReplyItemViewHolder extends RecyclerView.ViewHolder {
            public QuickReplyItemViewHolder(View itemView) {
                super(itemView);
            }

            public View itemRoot;
            public TextView textView;

        }
    }
}

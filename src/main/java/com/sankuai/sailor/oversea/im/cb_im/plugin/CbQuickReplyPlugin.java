/*
 * Shows a list of quick-reply strings in a RecyclerView inside a panel that can be opened and
 * closed, as one plugin of the chat input panel. createOptionView inflates the layout and binds
 * whatever replyList holds at that moment. setData swaps in a new list and rebinds only once the
 * view exists and the list is non-empty. toggleOptionView and collapse switch the panel between
 * VISIBLE and GONE and swap the plugin icon; opening also reports exposure for the rows on screen.
 * The inner adapter binds each row's text and font, attaches a QuickReplyClickListener for that
 * position, and reports exposure again on every bind.
 */
package com.sankuai.sailor.oversea.im.cb_im.plugin;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * 快捷回复插件
 */
public class CbQuickReplyPlugin extends Plugin {
    public static final int DEFAULT_INDEX = 0;

    /**
     * Filled on the first bindRecyclerView call and reused afterwards. toggleOptionView reads its
     * layout manager after checking only rootView, which works because createOptionView sets
     * rootView and binds in the same call.
     */
    public RecyclerView recyclerView;

    /**
     * Rebuilt only when the list reference differs from the one it wraps. An in-place change to
     * the same list object keeps the existing adapter.
     */
    public QuickReplyAdapter adapter;
    public LinearLayoutManager layoutManager;

    /**
     * The panel whose visibility toggleOptionView and collapse switch. It is looked up in
     * createOptionView, and again lazily in toggleOptionView if still null.
     */
    public View optionsContainer;

    /**
     * Starts empty so createOptionView can bind before setData has ever been called. setData replaces this
     * reference with the caller's list.
     */
    public List<String> replyList = new ArrayList<>();

    /**
     * Null until createOptionView runs. setData and toggleOptionView treat null as "view not built
     * yet".
     */
    public View rootView;

    public CbQuickReplyPlugin(Context context) {
        this(context, null);
    }

    public CbQuickReplyPlugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CbQuickReplyPlugin(Context context, AttributeSet attrs, int
            defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getPluginIcon() {
        return DrawableRes2.im_pop_plugin_quick_reply_open;
    }

    @Override
    public final View createOptionView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false because the view is returned to the caller rather than added to
        // parent here.
        rootView = inflater.inflate(LayoutIds.sailor_im_pop_quick_reply_plugin_option_view,parent,false);
        optionsContainer = rootView.findViewById(ResourceIds.ll_quick_reply_container);
        bindRecyclerView(rootView, getContext(), replyList);
        return rootView;
    }

    /**
     * Creates the RecyclerView reference, adapter and layout manager lazily, so repeated calls
     * reuse them. Example: a second setData with the same list object keeps the adapter, while a
     * new list object gets a new adapter wrapping it. The layout manager and adapter are set on
     * the RecyclerView on every call.
     */
    public final void bindRecyclerView(View rootView, Context context, List<String> replies) {
        if (recyclerView == null) {
            recyclerView = rootView.findViewById(ResourceIds.rv_quick_reply);
        }

        // Compares by reference, not by content.
        if (adapter == null || adapter.replies != replies) {
            adapter = new QuickReplyAdapter(replies, context);
        }

        if (layoutManager == null) {
            layoutManager = new LinearLayoutManager(context);
        }

        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
    }

    public void setData(List<String> quickReplyList) {
        // The reference is replaced even when the new list is empty, but an empty list does not
        // trigger a rebind.
        replyList = quickReplyList;
        // Before createOptionView has inflated rootView, only the list is stored. createOptionView binds it later.
        if (rootView != null && CollectionUtils.isNotEmpty(replyList)) {
            bindRecyclerView(rootView, getContext(), replyList);
        }
    }

    @Override
    public String getPluginName() {
        return "快捷回复";
    }

    @Override
    public final void updateIconView() {
        // The rotation angle is read from an integer resource on each call.
        getIconView().setRotationY(getContext().getResources().getInteger(ImResourceIds.rotation));
    }

    /**
     * Toggles the options panel. Does nothing until createOptionView has inflated rootView. INVISIBLE is
     * treated the same as GONE, so either state opens the panel.
     */
    @Override
    public final void toggleOptionView() {
        if (null == rootView) {
            return;
        }
        if (optionsContainer == null) {
            optionsContainer = rootView.findViewById(ResourceIds.ll_quick_reply_container);
        }
        // INVISIBLE is treated like GONE, so either state opens the panel.
        if (optionsContainer.getVisibility() == View.GONE || optionsContainer.getVisibility() == View.INVISIBLE) {
            optionsContainer.setVisibility(View.VISIBLE);
            // 展开后上报当前可见快捷回复的曝光
            QuickReplyAdapter replyAdapter = this.adapter;
            // Reads the manager back from the RecyclerView instead of the layoutManager field.
            RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
            if (manager instanceof LinearLayoutManager) {
                LinearLayoutManager layout = (LinearLayoutManager) manager;
                // findFirstVisibleItemPosition returns -1 when no row is laid out, and the i >= 0
                // guard then ends the loop at once. Example: rows 0 to 3 on screen give four
                // reports.
                int firstVisiblePosition = layout.findFirstVisibleItemPosition();
                int lastVisiblePosition = layout.findLastVisibleItemPosition();
                for (int i = firstVisiblePosition; i >= 0 && i <= lastVisiblePosition; i++) {
                    // Reads from the adapter's list, which may be a different object from
                    // replyList if a later setData did not rebind.
                    ImReportHolder.reporter.reportTextView(getContext(), replyAdapter.replies.get(i));
                }
            }
            setIconResource(DrawableRes2.im_pop_plugin_quick_reply_open);
        } else {
            optionsContainer.setVisibility(View.GONE);
            setIconResource(DrawableRes2.im_pop_plugin_quick_reply_close);
        }
    }

    @Override
    public final void onPluginClick() {
        super.onPluginClick();
        // Runs after the base click handling.
        ImReportHolder.reporter.reportTapAction(getActivity());
    }

    /**
     * Does nothing before createOptionView. Unlike toggleOptionView, it does not look the
     * container up.
     */
    public final void collapse() {
        if (optionsContainer != null) {
            optionsContainer.setVisibility(View.GONE);
            setIconResource(DrawableRes2.im_pop_plugin_quick_reply_close);
        }
    }

    public class QuickReplyAdapter extends RecyclerView.Adapter {

        public final List<String> replies;
        public final Context context;
        /**
         * Lets QuickReplyClickListener reach the outer plugin's context through the adapter.
         */
        final CbQuickReplyPlugin plugin = CbQuickReplyPlugin.this;

        public QuickReplyAdapter(List<String> replies, final Context context) {
            this.replies = replies;
            this.context = context;
        }

        @Override
        public final int getItemCount() {
            // The row count comes straight from the wrapped list, so that list must not be null.
            return replies.size();
        }

        /**
         * Both fields are filled by onCreateViewHolder, not by this constructor.
         */
        public class QuickReplyItemViewHolder extends RecyclerView.ViewHolder {
            public TextView textView;
            public View itemRoot;

            public QuickReplyItemViewHolder(View itemView) {
                super(itemView);
            }
        }

        @Override
        public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder creates only this holder type.
            QuickReplyItemViewHolder itemViewHolder = (QuickReplyItemViewHolder) holder;
            itemViewHolder.textView.setText(replies.get(position));
            Typeface typeface = TypefaceUtil.getTypeface("KeeTa-Regular");
            itemViewHolder.textView.setTypeface(typeface);
            // The position is fixed at bind time, and the listener reads the text from this
            // adapter's list when the row is clicked.
            QuickReplyClickListener clickListener = new QuickReplyClickListener(this, position);
            itemViewHolder.itemRoot.setOnClickListener(clickListener);
            String content = replies.get(position);
            // Exposure is reported on every bind, in addition to the pass in toggleOptionView when the panel
            // opens.
            ImReportHolder.reporter.reportTextView(getContext(), content);
        }

        @NonNull
        @Override
        public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView =
                    LayoutInflater.from(context).inflate(LayoutIds.sailor_im_pop_quick_reply_item, parent, false);
            QuickReplyItemViewHolder viewHolder = new QuickReplyItemViewHolder(itemView);
            // Views are looked up once per created holder and reused across every bind of that
            // holder.
            viewHolder.itemRoot = itemView.findViewById(ResourceIds.rl_main_root);
            viewHolder.textView = itemView.findViewById(ResourceIds.tv_quick_reply);
            return viewHolder;
        }
    }

}

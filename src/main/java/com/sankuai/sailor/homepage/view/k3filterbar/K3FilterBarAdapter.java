/*
 * Feeds filter-bar chips to a RecyclerView from a list of PanelItemVo and records one exposure
 * report per position. setItems replaces the list and redraws every row. onCreateViewHolder
 * inflates a chip layout whose views the ViewHolder looks up once, and onBindViewHolder styles
 * each chip from its item: leading spacing, selected background, start icon, text or image body,
 * and dropdown arrow. Exposure deduplication is keyed by position, and setItems does not reset it,
 * so clearReported must be called when positions start to mean different items, or new items at
 * old positions are never reported.
 */
package com.sankuai.sailor.homepage.view.k3filterbar;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.video.log.AppServiceAdapter;
import com.sankuai.sailor.homepage.ColorRes;
import com.sankuai.sailor.afooddelivery.DrawableIds;
import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.k3.model.PanelItemVo;
import com.sankuai.sailor.homepage.statistics.FilterBarReporter;
import com.sankuai.sailor.homepage.statistics.LxReportSourceModel;
import com.sankuai.sailor.homepage.statistics.LxStatisticsReporter;
import com.sankuai.sailor.homepage.utils.ScaleImageView;
import com.sankuai.sailor.homepage.utils.ScaleTextView;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class K3FilterBarAdapter extends RecyclerView.Adapter {
    public final ArrayList<PanelItemVo> items = new ArrayList<>();
    public K3FilterBarView.OnFilterItemClickListener clickListener;
    /**
     * Positions already reported as exposed. An entry is written only after the report call
     * returns, so a position whose report threw stays unmarked.
     */
    public final HashMap<Integer, Boolean> reportedPositions = new HashMap<>();
    public LxReportSourceModel reportSource;

    public final void clearReported() {
        reportedPositions.clear();
    }

    /**
     * Looks up the item first, so an out-of-range position (for example 5 in a 3-item list) is
     * logged and skipped. Positions already marked return early. Marking happens after reporting,
     * so a failed report is retried on the next call for that position.
     */
    public final void reportExposure(int position){
        PanelItemVo itemVo;
        try {
            itemVo = items.get(position);
        }catch (Exception e){
            TunnelLogger.logThrowableFormatted("filter report reportMV error",e);
            return;
        }
        try {
            if (reportedPositions.get(position) != null && reportedPositions.get(position)) {
                return;
            }
            HashMap<String, Object> params = FilterBarReporter.buildFilterBarParams(itemVo, position);
            LxStatisticsReporter.createReportBuilder(reportSource).reportFilterItemView(params);
            reportedPositions.put(position, true);
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted("filter report reportMV error", e);
        }
    }

    /**
     * The stored source is handed to every later report builder, so it should be set before
     * exposures are reported.
     */
    public final void setReportSource(LxReportSourceModel reportSource) {
        this.reportSource = reportSource;
    }

    public final void setClickListener(K3FilterBarView.OnFilterItemClickListener listener) {
        clickListener = listener;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the caller's list do not
     * reach the adapter; null simply empties it. There is no diffing, so every row is rebound.
     */
    public final void setItems(@Nullable List<PanelItemVo> dataList) {
        items.clear();
        if (dataList != null) {
            items.addAll(dataList);
        }
        notifyDataSetChanged();
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position){
        ViewHolder viewHolder = (ViewHolder) holder;
        PanelItemVo item = items.get(position);
        // Null entries are skipped entirely, so a recycled holder keeps whatever the previous chip
        // bound to it showed.
        if (item != null) {
            // Writes the spacing back onto the shared item: the first chip gets no leading gap and
            // every later chip gets 8 dp.
            item.marginStart = (position > 0) ? 8 : 0;
            FilterItemClickListener itemClickListener = new FilterItemClickListener(viewHolder, item, position);
            viewHolder.container.setOnClickListener(itemClickListener);

            // The margin is applied only when the container already has layout params. At density
            // 3, 8 dp becomes 24 px through dpToPx.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) viewHolder.container.getLayoutParams();
            if(layoutParams!=null){
                layoutParams.setMarginStart(K3FilterBarUtils.dpToPx(item.marginStart, viewHolder.container.getResources()));
                viewHolder.container.setLayoutParams(layoutParams);
            }

            // The three selected styles share the highlighted background and every other style
            // gets the normal one. Both branches set a background, so a recycled holder never
            // keeps a stale highlight.
            switch (item.containerStyle){
                case FILTER_MULTI_SELECTED:
                case SORT_MULTI_SELECTED:
                case BUTTON_SELECTED:
                    viewHolder.container.setBackgroundResource(DrawableIds.filter_bar_item_selected);
                    break;
                default:
                    viewHolder.container.setBackgroundResource(DrawableIds.filter_bar_item_normal);
                    break;
            }

            // start Icon
            if (TextUtils.isEmpty(item.leftIconUrl)) {
                // GONE rather than INVISIBLE, so a chip without a start icon does not keep empty
                // space for it.
                viewHolder.startIcon.setVisibility(View.GONE);
            } else {
                viewHolder.startIcon.setVisibility(View.VISIBLE);
                Picasso.Z(viewHolder.startIcon.getContext()).K(item.leftIconUrl).D(viewHolder.startIcon);
            }

            // item Icon
            boolean isTextItem = TextUtils.isEmpty(item.itemIconUrl);
            // The chip body is either text or an image, never both; a null or empty icon URL falls
            // back to text.
            viewHolder.text.setVisibility(isTextItem ? View.VISIBLE : View.GONE);
            viewHolder.itemIcon.setVisibility(isTextItem ? View.GONE : View.VISIBLE);
            if (!isTextItem) {
                Picasso.Z(viewHolder.itemIcon.getContext()).K(item.itemIconUrl).D(viewHolder.itemIcon);
            } else {
                // Text, colour, typeface and size are set again on every bind, because holders are
                // reused across different items.
                viewHolder.text.setText(item.itemText);
                viewHolder.text.setTextColor(ContextCompat.getColor(viewHolder.context, ColorRes.filter_bar_text_primary));
                viewHolder.text.setTypeface(viewHolder.typeface);
                viewHolder.text.setTextSize(AppServiceAdapter.getBodyMediumFontSize());
            }

            // end Icon
            if (item.isDropdownStyle && item.endArrowResourceID > 0) {
                viewHolder.endIcon.setVisibility(View.VISIBLE);
                viewHolder.endIcon.setImageResource(item.endArrowResourceID);
            } else {
                viewHolder.endIcon.setVisibility(View.GONE);
            }
        }
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType){
        View view = LayoutInflater.from(parent.getContext())
                .inflate(HomepageLayoutIds.k3_filter_bar_item, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public final K3FilterBarAdapter adapter = K3FilterBarAdapter.this;
        public final Context context;
        public final View container;
        public final ScaleTextView text;
        public final ScaleImageView startIcon;
        public final AppCompatImageView itemIcon;
        public final ScaleImageView endIcon;
        public final Typeface typeface;
        /**
         * The typeface is resolved once per holder and reused on each bind of that holder.
         */
        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            this.context = itemView.getContext();
            container = itemView.findViewById(HomepageViewIds.k3_filter_bar_bg_container);
            text = itemView.findViewById(HomepageViewIds.k3_filter_bar_text);
            startIcon = itemView.findViewById(HomepageViewIds.k3_filter_bar_start_icon);
            itemIcon = itemView.findViewById(HomepageViewIds.k3_filter_bar_item_icon);
            endIcon = itemView.findViewById(HomepageViewIds.k3_filter_bar_end_icon);
            typeface = TypefaceUtil.getTypeface("KeeTa-Medium");
        }
    }

}

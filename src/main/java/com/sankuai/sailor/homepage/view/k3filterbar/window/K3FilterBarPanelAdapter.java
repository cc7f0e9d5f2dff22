/*
 * Feeds filter-panel rows to a RecyclerView, with one row style for the whole adapter, chosen by
 * the viewType passed in: 0 gives radio-style rows, 1 gives checkbox groups, and any other value
 * gives multi-select tiles. Each holder casts its item to the type its style expects: sort items
 * or option values for normal rows, K3GroupFilterOption for groups, and K3FilterOptionValue for
 * tiles. Clicks and checkbox changes are routed to AdapterCallback through listener objects, and
 * the callback also supplies the panel item and report model used during group binding.
 * reportItemShown records exposures in shownItems and tells the callback whether an item was
 * already seen.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.window;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.meituan.multiprocess.TunnelLogger;
import com.dianping.video.log.AppServiceAdapter;
import com.sankuai.sailor.homepage.ColorRes;
import com.sankuai.sailor.afooddelivery.DrawableIds;
import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.k3.kingkong.item.KingkongDispatchClickListener;
import com.sankuai.sailor.homepage.k3.model.K3OptionData;
import com.sankuai.sailor.homepage.k3.model.PanelItemVo;
import com.sankuai.sailor.homepage.statistics.LxReportSourceModel;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

/**
 * 筛选项面板通用adapter
 **/
public class K3FilterBarPanelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Row types returned by getItemViewType; they map to the normal, group and multi holders in
     * onCreateViewHolder.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_GROUP = 1;
    private static final int TYPE_MULTI = 2;

    /**
     * Holds mixed element types; each element must match the adapter's viewType, because binding
     * casts it to that type.
     */
    public final List<?> items;

    public final AdapterCallback callback;

    /**
     * Decides the row type for every position, since getItemViewType ignores the position.
     */
    public final int viewType;
    /**
     * Raw map from "id_position" keys to Boolean true for reported exposures; the same instance is
     * handed to every GroupViewHolder as its checkedMap.
     */
    public final HashMap shownItems = new HashMap();

    public K3FilterBarPanelAdapter(@NonNull final List<?> items, final int viewType, @NonNull final AdapterCallback callback) {
        this.items = items;
        this.viewType = viewType;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // For example viewType 5 falls to the else branch and yields TYPE_MULTI for every row.
        if (this.viewType == 0) {
            return TYPE_NORMAL;
        } else if (this.viewType == 1) {
            return TYPE_GROUP;
        } else {
            return TYPE_MULTI;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final Object item = items.get(position);
        if (holder instanceof NormalViewHolder) {
            NormalViewHolder normalViewHolder = (NormalViewHolder) holder;
            normalViewHolder.bindView(position, item);
            if (callback != null) {
                // A new click listener is bound on each bind, so a recycled row always reports the
                // item now in that position.
                normalViewHolder.itemView.setOnClickListener(new ItemClickListener(normalViewHolder, callback, item));
            }
        } else if (holder instanceof GroupViewHolder) {
            // In group mode every item must be a K3GroupFilterOption, or this cast throws
            // ClassCastException.
            K3OptionData.K3GroupFilterOption groupFilterOption = (K3OptionData.K3GroupFilterOption) item;
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            List<K3OptionData.K3FilterOptionValue> groupFilterOptionValues = groupFilterOption.groupFilterOptionValues;
            K3FilterBarCheckBoxGroup checkBoxGroup = groupViewHolder.checkBoxGroup;
            // A layout without the checkbox group view leaves the row unbound.
            if (checkBoxGroup == null) {
                return;
            }
            checkBoxGroup.setGroupTitle(groupFilterOption.groupFilterDisplayName);
            checkBoxGroup.setGroupFilterId(groupFilterOption.groupFilterId);
            checkBoxGroup.setGroupOptionStyle(groupFilterOption.groupOptionStyle);
            if (callback != null) {
                // The group first gets the callback's report model, then the two-argument overload
                // below also gives it the panel's filter id and name.
                checkBoxGroup.setLxReportSourceModel(callback.getLxReportSourceModel());
            }
            //注册CheckBox点击监听
            checkBoxGroup.setCheckBoxGroupListener(new FilterCheckBoxHandler(groupViewHolder, callback));
            PanelItemVo panelItem = null;
            if (callback != null) {
                panelItem = callback.getPanelItem();
            }
            if (null != panelItem && panelItem.data instanceof K3OptionData.K3FilterOption) {
                K3OptionData.K3FilterOption filterOption = (K3OptionData.K3FilterOption) panelItem.data;
                String id = filterOption.filterOptionId;
                // A null filterOptionId falls back to the option type's string form, and an empty
                // display name falls back to filterOptionText.
                if (id == null) {
                    id = filterOption.filterOptionType.toString();
                }
                checkBoxGroup.setLxReportSourceModel(id, TextUtils.isEmpty(filterOption.filterDisplayName)?filterOption.filterOptionText:filterOption.filterDisplayName);
            }
            // The option list is built last, after the title, id, style, listener and report data
            // have been set on the group.
            checkBoxGroup.createOptionListView(groupFilterOptionValues);
        } else if (holder instanceof MultiViewHolder) {
            MultiViewHolder multiViewHolder = (MultiViewHolder) holder;
            multiViewHolder.bindView(position, item);
            if (callback != null) {
                // Tiles assume K3FilterOptionValue items; the filter id, the item and the literal
                // 1 are passed to KingkongDispatchClickListener.
                String filterId = ((K3OptionData.K3FilterOptionValue) item).filterId;
                multiViewHolder.itemView.setOnClickListener(new KingkongDispatchClickListener(callback, filterId, item, 1));
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_GROUP) {
            View view = LayoutInflater.from(parent.getContext()).inflate(HomepageLayoutIds.item_filter_bar_checkbox_group, parent, false);
            // The group holder receives the adapter's shownItems map, not a copy, so both share
            // one map instance.
            return new GroupViewHolder(view, shownItems);
        }
        if (viewType == TYPE_MULTI) {
            View view = LayoutInflater.from(parent.getContext()).inflate(HomepageLayoutIds.k3_filter_panel_normal_multi_layout, parent, false);
            return new MultiViewHolder(view);
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(HomepageLayoutIds.k3_filter_panel_normal_layout, parent, false);
        return new NormalViewHolder(view);
    }

    /**
     * Radio-style row with a divider, a check image, an optional icon and a title.
     */
    public static final class NormalViewHolder extends RecyclerView.ViewHolder {

        public final View checkLine;
        public final ImageView checkImage;

        public final ImageView iconView;
        public final TextView titleView;
        public final Typeface typeface;

        public NormalViewHolder(@NonNull View itemView) {
            super(itemView);
            checkLine = itemView.findViewById(HomepageViewIds.k3_filter_checkbox_line);
            checkImage = itemView.findViewById(HomepageViewIds.k3_filter_checkbox_checkbox_img);
            iconView = itemView.findViewById(HomepageViewIds.k3_filter_checkbox_item_icon);
            titleView = itemView.findViewById(HomepageViewIds.k3_filter_checkbox_title);
            // The typeface is looked up once per holder and reused on every bind.
            typeface = TypefaceUtil.getTypeface("KeeTa-Regular");
        }

        /**
         * The first row hides its divider with INVISIBLE, which keeps its space, and every other
         * row shows it.
         */
        public void bindView(final int position, final Object item) {
            // 分割线
            checkLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            String title = "";
            boolean isSelected = false;
            // Sort items give their sortName and option values give their display name; any other
            // type shows an empty, unselected title.
            if (item instanceof K3OptionData.K3SortFilterItem) {
                K3OptionData.K3SortFilterItem sortFilterItem = (K3OptionData.K3SortFilterItem) item;
                title = sortFilterItem.sortName;
                isSelected = sortFilterItem.isSelected;
            } else if (item instanceof K3OptionData.K3FilterOptionValue) {
                K3OptionData.K3FilterOptionValue optionValue = (K3OptionData.K3FilterOptionValue) item;
                title = optionValue.filterDisplayName;
                isSelected = optionValue.isSelected;
            }
            // 标题文字样式
            titleView.setText(title);
            Resources res = itemView.getContext().getResources();
            titleView.setTextColor(res.getColor(ColorRes.filter_bar_text_primary));
            titleView.setTypeface(typeface);
            // Selected rows use the heading-medium size and the others the subheading-large size,
            // so the selection also changes the text size.
            titleView.setTextSize(isSelected ? AppServiceAdapter.getHeadingMediumFontSize() : AppServiceAdapter.getSubheadingLargeFontSize());
            // checkBox icon
            int checkIcon = isSelected ? DrawableIds.k3_filter_radio_checked : DrawableIds.k3_filter_radio_unchecked;
            checkImage.setImageResource(checkIcon);
            // 图标
            String iconUrl = "";
            // Only option values can carry an icon, so sort items always hide it.
            if (item instanceof K3OptionData.K3FilterOptionValue) {
                iconUrl = ((K3OptionData.K3FilterOptionValue) item).iconUrl;
            }
            // TextUtils.isEmpty treats null like "", so a missing URL hides the icon with GONE and
            // frees its space.
            if (!TextUtils.isEmpty(iconUrl)) {
                iconView.setVisibility(View.VISIBLE);
                Picasso.Z(itemView.getContext()).K(iconUrl).D(iconView);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * group布局的ViewHolder
     */
    public static final class GroupViewHolder extends RecyclerView.ViewHolder {

        /**
         * Wraps the checkbox group view that onBindViewHolder fills for one K3GroupFilterOption.
         */
        public final K3FilterBarCheckBoxGroup checkBoxGroup;

        /**
         * The adapter's shownItems map, shared by every group holder.
         */
        public final HashMap checkedMap;

        public GroupViewHolder(@NonNull View itemView, HashMap checkedMap) {
            super(itemView);
            checkBoxGroup = itemView.findViewById(HomepageViewIds.k3_panel_checkbox_group);
            this.checkedMap = checkedMap;
        }
    }

    /**
     * multi布局的ViewHolder
     */
    public static final class MultiViewHolder extends RecyclerView.ViewHolder {

        public final View checkLine;
        public final FrameLayout container;
        public final ImageView iconView;
        public final TextView titleView;

        public final View selectedIcon;
        public final Typeface typeface;

        public MultiViewHolder(@NonNull View itemView) {
            super(itemView);
            checkLine = itemView.findViewById(HomepageViewIds.k3_filter_multi_checkbox_line);
            container = itemView.findViewById(HomepageViewIds.k3_filter_multi_layout);
            iconView = itemView.findViewById(HomepageViewIds.k3_filter_multi_checkbox_item_icon);
            titleView = itemView.findViewById(HomepageViewIds.k3_filter_multi_checkbox_title);
            selectedIcon = itemView.findViewById(HomepageViewIds.k3_filter_multi_selected_icon);
            typeface = TypefaceUtil.getTypeface("KeeTa-Regular");
        }

        /**
         * Unlike the normal row, this bind casts directly to K3FilterOptionValue and accepts no
         * other type.
         */
        public void bindView(final int position, final Object item) {
            // 分割线
            checkLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
            K3OptionData.K3FilterOptionValue optionValue = (K3OptionData.K3FilterOptionValue) item;
            String title = optionValue.filterDisplayName;
            boolean isSelected = optionValue.isSelected;

            // 标题文字样式
            titleView.setText(title);
            Resources res = itemView.getContext().getResources();
            titleView.setTextColor(res.getColor(ColorRes.filter_bar_text_primary));
            titleView.setTypeface(typeface);
            titleView.setTextSize(isSelected ? AppServiceAdapter.getHeadingMediumFontSize() : AppServiceAdapter.getSubheadingLargeFontSize());
            // checkBox icon
            if (isSelected) {
                // A selected tile is shown by its background drawable plus the visible selected
                // icon, not by a radio image.
                container.setBackground(container.getContext().getDrawable(DrawableIds.k3_filter_multi_selected_bg));
                selectedIcon.setVisibility(View.VISIBLE);
            } else {
                container.setBackground(container.getContext().getDrawable(DrawableIds.k3_filter_multi_unselected_bg));
                selectedIcon.setVisibility(View.GONE);
            }
            // 图标
            String iconUrl = optionValue.iconUrl;
            if (!TextUtils.isEmpty(iconUrl)) {
                iconView.setVisibility(View.VISIBLE);
                Picasso.Z(itemView.getContext()).K(iconUrl).D(iconView);
            } else {
                iconView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Receives selection, click, exposure and group events, and supplies the panel item and report
     * model used during group binding.
     */
    public interface AdapterCallback {
        /**
         * check状态改变
         */
        void onOptionSelected(int position, K3OptionData.K3FilterOptionValue option, boolean isChecked);

        /**
         * item点击
         */
        void onItemClick(int position, Object onData);

        /**
         * 曝光上报
         */
        void onItemShown(int index, boolean isShown, Object item);

        /**
         * 回调被选中的groupFilterItem
         */
        void onGroupSelected(String groupId);


        /**
         * Read during group binding to obtain the filter id and name passed to the checkbox group.
         */
        PanelItemVo getPanelItem();


        /**
         * Given to every checkbox group before its option list is built.
         */
        LxReportSourceModel getLxReportSourceModel();
    }

    /**
     * Skips null lists, out-of-range positions and group options, builds a key such as "12_3" for
     * filterId "12" at position 3 (other item types give "_3"), reports isShown false the first
     * time and true after, and logs rather than throws any exception.
     */
    public final void reportItemShown(final int position) {
        if (items == null || position < 0) {
            return;
        }
        try {
            if (position >= items.size()) {
                return;
            }
            Object item = items.get(position);
            if (item instanceof K3OptionData.K3GroupFilterOption) {
                return;
            }
            String itemId = "";
            if (item instanceof K3OptionData.K3SortFilterItem) {
                itemId = ((K3OptionData.K3SortFilterItem) item).sortCode;
            } else if (item instanceof K3OptionData.K3FilterOptionValue) {
                itemId = ((K3OptionData.K3FilterOptionValue) item).filterId;
            }
            String uniqueId = itemId + "_" + position;
            boolean isExist = false;
            // The null check comes before the Boolean cast so that a missing key is not unboxed.
            if (shownItems.get(uniqueId) != null && (Boolean) shownItems.get(uniqueId)) {
                isExist = true;
            }
            callback.onItemShown(position, isExist, item);
            if (!isExist) {
                shownItems.put(uniqueId, true);
            }
        } catch (Exception e) {
            TunnelLogger.logThrowableFormatted("filter report onShowItem error", e);
        }
    }
}

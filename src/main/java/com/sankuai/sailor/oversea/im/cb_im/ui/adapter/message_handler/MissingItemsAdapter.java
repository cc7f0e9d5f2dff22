/*
 * Displays the flattened missing-item rows of an after-sale card in a RecyclerView. Each
 * MissingItemRow carries its own view type, which getItemViewType returns directly and
 * onCreateViewHolder maps to a layout: products, nested group items, indented sub items and
 * dividers. Nested and sub rows share one layout and holder, and differ only in the left margin
 * set while binding. setItems replaces the whole list and redraws everything.
 */
package com.sankuai.sailor.oversea.im.cb_im.ui.adapter.message_handler;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.sankuai.sailor.oversea.im.LayoutIds;
import com.sankuai.sailor.oversea.im.ResourceIds;

import java.util.ArrayList;

public class MissingItemsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_PRODUCT = 0;
    private static final int VIEW_NESTED = 1;
    private static final int VIEW_NESTED_SUB = 2;
    /**
     * AfterSaleCardMessageHandler checks for the value 3 when it drops a trailing divider, so this
     * value and that check must change together.
     */
    private static final int VIEW_DIVIDER = 3;

    /**
     * Owned by the adapter. setItems copies rows into it rather than keeping the caller's list.
     */
    public final ArrayList<MissingItemRow> items = new ArrayList<>();
    /**
     * Left margin in pixels, applied to sub-item rows.
     */
    public final int indentMargin;

    /**
     * Immutable row. The factory methods below fix the view type and leave unused fields null or
     * 0.
     */
    public static final class MissingItemRow {
        public final int viewType;
        public final String name;
        public final int quantity;
        public final String description;

        public MissingItemRow(int viewType, String name, int quantity, String description) {
            this.viewType = viewType;
            this.name = name;
            this.quantity = quantity;
            this.description = description;
        }

        /**
         * The argument order here is quantity then name, unlike the constructor.
         */
        public static MissingItemRow createProductItem(int quantity, String name, String description) {
            return new MissingItemRow(VIEW_PRODUCT, name, quantity, description);
        }

        public static MissingItemRow createNestedItem(int quantity, String name) {
            return new MissingItemRow(VIEW_NESTED, name, quantity, null);
        }

        public static MissingItemRow createNestedSubItem(int quantity, String name) {
            return new MissingItemRow(VIEW_NESTED_SUB, name, quantity, null);
        }

        public static MissingItemRow createDivider() {
            return new MissingItemRow(VIEW_DIVIDER, null, 0, null);
        }
    }

    public static final class ProductViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView descView;
        public final TextView quantityView;

        public ProductViewHolder(View view) {
            super(view);
            nameView = view.findViewById(ResourceIds.tv_product_name);
            descView = view.findViewById(ResourceIds.tv_product_desc);
            quantityView = view.findViewById(ResourceIds.tv_product_quantity);
        }
    }

    public static final class NestedViewHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final TextView quantityView;

        public NestedViewHolder(View view) {
            super(view);
            nameView = view.findViewById(ResourceIds.tv_nested_name);
            quantityView = view.findViewById(ResourceIds.tv_nested_quantity);
        }
    }

    public static final class DividerViewHolder extends RecyclerView.ViewHolder {
        public DividerViewHolder(View view) {
            super(view);
        }
    }

    public MissingItemsAdapter(int indentMargin) {
        this.indentMargin = indentMargin;
    }

    /**
     * Margins are written on every bind, so the layout's own margins are overridden. The left
     * margin is 0 for nested rows and indentMargin for sub rows, and the right margin is always 0.
     * The cast holds because RecyclerView.LayoutParams extends MarginLayoutParams.
     */
    public static void bindNestedItem(NestedViewHolder holder, MissingItemRow item, int leftMargin) {
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)
                holder.itemView.getLayoutParams();
        if (layoutParams != null) {
            layoutParams.leftMargin = leftMargin;
            layoutParams.rightMargin = 0;
            holder.itemView.setLayoutParams(layoutParams);
        }

        // A null name leaves the previous text on a recycled holder.
        if (item.name != null) {
            holder.nameView.setText(item.name);
            holder.nameView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
        }

        // A quantity of 0 or less hides the count, and a quantity of 3 is shown as ×3.
        int quantityVisibility = item.quantity <= 0 ? View.GONE : View.VISIBLE;
        holder.quantityView.setVisibility(quantityVisibility);
        holder.quantityView.setText("\u00d7" + item.quantity);
        holder.quantityView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
    }

    public final void setItems(@NonNull ArrayList<MissingItemRow> rows) {
        items.clear();
        items.addAll(rows);
        // Every row is rebound, since the adapter tracks no per-row changes.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_PRODUCT) {
            View view = inflater.inflate(LayoutIds.cb_im_item_missing_product, parent, false);
            return new ProductViewHolder(view);
        }
        if (viewType == VIEW_NESTED || viewType == VIEW_NESTED_SUB) {
            View view = inflater.inflate(LayoutIds.cb_im_item_missing_nested, parent, false);
            return new NestedViewHolder(view);
        }
        // Any view type other than 0, 1 or 2 gets the divider layout.
        View view = inflater.inflate(LayoutIds.cb_im_item_missing_divider, parent, false);
        return new DividerViewHolder(view);
    }

    @Override
    public final void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        MissingItemRow item = items.get(position);
        int viewType = item.viewType;

        if (viewType == VIEW_PRODUCT) {
            ProductViewHolder vh = (ProductViewHolder) holder;
            if (item.name != null) {
                vh.nameView.setText(item.name);
                vh.nameView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
            }
            if (!TextUtils.isEmpty(item.description)) {
                vh.descView.setVisibility(View.VISIBLE);
                vh.descView.setText(item.description);
                vh.descView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
            } else {
                vh.descView.setVisibility(View.GONE);
            }
            vh.quantityView.setVisibility(item.quantity <= 0 ? View.GONE : View.VISIBLE);
            vh.quantityView.setText("\u00d7" + item.quantity);
            vh.quantityView.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));

        } else if (viewType == VIEW_NESTED) {
            bindNestedItem((NestedViewHolder) holder, item, 0);
        } else if (viewType == VIEW_NESTED_SUB) {
            // Sub rows reuse the nested binding with indentMargin. Divider rows fall through,
            // since they have nothing to bind.
            bindNestedItem((NestedViewHolder) holder, item, indentMargin);
        }
    }

    @Override
    public final int getItemViewType(int position) {
        // The row's stored type is the RecyclerView view type, so holders are pooled per row kind.
        return items.get(position).viewType;
    }

    @Override
    public final int getItemCount() {
        return items.size();
    }
}

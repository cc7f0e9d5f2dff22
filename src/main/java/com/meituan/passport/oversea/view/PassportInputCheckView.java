/*
 * Vertical list of validation rows, one per CheckItem, rebuilt from scratch each time the data
 * changes. The view starts hidden. setData, setSingleText and clear only replace the list and then
 * call rebuildViews, the single place that creates rows and sets each row's icon, message and
 * color.
 */
package com.meituan.passport.oversea.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.meituan.passport.oversea.checker.CheckItem;
import com.sankuai.common.utils.CollectionUtils;
import com.sankuai.common.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class PassportInputCheckView extends LinearLayout {
    public List<CheckItem> checks;
    public final Context context;

    public PassportInputCheckView(Context context) {
        super(context);
        this.context = context;
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public PassportInputCheckView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    public PassportInputCheckView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        setOrientation(VERTICAL);
        setVisibility(GONE);
    }

    /**
     * Drops the list and rebuilds, which removes all existing rows.
     */
    public final void clear() {
        this.checks = null;
        rebuildViews();
    }

    public final void rebuildViews() {
        // Old rows are always removed first, so repeated calls never stack duplicates.
        removeAllViews();
        if (CollectionUtils.isEmpty(checks)) {
            setVisibility(GONE);
            return;
        } else {
            setVisibility(VISIBLE);
        }
        for (CheckItem item : checks) {
            PassportInputCheckViewItem child = new PassportInputCheckViewItem(context);
            child.setCheckIcon(item.iconType);
            child.setCheckText(item.message);
            // Only CORRECT items get the #70000000 color. Every other icon type, NONE included,
            // gets #E51728.
            if (item.iconType == PassportInputCheckViewItem.CheckIconType.CORRECT) {
                child.setTextColor(ColorUtils.parseColor("#70000000", 0));
            } else {
                child.setTextColor(ColorUtils.parseColor("#E51728", 0));
            }
            addView(child);
        }
    }

    public void setData(List<CheckItem> data) {
        this.checks = data;
        rebuildViews();
    }

    /**
     * Wraps the text in one CheckItem with icon type NONE, so the single row shows it in the
     * #E51728 color used for items that are not CORRECT.
     */
    public void setSingleText(String text) {
        List<CheckItem> list = new ArrayList<>();
        CheckItem item = new CheckItem();
        item.iconType = PassportInputCheckViewItem.CheckIconType.NONE;
        item.message = text;
        list.add(item);
        this.checks = list;
        rebuildViews();
    }
}

/*
 * Bridges a checkbox group to the panel adapter. It keeps a seen flag per key in the view holder's
 * checkedMap, and it forwards each checked change to the adapter callback when one was given.
 */
package com.sankuai.sailor.homepage.view.k3filterbar.window;

import com.sankuai.sailor.homepage.k3.model.K3OptionData;

/**
 * 多选checkbox回调处理：记录已处理的选项并转发选中变化
 */
public final class FilterCheckBoxHandler implements K3FilterBarCheckBoxGroup.CheckBoxChangeListener {
    public final K3FilterBarPanelAdapter.GroupViewHolder state;
    public final K3FilterBarPanelAdapter.AdapterCallback listener;

    public FilterCheckBoxHandler(K3FilterBarPanelAdapter.GroupViewHolder state,
            K3FilterBarPanelAdapter.AdapterCallback listener) {
        this.state = state;
        this.listener = listener;
    }

    // 标记该选项已记录，返回之前是否已记录过
    @Override
    public boolean markAndCheck(int position, K3OptionData.K3FilterOptionValue optionValue) {
        // The key joins position and filterId, so position 3 with filterId "7" gives "3_7". The
        // first call for a key returns false and every later call returns true, because TRUE is
        // written before the earlier value is returned.
        String key = position + "_" + optionValue.filterId;
        Boolean pre = (Boolean) state.checkedMap.get(key);
        state.checkedMap.put(key, Boolean.TRUE);
        return pre != null && pre;
    }

    @Override
    public void onCheckedChanged(int position, K3OptionData.K3FilterOptionValue optionValue, boolean checked) {
        // With no callback, the change is dropped.
        if (listener != null) {
            listener.onOptionSelected(position, optionValue, checked);
        }
    }
}

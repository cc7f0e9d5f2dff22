/*
 * Toggles one option, identified by index and text, in the host's selection collections, then
 * restyles each chip found by its index tag. When the first option is toggled on a chip layout, it
 * shows or hides the free-text input, and last it recomputes whether submitting is allowed.
 */
package com.sankuai.sailor.flash.list.carddelegate.dynamic;

import android.view.View;
import android.widget.TextView;

/**
 * 选项点击监听器
 */
public final class SelectionClickListener implements View.OnClickListener {
    public final FeedbackCardDelegate.FeedbackDialogView host;
    /**
     * Position of this option in host.optionList; the chip views are found by the same index used
     * as their tag.
     */
    public final int index;
    public final String text;

    public SelectionClickListener(FeedbackCardDelegate.FeedbackDialogView host, int index, String text) {
        this.host = host;
        this.index = index;
        this.text = text;
    }

    @Override
    public final void onClick(View view) {
        // Index and text are added to or removed from selectedTags, selectedOptions and chipViews
        // together, so the three stay in step.
        if (host.selectedTags.contains(index)) {
            host.selectedTags.remove(index);
            host.selectedOptions.remove(text);
            host.chipViews.remove(Integer.valueOf(index));
        } else {
            host.selectedTags.add(index);
            host.selectedOptions.add(text);
            host.chipViews.add(Integer.valueOf(index));
        }

        for (int i = 0; i < host.optionList.size(); ++i) {
            String str = (String) host.optionList.get(i);
            // An index with no view tagged by it is skipped.
            TextView chip = (TextView) host.findViewWithTag(i);
            if (chip != null) {
                host.updateChipStyle(chip);
            }
        }

        // Option 0 controls the input box. When it is deselected while the editor has focus, the
        // keyboard is hidden and focus moves to the scroll view before the input container is
        // hidden.
        if (host.hasChips && index == 0) {
            if (!host.selectedTags.contains(0) && host.inputEditor.hasFocus()) {
                host.hideKeyboard();
                host.inputEditor.clearFocus();
                host.scrollView.requestFocus();
            }

            host.inputContainer.setVisibility(host.selectedTags.contains(0) ? View.VISIBLE : View.GONE);
        }

        host.updateSubmitState();
    }
}

/*
 * Forwards a delete-icon click to the container's current removal listener with the keyword
 * captured at construction.
 */
package com.sankuai.sailor.search.result.widget;

import android.view.View;

public final class PillRemoveClickListener implements View.OnClickListener {

    public final KeywordPillContainer container;
    public final String keyword;

    public PillRemoveClickListener(KeywordPillContainer container, String keyword) {
        this.container = container;
        this.keyword = keyword;
    }

    @Override
    public final void onClick(View view) {
        // Looked up on each click, so it picks up a listener set after the pill was built.
        KeywordPillContainer.OnSecondKeywordRemovedListener listener = container.removeListener;
        if (listener != null) {
            listener.onSecondKeywordRemoved(keyword);
        }
    }

}

package com.sankuai.waimai.machpro.component.scroll;

import android.view.View;

/**
 * Told how a scroll component's content moves.
 */
public interface ScrollListener {
    void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY);

    /** The content came to rest. */
    void onScrollEnd();

    /** The finger started (true) or stopped (false) dragging the content. */
    void isDragging(boolean dragging);

    /** The finger let go; the content flings with the velocity to the target offset. */
    void onScrollEndDrag(int velocityX, int velocityY, int targetX, int targetY);
}

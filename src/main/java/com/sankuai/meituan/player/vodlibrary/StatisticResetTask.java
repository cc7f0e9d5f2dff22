/*
 * Runnable that picks one of three unrelated actions, chosen by type. Type 0 sets a statistic's
 * rate fields and lastEventTime back to -1 and its stall time to 0. Type 1 makes an
 * OrderStatusBottomView visible and replays its show animation when the view is neither pending
 * nor shown. Any other type marks a QueuedTask as started and notifies its queue.
 */
package com.sankuai.meituan.player.vodlibrary;

import android.animation.AnimatorSet;

import com.sankuai.sailor.homepage.k3.bottomorder.OrderStatusBottomView;
import com.sankuai.xm.base.service.ServiceManager;
import com.sankuai.xm.login.net.taskqueue.QueuedTask;

public final class StatisticResetTask implements Runnable {
    public final int type;
    public final Object target;

    public StatisticResetTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                // Each case casts the target to its own class, so a target of the wrong class
                // fails with ClassCastException.
                MTVodPlayerStatistic mTVodPlayerStatistic = (MTVodPlayerStatistic) this.target;
                mTVodPlayerStatistic.fps = -1.0f;
                mTVodPlayerStatistic.videoBitrate = -1.0f;
                mTVodPlayerStatistic.audioBitrate = -1.0f;
                mTVodPlayerStatistic.netSpeed = -1.0f;
                mTVodPlayerStatistic.bitrate = -1.0f;
                mTVodPlayerStatistic.stallTime = 0L;
                mTVodPlayerStatistic.lastEventTime = -1L;
                ((MTVodPlayerStatistic) this.target).getClass();
                return;
            case 1:
                OrderStatusBottomView orderStatusBottomView = (OrderStatusBottomView) this.target;
                int defaultState = OrderStatusBottomView.DEFAULT_STATE;
                // Visibility 0 is View.VISIBLE.
                if (orderStatusBottomView.getVisibility() != 0) {
                    orderStatusBottomView.setVisibility(0);
                }
                if (!orderStatusBottomView.isPending && !orderStatusBottomView.isShown) {
                    // A running show animation is cancelled before it is started again, so it
                    // restarts from its beginning.
                    AnimatorSet animatorSet = orderStatusBottomView.showAnimator;
                    if (animatorSet != null) {
                        animatorSet.cancel();
                    }
                    orderStatusBottomView.setVisibility(0);
                    if (animatorSet != null) {
                        animatorSet.start();
                    }
                    return;
                }
                return;
            default:
                ServiceManager.getInstance().init();
                QueuedTask queuedTask = (QueuedTask) this.target;
                // The state is written under the task's own monitor before the queue hears of the
                // start.
                synchronized (queuedTask) {
                    queuedTask.state = 1;
                }
                queuedTask.queue.onTaskStart(queuedTask);
                throw null;
        }
    }
}

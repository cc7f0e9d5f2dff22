/*
 * Runnable that runs one of two unrelated actions, chosen by type: type 0 calls
 * MTVodPlayerStatistic.createRandomSeed on a statistic target, and any other type slides a
 * TaskRightBannerView target in.
 */
package com.sankuai.meituan.player.vodlibrary;

import com.sankuai.sailor.homepage.k3.bottomorder.BaseRightFloatingView;
import com.sankuai.sailor.homepage.k3.bottomorder.TaskRightBannerView;

public final class BannerActionTask implements Runnable {
    public final int type;
    public final Object target;

    public BannerActionTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                MTVodPlayerStatistic.createRandomSeed((MTVodPlayerStatistic) this.target);
                return;
            default:
                // The target must match the type, or this cast fails with ClassCastException; the
                // slide starts only when no animation is current.
                BaseRightFloatingView taskRightBannerView = (TaskRightBannerView) this.target;
                if (taskRightBannerView.currentAnimation == null) {
                    taskRightBannerView.animateSlide(true);
                }
                return;
        }
    }
}

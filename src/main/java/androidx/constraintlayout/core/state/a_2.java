package androidx.constraintlayout.core.state;

import com.sankuai.waimai.machpro.component.MPComponent;

/**
 * A holder that the minified build put under this ConstraintLayout name: the state that an
 * overlay component hands to each constraint listener of its content, naming the overlay it comes
 * from. Clearing hands the listeners null instead.
 */
public final class a_2 {
    public final MPComponent overlay;

    public a_2(MPComponent overlay) {
        this.overlay = overlay;
    }
}

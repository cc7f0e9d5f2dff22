/*
 * Adapts a plain View.OnClickListener to a Litho dispatcher provider: each getEventDispatcher call
 * returns a new dispatcher that calls the listener only when the event state is an e whose field a
 * holds a non-null view.
 */
package com.sankuai.litho;

import android.view.View;

import com.facebook.litho.k0;
import com.facebook.litho.l0;
import com.facebook.litho.q0;

public final class ClickDispatcherProvider implements q0 {

    public final View.OnClickListener clickListener;

    public ClickDispatcherProvider(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final k0 getEventDispatcher() {
        return new k0() {
            @Override
            public final Object a(l0 eventHandler, Object eventState) {
                if (clickListener != null && eventState instanceof com.facebook.litho.e) {
                    com.facebook.litho.e clickEvent = (com.facebook.litho.e) eventState;
                    if (clickEvent.a != null) {
                        clickListener.onClick(clickEvent.a);
                    }
                }
                // The event state is returned unchanged whether or not the listener ran, so a null
                // listener simply makes clicks pass through.
                return eventState;
            }
        };
    }
}

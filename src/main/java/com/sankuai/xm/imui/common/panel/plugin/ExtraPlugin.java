package com.sankuai.xm.imui.common.panel.plugin;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The panel's "more" entry: opening it shows the further plugins, and the panel hears of it
 * (EVENT_OPEN).
 */
public class ExtraPlugin extends Plugin {

    public static final int EVENT_OPEN = 65536;

    public ExtraPlugin(Context context) {
        this(context, null);
    }

    public ExtraPlugin(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExtraPlugin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getPluginIcon() {
        return 0;
    }

    /** The entry is shown by its icon alone. */
    @Override
    public CharSequence getPluginName() {
        return "";
    }

    @Override
    public void onOpen() {
        super.onOpen();
        sendEvent(EVENT_OPEN, null);
    }
}

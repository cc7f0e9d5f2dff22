/*
 * A navigation bar that inflates knb_navigation_bar and manages a title plus four button slots
 * (ll, lr, rl, rr). Each slot is a KnbNavigationItem bound from a TitleBarConfig. initViews
 * creates and binds one default model per slot, then registers the bar as its own layout-change
 * listener. On every layout change, updateTitleMargins pads the title area on both sides by the
 * wider of the start and end areas, which keeps the title centered. The stored default models let
 * the restore methods rebind a slot after a caller has replaced it.
 */
package com.meituan.android.knb.viewManager;

import android.content.ContentResolver;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.android.knb.KnbDrawable;
import com.meituan.android.knb.KnbId;
import com.meituan.android.knb.KnbLayout;
import com.meituan.android.knb.common.KnbLog;
import com.meituan.android.knb.protocol.TitleBarConfig;

import java.util.Arrays;

public class KnbNavigationBar extends FrameLayout implements View.OnLayoutChangeListener {

    public View startArea;
    public View endArea;
    public FrameLayout titleArea;
    public TextView titleView;
    public TitleBarConfig llButtonModel;
    public TitleBarConfig lrButtonModel;
    public TitleBarConfig rlButtonModel;
    public TitleBarConfig rrButtonModel;

    public KnbNavigationBar(@NonNull Context context) {
        super(context);
        initViews();
    }

    public KnbNavigationBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public KnbNavigationBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    /**
     * Called by all three constructors. The set*Button calls below need the inflated children to
     * exist already.
     */
    public final void initViews() {
        LayoutInflater.from(getContext()).inflate(KnbLayout.knb_navigation_bar, this);
        this.startArea = findViewById(KnbId.knb_start_area);
        this.endArea = findViewById(KnbId.knb_end_area);
        titleArea = (FrameLayout) findViewById(KnbId.knb_title_area);
        titleView = (TextView) findViewById(KnbId.knb_title_content);
        llButtonModel = new TitleBarConfig();
        llButtonModel.title = "url";
        llButtonModel.rightText = ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + getContext().getPackageName() + "/" + KnbDrawable.standard_knb_home_as_up_indicator;
        setLLButton(llButtonModel);
        // Empty models leave both the image source and the subtitle empty, so KnbNavigationItem
        // hides these three slots until real configs are bound.
        lrButtonModel = new TitleBarConfig();
        setLRButton(lrButtonModel);
        rlButtonModel = new TitleBarConfig();
        setRLButton(rlButtonModel);
        rrButtonModel = new TitleBarConfig();
        setRRButton(rrButtonModel);
        // Makes updateTitleMargins run again after every layout pass of this bar.
        addOnLayoutChangeListener(this);
    }

    public final void restoreLlButton() {
        // Rebinds the model kept from initViews, including any listener that
        // setDefaultLlButtonClickListener stored on it.
        setLLButton(llButtonModel);
    }

    public final void restoreLrButton() {
        setLRButton(lrButtonModel);
    }

    public final void restoreRlButton() {
        setRLButton(rlButtonModel);
    }

    public final void restoreRrButton() {
        setRRButton(rrButtonModel);
    }

    public final void updateTitleMargins() {
        try {
            int viewWidth = getWidth();
            // Sorting the four edges makes the result independent of which area lies on the left.
            // Example: width 1000, start area 0–120, end area 850–1000 sorts to [0,120,850,1000];
            // the start side needs 120, the end side 1000−850=150, and both paddings become 150.
            int[] arr = {startArea.getLeft(), startArea.getRight(), endArea.getLeft(), endArea.getRight()};
            Arrays.sort(arr);
            int startDiff = arr[1];
            int endDiff = viewWidth - arr[2];
            int maxDiff = Math.max(startDiff, endDiff);
            if (startDiff + endDiff > viewWidth) {
                titleArea.setVisibility(View.GONE);
                return;
            }
            titleArea.setVisibility(View.VISIBLE);
            titleArea.setPaddingRelative(maxDiff, 0, maxDiff, 0);
        } catch (Exception e) {
            // A failure such as a missing area view is logged here rather than propagated out of
            // the layout callback.
            KnbLog.e("knb_bridge", "KnbNavigationBar", "updateTitleMargins error", e);
        }
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft,
            int oldTop, int oldRight, int oldBottom) {
        updateTitleMargins();
    }

    public void setLLButton(TitleBarConfig buttonModel) {
        if (buttonModel == null) {
            return;
        }
        KnbNavigationItem itemView = (KnbNavigationItem) findViewById(KnbId.knb_ll_button_container);
        itemView.bindItem(buttonModel);
        // Only base64 icons trigger an immediate margin update; other kinds rely on the
        // layout-change listener.
        if ("base64".equals(buttonModel.title)) {
            updateTitleMargins();
        }
    }

    public void setLRButton(TitleBarConfig buttonModel) {
        if (buttonModel == null) {
            return;
        }
        KnbNavigationItem itemView = (KnbNavigationItem) findViewById(KnbId.knb_lr_button_container);
        itemView.bindItem(buttonModel);
        if ("base64".equals(buttonModel.title)) {
            updateTitleMargins();
        }
    }

    public void setRLButton(TitleBarConfig buttonModel) {
        if (buttonModel == null) {
            return;
        }
        KnbNavigationItem itemView = (KnbNavigationItem) findViewById(KnbId.knb_rl_button_container);
        itemView.bindItem(buttonModel);
        if ("base64".equals(buttonModel.title)) {
            updateTitleMargins();
        }
    }

    public void setRRButton(TitleBarConfig buttonModel) {
        if (buttonModel == null) {
            return;
        }
        KnbNavigationItem itemView = (KnbNavigationItem) findViewById(KnbId.knb_rr_button_container);
        itemView.bindItem(buttonModel);
        if ("base64".equals(buttonModel.title)) {
            updateTitleMargins();
        }
    }

    public void setTitle(String title) {
        // Does nothing if the layout lacks the title views.
        if (titleArea == null || titleView == null) {
            return;
        }
        titleView.setText(title);
    }

    public void setDefaultLlButtonClickListener(View.OnClickListener defaultListener) {
        // The listener is stored on the default model before rebinding, so later restoreLlButton
        // calls keep it.
        llButtonModel.setClickListener(defaultListener);
        setLLButton(llButtonModel);
    }

    public void setTopPadding(int topPadding) {
        // Changes only the top padding; the start, end and bottom padding stay as they are.
        setPaddingRelative(getPaddingStart(), topPadding, getPaddingEnd(), getPaddingBottom());
    }
}

/*
 * Renders a Mach Pro text component: it measures text with zero padding, restores the padding from
 * the component's Yoga node at layout, and paints a box shadow before the view itself. The
 * component is held weakly and supplies the padding, the shadow string and the corner radii.
 * Callers store the last measured size through the setters.
 */
package com.sankuai.sailor.baseadapter.mach.component.basetextview;

import android.content.Context;
import android.graphics.Canvas;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.facebook.yoga.YogaEdge;
import com.facebook.yoga.YogaNode;
import com.sankuai.waimai.machpro.component.MPComponent;
import com.sankuai.waimai.machpro.view.decoration.RoundShadowDrawable;

import java.lang.ref.WeakReference;

public class MPBaseTextView extends AppCompatTextView {
    // 记录上一次测量的View尺寸
    private int mLastMeasureWidth;
    private int mLastMeasureHeight;

    /**
     * Weak so that the view does not keep its component alive; it stays null until
     * attachComponent, and getComponent returns null then or after the component is collected.
     */
    private WeakReference<MPBaseTextViewComponent> mWeakComponent;

    public MPBaseTextView(Context context) {
        super(context);
    }

    public MPBaseTextView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public MPBaseTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void attachComponent (final MPBaseTextViewComponent component) {
        mWeakComponent = new WeakReference<>(component);
    }

    public MPBaseTextViewComponent getComponent() {
        return mWeakComponent == null ? null : mWeakComponent.get();
    }

    public int getLastMeasureHeight() {
        return mLastMeasureHeight;
    }

    public int getLastMeasureWidth() {
        return mLastMeasureWidth;
    }

    @Override
    public void draw(Canvas canvas) {
        // The shadow is painted first so the background and text cover it.
        drawShadow(canvas);
        super.draw(canvas);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean useless, int l, int t, int r, int b) {
        // onMeasure内内边距被清零，所以onLayout内要按Yoga节点重新setPadding
        YogaNode node = mWeakComponent != null ? mWeakComponent.get().getYogaNode() : null;
        if (node != null) {
            setPadding((int) node.p(YogaEdge.LEFT),
                    (int) node.p(YogaEdge.TOP),
                    (int) node.p(YogaEdge.RIGHT),
                    (int) node.p(YogaEdge.BOTTOM));
        }
        // Padding must be restored before super.onLayout so that the text is laid out inside it.
        super.onLayout(useless, l, t, r, b);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // 测量时不带内边距，内边距在onLayout内重新设置
        setPadding(0, 0, 0, 0);
        // Cleared padding means the measured size covers the text alone, and Yoga's padding is
        // added back in onLayout.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setLastMeasureHeight(int lastMeasureHeight) {
        this.mLastMeasureHeight = lastMeasureHeight;
    }

    public void setLastMeasureWidth(int lastMeasureWidth) {
        this.mLastMeasureWidth = lastMeasureWidth;
    }

    private RoundShadowDrawable mShadowHelper;
    private String mBoxShadow;

    private void drawShadow(Canvas canvas) {
        MPComponent component = getComponent();
        if (component == null) {
            return;
        }
        String boxShadow = component.getBoxShadow();
        if (TextUtils.isEmpty(boxShadow)) {
            // Resetting the cached string makes a later identical shadow value be parsed again.
            mBoxShadow = "";
            return;
        }

        // Parsing happens only when the string changes; for example, "1px 2px 3px red" splits on
        // whitespace into four tokens and builds a new drawable.
        if (!boxShadow.equals(mBoxShadow)) {
            mBoxShadow = boxShadow;
            String [] args = boxShadow.split("\\s+");
            // With any other token count, nothing is drawn this frame and the existing helper is
            // left unchanged.
            if (args.length != 4) {
                return;
            }

            mShadowHelper = new RoundShadowDrawable(args);
        }

        if (mShadowHelper != null) {
            // Size and radii are refreshed on every draw because the view can be resized or
            // reshaped without the shadow string changing.
            mShadowHelper.setSize(getWidth(), getHeight());
            mShadowHelper.setRadii(component.getBorderRadii());
            mShadowHelper.draw(canvas);
        }
    }
}

/*
 * onBind reads the source and loop attributes and the resize-mode style into fields, then
 * refreshes the MachImageHelper. onViewCreated pushes those fields into the MachImageView,
 * attaches an image delegate built from the host activity, and applies the scale type and tint.
 * The view sees only what onBind stored before it ran.
 */
package com.sankuai.waimai.mach.component;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.meituan.android.dynamiclayout.utils.NumberUtils;
import com.sankuai.waimai.mach.component.base.BaseMachComponent;
import com.sankuai.waimai.mach.imageloader.MachImageDelegate;
import com.sankuai.waimai.mach.imageloader.MachImageHelper;
import com.sankuai.waimai.mach.model.value.ResizeMode;
import com.sankuai.waimai.mach.widget.MachImageView;

import java.util.Map;

public final class ImageComponent extends BaseMachComponent {

    public final MachImageHelper imageHelper = new MachImageHelper(this);
    public ImageView.ScaleType scaleType;
    /**
     * Keeps its earlier value when a later bind lacks the source attribute.
     */
    public String source;
    /**
     * Keeps its earlier value when a later bind lacks the loop attribute.
     */
    public int loopCount;

    @Override
    @NonNull
    public final View getHostView(Context context) {
        return new MachImageView(context);
    }

    @Override
    public final void onBind() {
        Map<String, Object> attrsMap = getAttrsMap();
        if (attrsMap != null && !attrsMap.isEmpty()) {
            for (Map.Entry<String, Object> entry : attrsMap.entrySet()) {
                String value = entry.getKey();
                Object obj = entry.getValue();
                String str;
                if (obj == null) {
                    // A null attribute value becomes an empty string before it is used.
                    str = "";
                } else {
                    str = obj.toString();
                }
                switch (value) {
                    case "source":
                        this.source = str;
                        break;

                    case "loop":
                        // The int cast truncates parseNumber's result toward zero; for example "3"
                        // gives 3.
                        this.loopCount = (int) NumberUtils.parseNumber(str);
                        break;

                    default:
                        break;
                }
            }
        }
        String styleString = this.getStyleByName("resize-mode");
        // Without a resize-mode style, scaleType keeps its earlier value (null at first), and the
        // view's own scale type is left untouched.
        if (this.isNotEmpty(styleString)) {
            this.scaleType = ResizeMode.fromValue(styleString).getScaleType();
        }
        this.imageHelper.update();
    }

    @Override
    public final void onViewCreated(View iv) {
        MachImageView imageview = (MachImageView) iv;
        super.onViewCreated(imageview);
        imageview.setSource(this.source);
        // Repeat is switched on only when the resize mode mapped to MATRIX.
        imageview.setRepeat(this.scaleType == ImageView.ScaleType.MATRIX);
        imageview.setLoopCount(this.loopCount);
        MachImageDelegate imageDelegate = new MachImageDelegate(this.getMach().getActivity(), imageview);
        this.imageHelper.setImageDelegate(imageDelegate);
        if (this.scaleType != null) {
            imageview.setScaleType(this.scaleType);
        }
        // If Color.parseColor rejects the tint string, it throws IllegalArgumentException, which
        // is swallowed and leaves the view's current filter in place; an empty tint clears the
        // filter.
        try {
            if (!TextUtils.isEmpty(this.imageHelper.getTintColor())) {
                imageview.setColorFilter(Color.parseColor(this.imageHelper.getTintColor()));
            } else {
                imageview.clearColorFilter();
            }
        } catch (Exception ignored) {
        }
    }
}

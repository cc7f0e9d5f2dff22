/*
 * Decides which drawables inside a Litho ComponentHost cover the grid cells that a GridsChecker
 * tracks. match(View, PagePathHelper) claims ComponentHost views and keeps a helper whose
 * detectLithoAB and detectLithoImage flags choose between two rect formulas, two ignore rules and
 * two image-load tests. viewFillGrids first shifts the host's hit rect by the parent rect, then
 * offsets each drawable's bounds by that rect. It skips drawables judged empty, placeholder, solid
 * colour, unloaded or off-screen, and passes the rest to rectFillGrids. Drawable descriptions are
 * built only in debug mode and are used for logging.
 */
package com.meituan.android.common.weaver.impl.litho;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.litho.ComponentHost;
import com.facebook.litho.d1;
import com.facebook.litho.widget.u;
import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.impl.natives.GridsChecker;
import com.meituan.android.common.weaver.impl.natives.PagePathHelper;
import com.meituan.android.common.weaver.impl.natives.matchers.AbstractViewMatcher;
import com.meituan.android.common.weaver.impl.utils.FFPDebugger;
import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.interfaces.ffp.Constants;
import com.meituan.android.common.weaver.interfaces.ffp.FFPUtil;
import com.sankuai.litho.drawable.DelegateDrawable;
import com.sankuai.litho.drawable.RoundClipDrawable;
import com.sankuai.litho.drawable.EmptyCallbackDrawable;
import com.sankuai.litho.drawable.DynamicImageDrawable;

import java.util.Iterator;
import java.util.List;

/**
 * 检测Litho的ComponentHost中各个drawable是否填满格子
 */
public class LithoViewMatcher extends AbstractViewMatcher {

    /**
     * Set by match(View, PagePathHelper) while still null. When it stays null, every flag check
     * below takes its non-AB branch.
     */
    private PagePathHelper pagePathHelper;

    //调试模式下返回drawable的描述信息
    private String getDrawableInfo(Drawable drawable) {
        // Returns the literal "null" both for a null drawable and whenever debugging is off, so no
        // description is built outside debug mode.
        if (drawable == null || !FFPDebugger.isDebug()) {
            return "null";
        }
        if (drawable instanceof u) {
            return drawable + " " + ((u) drawable).c();
        } else if (drawable instanceof DynamicImageDrawable) {
            return drawable + " " + getGlideDelegateDrawableState((DynamicImageDrawable) drawable);
        } else if (drawable instanceof DelegateDrawable) {
            return drawable + " " + "default:" + ((DelegateDrawable) drawable).isShowingPlaceholderOrError();
        } else if (drawable instanceof d1 || drawable instanceof RoundClipDrawable) {
            // Wrapper drawables recurse into getCurrent(), so nested wrappers produce a chained
            // description.
            return drawable + " " + getDrawableInfo(drawable.getCurrent());
        } else {
            return drawable.toString();
        }
    }

    private String getGlideDelegateDrawableState(DynamicImageDrawable drawable) {
        // With the image flag at 1, only isLoaded() is reported. Otherwise loadState is named, and
        // an unlisted value prints as its number, e.g. 5 gives "5".
        if (pagePathHelper != null && pagePathHelper.detectLithoImage() == 1) {
            return "load image " + (drawable.isLoaded() ? "success" : "not success");
        }
        switch (drawable.loadState) {
            case 0:
                return "IMAGE_STATE_INIT";
            case 1:
                return "IMAGE_STATE_LOADING";
            case 2:
                return "IMAGE_STATE_FINISH";
            default:
                return "" + drawable.loadState;
        }
    }

    //忽略用于占位或者不在可见区域内的drawable
    private boolean ignoreDrawable(Drawable drawable, Rect drawableRect, GridsChecker checker) {
        // Edges are inclusive against [0, width] x [0, height]. With a width of 1080, a drawable
        // whose left is 1080 still counts as on-screen. A checker with zero width or height makes
        // every drawable ignored.
        if (checker.getCurrentWidth() > 0 && checker.getCurrentHeight() > 0 //rootviewrect大小大于0才去检测
                && drawableRect.right >= 0 && drawableRect.left <= checker.getCurrentWidth()
                && drawableRect.bottom >= 0 && drawableRect.top <= checker.getCurrentHeight() //提前可以忽略不在屏幕之内的drawable
        ) {
            if (drawable instanceof u) {
                // TextUtils.isEmpty is true for null as well as empty text, so both are ignored.
                return TextUtils.isEmpty(((u) drawable).c());
            } else if (drawable instanceof DynamicImageDrawable) {
                return ignoreGlideDelegateDrawable((DynamicImageDrawable) drawable);
            } else if (drawable instanceof DelegateDrawable) {
                return ((DelegateDrawable) drawable).isShowingPlaceholderOrError();
            } else if (drawable instanceof d1 || drawable instanceof RoundClipDrawable) {
                // For wrappers only the current inner drawable decides: a colour or gradient is
                // ignored, an image follows the load test, and anything else falls through to
                // count.
                Drawable c = drawable.getCurrent();
                if (c instanceof ColorDrawable || c instanceof GradientDrawable) {//纯色背景可以忽略
                    return true;
                } else if (c instanceof DynamicImageDrawable) {
                    return ignoreGlideDelegateDrawable((DynamicImageDrawable) c);
                }
            } else if (drawable instanceof EmptyCallbackDrawable) {
                return true;
            }
            return false;
        }
        // Reached when the checker has no size or the rect lies wholly outside it.
        return true;
    }

    /**
     * Non-AB rule with no bounds check: only empty text and DelegateDrawables showing a
     * placeholder or error are skipped, and any drawable that is neither u nor DelegateDrawable
     * counts.
     */
    private boolean ignoreDrawableOld(Drawable drawable) {
        if (drawable instanceof u) {
            CharSequence text = ((u) drawable).c();
            return text != null ? TextUtils.isEmpty(text.toString()) : true;
        } else if (drawable instanceof DelegateDrawable) {
            return ((DelegateDrawable) drawable).isShowingPlaceholderOrError();
        } else {
            return false;
        }
    }

    /**
     * An image counts as loaded via isLoaded() under the image flag, or otherwise when loadState
     * is 2 (the state named IMAGE_STATE_FINISH above). The result is the negation.
     */
    private boolean ignoreGlideDelegateDrawable(DynamicImageDrawable d) {
        if (pagePathHelper != null && pagePathHelper.detectLithoImage() == 1) {
            return !d.isLoaded();
        }
        return d.loadState != 2;
    }

    //根据view的区域和drawable的bounds计算drawable所在区域
    private void setDrawableRect(Rect outRect, Rect parentRect, Rect drawableRect) {
        // Take parent (100,200,500,900) and bounds (10,20,60,80). The AB path adds the parent's
        // top-left to all four edges, giving (110,220,160,280). The other path adds the parent's
        // right and bottom to the bounds' left and top, giving (110,220,510,920).
        if (pagePathHelper != null && pagePathHelper.detectLithoAB() == 1) {
            outRect.set(
                    parentRect.left + drawableRect.left,
                    parentRect.top + drawableRect.top,
                    parentRect.left + drawableRect.right,
                    parentRect.top + drawableRect.bottom);
        } else {
            outRect.set(
                    drawableRect.left + parentRect.left,
                    drawableRect.top + parentRect.top,
                    drawableRect.left + parentRect.right,
                    drawableRect.top + parentRect.bottom);
        }
    }

    @Override
    public String getViewType() {
        return "l";
    }

    /**
     * 匹配Litho类型的view
     *
     * @param view           可以是任何类型的view
     * @param pagePathHelper 页面路径辅助类
     * @return 是否为Litho的view
     */
    @Override
    public boolean match(View view, @Nullable PagePathHelper pagePathHelper) {
        // Only assigned while the field is null, so a later call with a different helper does not
        // replace it.
        if (this.pagePathHelper == null) {
            this.pagePathHelper = pagePathHelper;
        }
        return view instanceof ComponentHost;
    }

    /**
     * 检测litho
     *
     * @param gl         the grids checker
     * @param childView  litho view
     * @param viewType   view type
     * @param parentRect parent rect
     * @param grids      the grids
     * @return litho view 是否继续检测
     */
    @Override
    public boolean viewFillGrids(@NonNull GridsChecker gl,
                                 @NonNull View childView,
                                 @NonNull String viewType,
                                 @NonNull final Rect parentRect,
                                 final int grids) {
        if (FFPDebugger.isDebug()) {
            String childViewStr = childView.toString();
            if (TextUtils.isEmpty(childViewStr)) {
                // Falls back to the object id when toString() yields an empty string, so the log
                // still identifies the view.
                childViewStr = FFPUtil.idOfObj(childView);
            }
            Logger.getLogger().d("LithoViewMatcher ", childViewStr, ", parentRect:", parentRect, ", grids:", Integer.toBinaryString(grids));
        }
        ComponentHost host = (ComponentHost) childView;
        if (RemoteConfig.sConfig.needCorrectFlexbox2Real(pagePathHelper)) {
            host.setTag(Constants.LITHO_VIEW_KEY, "ffp_litho_view");
        }
        List<Drawable> drawables = host.getDrawables();
        Logger.getLogger().d("LithoViewMatcher drawable count:", (drawables == null) ? 0 : drawables.size());
        // A host with no drawable list returns true, meaning detection continues, rather than
        // failing.
        if (drawables == null) {
            return true;
        }
        Logger.getLogger().d("LithoViewMatcher rootViewWidth:", gl.getCurrentWidth(), ", rootViewHeight:", gl.getCurrentHeight());

        final Rect viewRect = GridsChecker.newRect();
        // The hit rect is relative to the view's own parent. Adding parentRect's left and top
        // carries it into parentRect's coordinates. For example, parent origin (0,300) and hit
        // rect (20,40,220,140) give (20,340,220,440).
        childView.getHitRect(viewRect);//加上父view的偏移
        int viewLeft = parentRect.left + viewRect.left, viewTop = parentRect.top + viewRect.top;
        viewRect.set(viewLeft, viewTop, parentRect.left + viewRect.right, parentRect.top + viewRect.bottom);
        Logger.getLogger().d("LithoViewMatcher view rect:", viewRect);
        for (Drawable drawable : drawables) {
            Logger.getLogger().d("LithoViewMatcher drawable:", getDrawableInfo(drawable));
            // Null entries are skipped before getBounds() would be called on them.
            if (drawable == null) {
                continue;
            }
            Logger.getLogger().d("LithoViewMatcher visible:", drawable.isVisible());
            Rect drawableRect = GridsChecker.newRect();
            Logger.getLogger().d("LithoViewMatcher drawable.getBounds:", drawable.getBounds());
            setDrawableRect(drawableRect, viewRect, drawable.getBounds());
            Logger.getLogger().d("LithoViewMatcher drawableRect:", drawableRect);
            boolean ignore;
            if (pagePathHelper != null && pagePathHelper.detectLithoAB() == 1) {
                // Under the AB flag, once the checker reports loaded the scan stops and returns
                // false. Drawables already passed to rectFillGrids stay counted.
                if (gl.loaded()) {
                    Logger.getLogger().d("LithoViewMatcher page loaded, return");
                    return false;
                } else {
                    ignore = ignoreDrawable(drawable, drawableRect, gl);
                }
            } else {
                ignore = ignoreDrawableOld(drawable);
            }
            Logger.getLogger().d("LithoViewMatcher ignore:", ignore);
            if (ignore) {
                continue;
            }
            rectFillGrids(gl, drawableRect, grids, getDrawableInfo(drawable), childView, viewType);
            // The rect is handed to recycleRect only after rectFillGrids has finished with it.
            GridsChecker.recycleRect(drawableRect);
        }
        return true;
    }

    /**
     * 获取当前view的type
     *
     * @param view 当前view
     * @return 返回该view的type
     */
    @Nullable
    @Override
    public String match(View view) {
        // Uses the same "l" tag as getViewType. Other views fall back to the base matcher.
        if (view instanceof ComponentHost) {
            return "l";
        }
        return super.match(view);
    }
}

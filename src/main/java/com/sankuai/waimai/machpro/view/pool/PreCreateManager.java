/*
 * Decides how many component views to pre-build for a page and asks a `ViewPool` to build them.
 * `loadPageConfig` must run first, since it sets `pageName` and the per-type counts that
 * `preCreateViews` reads. `preCreateViews` picks the pool type once from a remote flag, always
 * requests a body, and then requests each configured count. Pages listed in `preCreatePages` get
 * default counts for any type left at zero.
 */
package com.sankuai.waimai.machpro.view.pool;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.uptodate.util.MachUtils;
import com.sankuai.waimai.daltavo.horn.HornConfigHolder;
import com.sankuai.waimai.machpro.util.DensityUtils2;
import com.sankuai.waimai.machpro.util.ThreadUtils;

import java.util.Arrays;
import java.util.List;

public final class PreCreateManager {
    /**
     * Pages that get defaults of 20 views, 20 texts and 10 images when their config gives zero.
     */
    public final List<String> preCreatePages = Arrays.asList("mach_pro_sailor_choose_location_page", "mach_pro_sailor_c_address_select_page");
    public final Context context;
    public ViewPool pool;

    public int viewCount;
    public int textCount;
    public int imageCount;
    public int viewUseCount;
    public int textUseCount;
    public int imageUseCount;
    public String pageName;

    public PreCreateManager(Context context) {
        this.context = context;
    }

    /**
     * The config must be exactly three comma-separated counts: "30, 15, 8" sets 30 views, 15 texts
     * and 8 images after trimming. Any other shape leaves the previous counts, which start at 0.
     */
    public void loadPageConfig(String pageName) {
        this.pageName = pageName;
        String config = MachUtils.getStringConfig(context, "mach_pro", pageName);
        if (!TextUtils.isEmpty(config)) {
            String[] parts = config.split(",");
            if (parts.length == 3) {
                this.viewCount = DensityUtils2.parseInt(parts[0].trim());
                this.textCount = DensityUtils2.parseInt(parts[1].trim());
                this.imageCount = DensityUtils2.parseInt(parts[2].trim());
            }
        }
    }

    /**
     * Use counters saturate rather than grow: views at 100, images at 300, texts at 400.
     */
    public void increaseViewUse() {
        if (++viewUseCount > 100) {
            viewUseCount = 100;
        }
    }

    public void increaseImageUse() {
        if (++imageUseCount > 300) {
            imageUseCount = 300;
        }
    }

    public void increaseTextUse() {
        if (++textUseCount > 400) {
            textUseCount = 400;
        }
    }

    public ViewPool getPool() {
        return pool;
    }

    public void destroyPool() {
        if (pool != null) {
            pool.destroy();
        }
    }

    /**
     * The pool is created on the first call and reused afterwards.
     */
    public void preCreateViews() {
        if (pool == null) {
            if (HornConfigHolder.getInstance().getConfig().preCreateOptInUse) {
                pool = new PreCreatePool();
            } else {
                pool = new DefaultViewPool();
            }
        }
        pool.preCreateBody(context);
        if (this.viewCount > 0) {
            pool.preCreateViews(this.viewCount, context);
        }
        if (this.textCount > 0) {
            pool.preCreateTexts(this.textCount, context);
        }
        if (this.imageCount > 0) {
            pool.preCreateImages(this.imageCount, context);
        }
        // 如果页面拥有预制组件，但未配置预拉取数量，则预加载默认数量
        if (!preCreatePages.contains(pageName)) {
            return;
        }
        // Only an exact zero gets the default; a negative parsed count skips both the configured
        // and the default request.
        if (viewCount == 0) {
            pool.preCreateViews(20, context);
        }
        if (textCount == 0) {
            pool.preCreateTexts(20, context);
        }
        if (imageCount == 0) {
            pool.preCreateImages(10, context);
        }
    }

    /**
     * Defers the whole pre-creation to the main thread's queue.
     */
    public void schedulePreCreate() {
        ThreadUtils.postOnMainThread(this::preCreateViews, false);
    }
}

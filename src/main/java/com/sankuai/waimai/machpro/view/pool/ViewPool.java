/*
 * Contract for pools of pre-built components. The `preCreate*` methods request instances built
 * with a given `Context`, the `poll*` methods and `takeBody` each hand out one prepared instance,
 * and `destroy` ends the pool's work.
 */
package com.sankuai.waimai.machpro.view.pool;

import android.content.Context;

import com.sankuai.waimai.machpro.component.body.MPBodyView;
import com.sankuai.waimai.daltavo.component.image.MPImageView;
import com.sankuai.waimai.machpro.component.text.MPTextView;
import com.sankuai.waimai.machpro.component.view.MPViewHost;

public interface ViewPool {

    MPViewHost pollView();
    /**
     * 预创建view
     *
     * @param count view数量
     */
    void preCreateViews(int count, Context context);

    /**
     * Requests a single body, unlike the counted methods.
     */
    void preCreateBody(Context context);
    MPTextView pollText();
    void preCreateTexts(int count, Context context);
    MPImageView pollImage();
    void preCreateImages(int count, Context context);
    void destroy();
    MPBodyView takeBody();
}

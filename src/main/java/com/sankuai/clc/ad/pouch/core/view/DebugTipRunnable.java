/*
 * Adds a one-line debug label to a bound container showing its render mode, template id, card type
 * and template name tail. It then moves the label to sit 10 pixels above the container's bottom
 * edge.
 */
package com.sankuai.clc.ad.pouch.core.view;

import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 辅助调试代码
 * 在容器视图中插入容器相关信息
 */
public final class DebugTipRunnable implements Runnable {

    public final AbsPouchBaseContainer container;

    public DebugTipRunnable(AbsPouchBaseContainer absContainer) {
        this.container = absContainer;
    }

    @Override
    public final void run() {
        final TextView tipView = new TextView(container.context);
        tipView.setTextSize(10);
        // 文本和背景色透明度
        tipView.setTextColor(Color.rgb(5, 27, 101));
        tipView.setBackgroundColor(Color.argb(180, 42, 125, 193));
        tipView.setMaxLines(1);
        tipView.setPadding(10,0,10,0);//设置内边距

        final String url = container.getUrlTail();
        // 显示模版信息
        tipView.setText("[🔥PouchX-" + container.pouchModel.renderMode + "] " + container.pouchModel.templateId + container.getCardType() + url);
        // 宽高都包裹内容
        container.container.addView(tipView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Posted again so the label has been laid out and getHeight returns its real size; for
        // example, a 300-pixel container and a 30-pixel label give a translation of 260.
        tipView.post(new Runnable() {
            @Override
            public void run() {
                int height = container.container.getHeight();
                tipView.setTranslationY(height - tipView.getHeight() - 10);
            }
        });
    }
}

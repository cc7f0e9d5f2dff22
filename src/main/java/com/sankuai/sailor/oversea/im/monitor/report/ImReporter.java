/*
 * Declares the analytics calls that the IM screens make. Each call takes the Context or Activity
 * that its event is keyed to, and button events identify the button by an int.
 */
package com.sankuai.sailor.oversea.im.monitor.report;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

public interface ImReporter {
    // 页面文字展示
    void reportTextView(Context context, String content);

    // 页面点击
    void reportClick(Activity activity);

    // 页面打点
    void reportPageExposure(FragmentActivity pageActivity);

    // 按钮点击
    void reportButtonClick(int btnName, Activity activity);

    // 按钮展示
    void reportButtonView(int btnName, Context context);

    // 行动点的点击
    void reportTapAction(Activity activity);

    // 入口点的点击
    void reportTapBanner(Activity activity);

    // 页面文字点击
    void reportTextClick(Context context, String content);
}

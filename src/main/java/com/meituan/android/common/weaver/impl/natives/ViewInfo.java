/*
 * Tallies views in a tree: how many are visited, how many are visible on screen, how many of the
 * visible ones are text, image or ICustomText views, and per-type counts taken from the first
 * matcher that recognizes each view. count handles the root and decides whether to descend,
 * countChild walks the descendants with an explicit stack, and countSelf updates the tallies for
 * one view. reset has to run before counting so that typeCount holds its fixed keys, including the
 * "U" bucket for unmatched views.
 */
package com.meituan.android.common.weaver.impl.natives;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.meituan.android.common.weaver.impl.RemoteConfig;
import com.meituan.android.common.weaver.impl.natives.matchers.AbstractViewMatcher;
import com.meituan.android.common.weaver.impl.utils.Logger;
import com.meituan.android.common.weaver.interfaces.custom.ICustomText;
import com.meituan.android.common.weaver.interfaces.ffp.FFPUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class ViewInfo {
    /**
     * infoViewCount only grows inside the branch that grows screenViewCount, and that branch only
     * runs after treeViewCount grows, so each count is at most the next.
     */
    public int infoViewCount;
    public int screenViewCount;
    public int treeViewCount;
    /**
     * Only keys seeded by reset are incremented; a matcher type outside that set is dropped.
     */
    public Map<String, Integer> typeCount = new HashMap<>();

    /**
     * 以下view为计数的基础节点，其余返回false
     */
    private boolean infoView(View view){
        if (view instanceof TextView) {
            return true;
        }
        if (view instanceof ImageView) {
            return true;
        }
        if (view instanceof ICustomText) {
            return true;
        }
        return false;
    }

    /**
     * The root is always counted. Its descendants are counted only when the root is eyeable and
     * countVisibleChildren is set, or when the root is not eyeable and countHiddenChildren is set.
     */
    public void count(@NonNull View rootView, boolean countHiddenChildren, boolean countVisibleChildren, @NonNull List<AbstractViewMatcher> matchers){
        if (!RemoteConfig.sConfig.featureViewInfo()){
            return;
        }
        if (rootView == null) {
            return;
        }
        countSelf(rootView, matchers);
        if (!(rootView instanceof ViewGroup)) {
            return;
        }
        ViewGroup rootViewGroup = (ViewGroup) rootView;
        if (FFPUtil.eyeable(rootViewGroup, true)) {
            if (countVisibleChildren) {
                countChild(rootViewGroup, matchers);
            }

        } else {
            if (countHiddenChildren) {
                countChild(rootViewGroup, matchers);
            }

        }
    }

    public void countChild(@NonNull ViewGroup rootViewGroup, @NonNull List<AbstractViewMatcher> matchers){
        if (!RemoteConfig.sConfig.featureViewInfo()){
            return;
        }
        if (rootViewGroup == null || rootViewGroup.getChildCount() == 0){
            return;
        }
        // Depth-first pre-order using an explicit stack instead of recursion. Children are pushed
        // from last to first so they pop in index order: children A, B, C yield A and its subtree,
        // then B, then C.
        LinkedList<View> stack = new LinkedList<>();
        stack.push(rootViewGroup);
        while (stack.size() > 0){
            View itemView = stack.pop();
            if (itemView != rootViewGroup){ //根节点自身不在此计数
                countSelf(itemView, matchers);
            }
            if (!(itemView instanceof ViewGroup)){
                continue;
            }
            ViewGroup itemViewGroup = (ViewGroup) itemView;
            for (int i = itemViewGroup.getChildCount() - 1; i >= 0; i--) {
                stack.push(itemViewGroup.getChildAt(i));
            }
        }
    }


    public void countSelf(@NonNull View view, @NonNull List<AbstractViewMatcher> matchers){
        if (view == null) {
            return;
        }
        if (RemoteConfig.sConfig.featureViewInfo()){
            treeViewCount++;
            // getGlobalVisibleRect returns false when no part of the view is visible on screen, so
            // such views add to treeViewCount only.
            if (view.getGlobalVisibleRect(new Rect())){ //可见
                screenViewCount++;
                if (infoView(view)){
                    infoViewCount++;
                }
            }
        }
        // Type counting has its own switch and runs even when featureViewInfo is off.
        if (!RemoteConfig.sConfig.featureViewType()){
            return;
        }
        List<String> matchTypes = new ArrayList<>();
        if (matchers != null && matchers.size() > 0) {
            //走type计数流程
            String tempType;
            for (AbstractViewMatcher matcher : matchers) {
                tempType = matcher.match(view);
                if (TextUtils.isEmpty(tempType)){
                    continue;
                }
                matchTypes.add(tempType);
            }
        }
        Logger.getLogger().d("countSelf ", view, ", types:",  matchTypes);
        if (matchTypes.size() > 0) {
            // When several matchers recognize the view, only the first non-empty type in list
            // order is counted.
            String type = matchTypes.get(0);
            if (typeCount.containsKey(type)) {
                typeCount.put(type, typeCount.get(type) + 1);
            }
        } else {
            //非预期类型
            typeCount.put("U", typeCount.get("U") + 1);
        }

    }

    public void reset(){
        if (!RemoteConfig.sConfig.featureViewInfo()){
            return;
        }
        infoViewCount = 0;
        screenViewCount = 0;
        treeViewCount = 0;
        typeCount.clear();
        // Seeds the fixed set of type buckets at zero; countSelf increments only these keys, plus
        // "U" for views no matcher recognizes.
        typeCount.put("T", 0);
        typeCount.put("I", 0);
        typeCount.put("p", 0);
        typeCount.put("t", 0);
        typeCount.put("l", 0);
        typeCount.put("L", 0);
        typeCount.put("V", 0);
        typeCount.put("M", 0);
        typeCount.put("C", 0);
        typeCount.put("U", 0);
        typeCount.put("CT", 0);
    }
}

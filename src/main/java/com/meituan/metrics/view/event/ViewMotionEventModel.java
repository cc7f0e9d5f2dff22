/*
 * Tracks which views receive each touch and turns those records into JSON.
 * recordAndFindViewTouchEvent reads ViewGroup's private mFirstTouchTarget through reflection to
 * walk down from the decor view to the touched leaf. In response mode it refills
 * responseViewTouchEventQueue for the latest touch only. In scroll-hit mode it builds a
 * per-gesture map in scrollViewEventMap, which addScrollViewEventList moves into
 * scrollViewTouchEventQueue. While walking, it links each biz module tag to its enclosing tag in
 * bizParentTagMap, which getParentBizPageTag climbs; getBizPageTagsMap caches per-tag fragment
 * info found by a breadth-first fragment scan, and all of this state lives on the one instance
 * getInstance hands out.
 */
package com.meituan.metrics.view.event;

import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.meituan.android.common.metricx.utils.XLog;
import com.meituan.metrics.Consts;
import com.meituan.metrics.MetricsBizPageTagsProvider;
import com.meituan.metrics.MetricsNameProvider;
import com.meituan.metrics.MetricsTagsProvider;
import com.meituan.metrics.MetricsTechStackProvider;
import com.meituan.metrics.RCFUtils;
import com.meituan.metrics.config.MetricsRemoteConfigManager;
import com.meituan.metrics.lifecycle.MSCPageRouteManager;
import com.meituan.metrics.util.AppUtils;
import com.meituan.metrics.util.ViewUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Queue;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ViewMotionEventModel {
    public static final String RESPONSE_VIEW_EVENT = "response_view_event";
    public static final String SCROLL_HIT_VIEW_EVENT = "scroll_hit_view_event";
    private static final int MOTION_EVENT = 1001;
    /**
     * Read once, when the class is initialized, from the remote config singleton, so later config
     * changes do not affect it.
     */
    private static final int LRU_SIZE = MetricsRemoteConfigManager.getInstance().getScrollCountLimit();
    /**
     * Both reflective fields are filled by ensureField; if that lookup fails, they stay null and
     * getTargetView returns null, so no touch chain is ever walked.
     */
    private static Field mTouchTargetField;
    private static Field sTouchTargetChildField;

    /**
     * Set by the first getBizPageTagsMap call so the full fragment scan runs only once, until
     * cleanBizPageTags resets it.
     */
    private boolean isInitBizPageTagsMap;

    /**
     * Cleared at the start of every response-mode call, so it holds only the latest touch: an
     * ACTION_UP touch-point entry, one entry per scrollable container on the path, and one for a
     * non-scrollable hit view.
     */
    private Queue<ViewEvent> responseViewTouchEventQueue = new ConcurrentLinkedQueue<>();
    /**
     * Each element is a finished gesture snapshot taken from scrollViewEventMap by
     * addScrollViewEventList.
     */
    private Queue<Map<Integer, ViewEvent>> scrollViewTouchEventQueue = new ConcurrentLinkedQueue<>();
    /**
     * Holds the current gesture: key MOTION_EVENT holds the window touch points, every other key
     * is a scroll view's hashCode. The field is not final because addScrollViewEventList swaps in
     * a new map.
     */
    private Map<Integer, ViewEvent> scrollViewEventMap = new ConcurrentHashMap<>();
    /**
     * Maps a biz module tag to pageNickname, techStack and, when the fragment provides them,
     * nested response_tags and scroll_hitch_tags maps.
     */
    private final Map<String, Map<String, Object>> bizPageTagsMap = new ConcurrentHashMap<>();
    /**
     * Maps a child tag to the tag of the nearest enclosing tagged container, or to "" for an
     * outermost tag.
     */
    private final Map<String, String> bizParentTagMap = new ConcurrentHashMap<>();

    /**
     * mFirstTouchTarget is the head of the group's touch-target list, and its "child" field is the
     * child view that took the touch. Any exception is swallowed, which leaves one or both fields
     * null.
     */
    private void ensureField() {
        try {
            mTouchTargetField = Class.forName("android.view.ViewGroup").getDeclaredField("mFirstTouchTarget");

            mTouchTargetField.setAccessible(true);
            sTouchTargetChildField = mTouchTargetField.getType().getDeclaredField("child");
            sTouchTargetChildField.setAccessible(true);
        } catch (Exception e) {
        }
    }

    /**
     * Only ACTION_UP creates an entry. It carries no canonical name, which is how
     * getResponseBizModuleTag skips it in favour of the hit view entry.
     */
    private void recordResponseTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_UP) {
            XLog.d("RCF_R", "recordResponseTouchEvent", event);
            ViewEvent viewEvent = new ViewEvent();
            viewEvent.setTouchUpInWindow(ViewUtils.getTouchInWindow(event));
            responseViewTouchEventQueue.offer(viewEvent);
        }
    }

    /**
     * Used both for scrollable containers on the path (isScrollView true) and for the final hit
     * view. The scroll offset at this moment is stored as the up offset, since response mode sees
     * only the touch being handled.
     */
    private void recordResponseViewEvent(View target, boolean isScrollView, String bizPageTag) {
        XLog.d("RCF_R", "recordResponseViewEvent", target, "isScrollView:", isScrollView);
        if (target == null) {
            return;
        }
        ViewEvent viewEvent = new ViewEvent();
        viewEvent.setUpScrollXY(ViewUtils.getScrollXY(target));

        setViewIdToBean(target, viewEvent);
        if (!TextUtils.isEmpty(bizPageTag)) {
            viewEvent.setBizModuleTag(bizPageTag);
        }
        viewEvent.setHitViewInWindow(ViewUtils.getHitViewInWindow(target));
        viewEvent.setHitViewInFrame(ViewUtils.getHitViewInParent(target));
        viewEvent.setCanonicalName(target.getClass().getCanonicalName());
        viewEvent.setViewWH(target.getWidth(), target.getHeight());
        if (isScrollView) {
            viewEvent.isScrollView(true);
        }
        responseViewTouchEventQueue.offer(viewEvent);
    }

    /**
     * ACTION_DOWN starts a fresh touch-point entry under MOTION_EVENT, replacing any earlier one.
     * ACTION_UP adds the up point only if that DOWN entry exists. Other actions change nothing.
     */
    private void recordScrollHitTouchEvent(MotionEvent event) {
        XLog.d("RCF_F", "recordScrollHitTouchEvent", event);
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            ViewEvent viewEvent = new ViewEvent();
            viewEvent.setTouchDownWindow(ViewUtils.getTouchInWindow(event));
            scrollViewEventMap.put(MOTION_EVENT, viewEvent);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            ViewEvent eventBean = scrollViewEventMap.get(MOTION_EVENT);
            if (eventBean != null) {
                eventBean.setTouchUpInWindow(ViewUtils.getTouchInWindow(event));
                scrollViewEventMap.put(MOTION_EVENT, eventBean);
            }
        }
    }

    /**
     * The scroll view's hashCode is the key, so a view seen again in the same gesture updates its
     * existing entry. A view not yet in the map gets an entry only on ACTION_DOWN, with its
     * starting offset. Later ACTION_UP events store the ending offset; MOVE events leave the entry
     * unchanged.
     */
    private void recordScrollHitViewEvent(View scrollView, MotionEvent event, Activity activity) {
        XLog.d("RCF_F", "recordScrollHitViewEvent", scrollView, event);
        if (scrollView == null) {
            return;
        }
        int key = scrollView.hashCode();
        if (scrollViewEventMap.containsKey(key)) {
            //move或者up
            ViewEvent viewEvent = scrollViewEventMap.get(key);
            if (viewEvent != null && event.getAction() == MotionEvent.ACTION_UP) {
                //获取滑动View滑动后最新的偏移量
                viewEvent.setUpScrollXY(ViewUtils.getScrollXY(scrollView));
            }
        } else {
            //down
            ViewEvent viewEvent = new ViewEvent();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                //获取滑动View最初的偏移量
                viewEvent.setDownScrollXY(ViewUtils.getScrollXY(scrollView));
                setViewIdToBean(scrollView, viewEvent);
                //如果是滚动的列表类，记录列表的名字，用来归类聚合相同名字的列表
                viewEvent.setCanonicalName(scrollView.getClass().getCanonicalName());
                if (activity != null) {
                    String pageNickname = MSCPageRouteManager.getCurrentPageNickname();
                    if (TextUtils.isEmpty(pageNickname)) {
                        pageNickname = AppUtils.getCurrentActivityName();
                    }
                    // The page name joins the activity's toString with the MSC page nickname, or
                    // with the current activity name when no nickname is set.
                    viewEvent.setPageName(activity + "_" + pageNickname);
                }
                viewEvent.setViewWH(scrollView.getWidth(), scrollView.getHeight());
                viewEvent.isScrollView(true);
                scrollViewEventMap.put(key, viewEvent);
            }
        }
    }

    /**
     * Closes the current gesture. When the queue already holds more than LRU_SIZE snapshots, the
     * oldest is removed and this gesture is not added; otherwise a copy is queued. For example,
     * with LRU_SIZE 3 and 4 queued, one is polled, leaving 3. In both cases a new empty map
     * replaces scrollViewEventMap.
     */
    public void addScrollViewEventList() {
        if (scrollViewTouchEventQueue.size() > LRU_SIZE) {
            scrollViewTouchEventQueue.poll();
        } else {
            Map<Integer, ViewEvent> tempMap = new ConcurrentHashMap<>(scrollViewEventMap);
            scrollViewTouchEventQueue.offer(tempMap);
        }
        scrollViewEventMap = new ConcurrentHashMap<>();
    }

    /**
     * Resets both tag maps and the init flag, so the next getBizPageTagsMap call rescans every
     * fragment.
     */
    public void cleanBizPageTags() {
        XLog.d("RCF", "--cleanBizPageTagsMap");
        bizPageTagsMap.clear();
        bizParentTagMap.clear();
        isInitBizPageTagsMap = false;
    }

    /**
     * Drops both stored gestures and the one in progress.
     */
    public void cleanScrollViewEventList() {
        scrollViewTouchEventQueue.clear();
        scrollViewEventMap.clear();
    }

    /**
     * Drops only the gesture in progress; stored snapshots stay.
     */
    public void cleanScrollViewEventMap() {
        scrollViewEventMap.clear();
    }

    /**
     * Returns null unless the activity implements MetricsBizPageTagsProvider and is a
     * FragmentActivity, and has a window and a non-empty tag. The first call caches every valid
     * fragment's tag. Later calls answer from the cache, or run a targeted scan that stops at the
     * first fragment carrying the requested tag. The result is then filtered by type.
     */
    public Map<String, Object> getBizPageTagsMap(Activity activity, String biz_page_tag, String type) {
        XLog.d("RCF", "--getBizPageTagsMap:  biz_page_tag=", biz_page_tag, " type=", type);
        if (!(activity instanceof MetricsBizPageTagsProvider) || !(activity instanceof FragmentActivity)) {
            return null;
        }

        if (activity.getWindow() == null || TextUtils.isEmpty(biz_page_tag)) {
            return null;
        }

        // The flag is set before the scan, so a scan that finds nothing or fails is not repeated
        // until cleanBizPageTags.
        if (!isInitBizPageTagsMap) {
            isInitBizPageTagsMap = true;
            findBizPageTagsMap(activity, true, null, null);
            XLog.d("RCF", "--initBizPageTagsMap: bizPageTagsMap=", bizPageTagsMap);
        }
        if (bizPageTagsMap.containsKey(biz_page_tag)) {
            return getBizPageTagsByType(bizPageTagsMap.get(biz_page_tag), type);
        }
        return findBizPageTagsMap(activity, false, biz_page_tag, type);
    }

    @Nullable
    private Map<String, Object> findBizPageTagsMap(Activity activity, boolean isInit, String targetBizPageTag, String type) {
        try {
            Window window = activity.getWindow();
            String target_biz_module_tag;
            final View decorView = window.getDecorView();
            View rootView = decorView.getRootView();
            List<Fragment> fragmentList = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
            if (fragmentList == null) {
                return null;
            }
            LinkedList<Fragment> queue = new LinkedList<>(fragmentList);
            Fragment fragment;
            while (!queue.isEmpty()) {
                fragment = queue.poll();
                if (fragment == null) {
                    continue;
                }
                target_biz_module_tag = RCFUtils.findBizModuleTag(fragment.getView(), rootView);//自顶向下收集element的BizModuleKey
                // The cache check runs before isValidFragment, so a cached tag never makes this
                // method query its fragment's interfaces again.
                if (!TextUtils.isEmpty(target_biz_module_tag) && !bizPageTagsMap.containsKey(target_biz_module_tag) && isValidFragment(fragment)) {
                    if (isInit) {//初始化收集Fragment
                        XLog.d("RCF", "--initBizPageTagsMap: biz_page_tag=", target_biz_module_tag, " fragment=", fragment);
                        updateBizPageTagsMap(fragment, target_biz_module_tag);
                    } else {//更新map
                        XLog.d("RCF", "--getBizPageTagsMap: biz_page_tag=", target_biz_module_tag, " targetBizPageTag=", targetBizPageTag, " fragment=", fragment);
                        if (targetBizPageTag.equals(target_biz_module_tag)) {
                            return getBizPageTagsByType(updateBizPageTagsMap(fragment, target_biz_module_tag), type);
                        }
                    }
                }
                // Children are queued whether or not the parent matched, so nested fragments are
                // reached level by level.
                List<Fragment> childFragmentList = fragment.getChildFragmentManager().getFragments();
                if (childFragmentList == null) {
                    continue;
                }
                queue.addAll(childFragmentList);
            }
        } catch (Throwable e) {
            XLog.e("RCF", "Error findBizPageTagsMap :", e.getMessage());
        }
        return null;
    }

    /**
     * With an empty type, the cached map itself is returned, not a copy. Otherwise a new flat map
     * gets pageNickname and techStack, then the entries of the nested map for that type. For
     * example, type "response" with response_tags {a=1} yields {pageNickname, techStack, a=1}. Any
     * other type yields just the two base keys.
     */
    private Map<String, Object> getBizPageTagsByType(@Nullable Map<String, Object> tagsMap, String type) {
        if (tagsMap == null || TextUtils.isEmpty(type)) {
            return tagsMap;
        }

        Map<String, Object> result = new HashMap<>();
        result.put("pageNickname", tagsMap.get("pageNickname"));
        result.put("techStack", tagsMap.get("techStack"));
        Object tagsObj = null;
        if ("response".equals(type)) {
            tagsObj = tagsMap.get("response_tags");
        } else if ("fps_scroll".equals(type)) {
            tagsObj = tagsMap.get("scroll_hitch_tags");
        }
        if (tagsObj instanceof Map) {
            // putAll runs last, so a nested key named pageNickname or techStack overrides the base
            // value.
            result.putAll((Map<String, Object>) tagsObj);
        }
        return result;
    }

    /**
     * 获取业务线/pageName, 并且存入Map
     *
     * @param fragment  Fragment
     * @param targetTag 命中的标签
     */
    private Map<String, Object> updateBizPageTagsMap(Fragment fragment, String targetTag) {
        XLog.d("RCF", "--updateBizPageTagsMap: biz_page_tag=", targetTag, " fragment=", fragment);
        // The casts hold because isValidFragment has already checked both interfaces before this
        // is called.
        String pageNickname = ((MetricsNameProvider) fragment).getName();
        String techStack = ((MetricsTechStackProvider) fragment).getTechStack();

        // Nothing is cached on this path, so a later lookup for the same tag scans the fragments
        // again.
        if (TextUtils.isEmpty(pageNickname) || TextUtils.isEmpty(techStack)) {
            //set的时候要确保几个字段的值都有录入
            XLog.d("RCF", "--updateBizPageTagsMap: not implement interface bizPageTagsMap=", bizPageTagsMap);
            return null;
        }
        Map<String, Object> tagsMap = new HashMap<>();
        if (fragment instanceof MetricsTagsProvider) {
            MetricsTagsProvider tagsProvider = (MetricsTagsProvider) fragment;
            Map<String, Object> responseTags = tagsProvider.getTags("response");
            Map<String, Object> scrollTags = tagsProvider.getTags("fps_scroll");
            if (responseTags != null) {
                tagsMap.put("response_tags", responseTags);
            }
            if (scrollTags != null) {
                tagsMap.put("scroll_hitch_tags", scrollTags);
            }
        }
        tagsMap.put("pageNickname", pageNickname);
        tagsMap.put("techStack", techStack);

        bizPageTagsMap.put(targetTag, tagsMap);
        XLog.d("RCF", "--updateBizPageTagsMap: bizPageTagsMap=", bizPageTagsMap);
        return tagsMap;
    }

    /**
     * A fragment qualifies only if it is attached, has a view for findBizModuleTag to search, and
     * implements both interfaces that updateBizPageTagsMap casts to.
     */
    private boolean isValidFragment(Fragment fragment) {
        boolean validFragment = fragment != null
                && fragment.isAdded()
                && fragment.getView() != null
                && fragment instanceof MetricsNameProvider
                && fragment instanceof MetricsTechStackProvider;
        return validFragment;
    }

    /**
     * Climbs bizParentTagMap from tag until it reaches a member of possibleTagSet. With links
     * item→list and list→"", and set {list}, "item" returns "list". With set {page}, the walk ends
     * at "" and returns "". A tag with no recorded parent gives null. A null tag or set returns
     * tag unchanged.
     */
    public String getParentBizPageTag(String tag, Set<String> possibleTagSet) {
        if (tag==null || possibleTagSet==null) {
            return tag;
        }
        String target = tag;
        while (!TextUtils.isEmpty(target)) {
            if (possibleTagSet.contains(target)) {
                return target;
            } else {
                target = bizParentTagMap.get(target);
            }
        }
        return target;
    }

    /**
     * Skips scroll entries and the nameless touch-point entry, so it returns the tag of the
     * innermost tagged container above the hit view, which may be null when none was tagged.
     */
    @Nullable
    public String getResponseBizModuleTag() {
        if (responseViewTouchEventQueue == null || responseViewTouchEventQueue.size() == 0) {
            return "";
        }
        for (ViewEvent viewEvent: responseViewTouchEventQueue) {
            if (viewEvent==null) {
                continue;
            }
            if (!viewEvent.isScrollView && !TextUtils.isEmpty(viewEvent.getCanonicalName())) {
                return viewEvent.getBizModuleTag();
            }
        }
        return "";
    }

    /**
     * Non-scroll entries write their fields into the top-level object. Scroll entries become
     * elements of scrollViewInfos, in walk order, outermost container first. A JSON error makes
     * the whole result null.
     */
    @Nullable
    public JSONObject getResponseViewJson() {
        if (responseViewTouchEventQueue == null || responseViewTouchEventQueue.size() == 0) {
            return null;
        }
        JSONObject responseViewEventJson = new JSONObject(); //touchInWindow和hitViewInWindow
        JSONArray scrollViewInfos = new JSONArray();
        try {
            for (ViewEvent viewEvent : responseViewTouchEventQueue) {
                if (viewEvent == null) {
                    continue;
                }
                if (viewEvent.isScrollView) {
                    JSONObject scrollPointJson = new JSONObject();
                    setViewIdNameToJson(viewEvent, scrollPointJson);
                    int upScrollX = viewEvent.getUpScrollXY().x;
                    int upScrollY = viewEvent.getUpScrollXY().y;
                    //hit view滑动后的偏移
                    scrollPointJson.put("scrollX", upScrollX);
                    scrollPointJson.put("scrollY", upScrollY);
                    //hit view在父View中的位置
                    int x = viewEvent.getHitViewInFrame().x;
                    int y = viewEvent.getHitViewInFrame().y;
                    int width = viewEvent.getWidth();
                    int height = viewEvent.getHeight();
                    JSONObject scrollViewFrame = new JSONObject();
                    scrollViewFrame.put("x", x);
                    scrollViewFrame.put("y", y);
                    scrollViewFrame.put("w", width);
                    scrollViewFrame.put("h", height);
                    scrollPointJson.put("scrollViewFrame", scrollViewFrame);
                    scrollViewInfos.put(scrollPointJson);
                } else {
                    setViewIdNameToJson(viewEvent, responseViewEventJson);
                    float x = viewEvent.getTouchUpWindow().x;
                    float y = viewEvent.getTouchUpWindow().y;
                    // A point at exactly (0, 0) counts as unset, and its key is left out.
                    if (x != 0 || y != 0) {
                        JSONObject touchInWindow = new JSONObject();
                        touchInWindow.put("x", x);
                        touchInWindow.put("y", y);
                        responseViewEventJson.put("touchInWindow", touchInWindow);
                    }
                    //hitViewInWindow
                    float hitX = viewEvent.getHitViewInWindow().x;
                    float hitY = viewEvent.getHitViewInWindow().y;
                    if (hitX != 0 || hitY != 0) {
                        JSONObject hitViewInWindow = new JSONObject();
                        hitViewInWindow.put("x", hitX);
                        hitViewInWindow.put("y", hitY);
                        hitViewInWindow.put("w", viewEvent.getWidth());
                        hitViewInWindow.put("h", viewEvent.getHeight());
                        responseViewEventJson.put("hitViewInWindow", hitViewInWindow);
                    }
                }
            }
            if (scrollViewInfos.length() > 0) {
                responseViewEventJson.put("scrollViewInfos", scrollViewInfos);
            }
            return responseViewEventJson;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Builds one gesture's object. The MOTION_EVENT entry supplies touchDownInWindow and
     * touchUpInWindow. Each scroll view entry supplies its down and up offsets and its frame.
     * Entries follow the map's iteration order, not walk order. scrollViewInfos is always written,
     * even when empty.
     */
    @Nullable
    private JSONObject getScrollViewJson(Map<Integer, ViewEvent> touchEventMap) {
        if (touchEventMap.isEmpty()) {
            return null;
        }
        JSONObject scrollViewEventJson = new JSONObject();//都是一次点击的记录
        JSONArray scrollViewInfos = new JSONArray();
        try {
            //新建一个list从map中获取每个viewEvent
            ArrayList<ViewEvent> touchEventList = new ArrayList<>(touchEventMap.values());
            for (ViewEvent viewEvent : touchEventList) {
                if (viewEvent == null) {
                    continue;
                }
                //先保存hit view作为滚动view的记录
                if (viewEvent.isScrollView) {
                    JSONObject scrollPointJson = new JSONObject();
                    setViewIdNameToJson(viewEvent, scrollPointJson);
                    //hit view滑动前的偏移
                    int downScrollX = viewEvent.getDownScrollXY().x;
                    int downScrollY = viewEvent.getDownScrollXY().y;
                    JSONObject touchDownOffset = new JSONObject();
                    touchDownOffset.put("scrollX", downScrollX);
                    touchDownOffset.put("scrollY", downScrollY);
                    scrollPointJson.put("touchDownOffset", touchDownOffset);
                    //hit view滑动后的偏移
                    int upScrollX = viewEvent.getUpScrollXY().x;
                    int upScrollY = viewEvent.getUpScrollXY().y;
                    JSONObject touchUpOffset = new JSONObject();
                    touchUpOffset.put("scrollX", upScrollX);
                    touchUpOffset.put("scrollY", upScrollY);
                    scrollPointJson.put("touchUpOffset", touchUpOffset);
                    //hit view在父View中的位置
                    int x = viewEvent.getHitViewInFrame().x;
                    int y = viewEvent.getHitViewInFrame().y;
                    int width = viewEvent.getWidth();
                    int height = viewEvent.getHeight();
                    JSONObject scrollViewFrame = new JSONObject();
                    scrollViewFrame.put("x", x);
                    scrollViewFrame.put("y", y);
                    scrollViewFrame.put("w", width);
                    scrollViewFrame.put("h", height);
                    scrollPointJson.put("scrollViewFrame", scrollViewFrame);
                    scrollViewInfos.put(scrollPointJson);
                } else {
                    //touchDownInWindow
                    float x = viewEvent.getTouchDownWindow().x;
                    float y = viewEvent.getTouchDownWindow().y;
                    JSONObject touchDownWindow = new JSONObject();
                    touchDownWindow.put("x", x);
                    touchDownWindow.put("y", y);
                    scrollViewEventJson.put("touchDownInWindow", touchDownWindow);
                    //touchUpInWindow
                    float upX = viewEvent.getTouchUpWindow().x;
                    float upY = viewEvent.getTouchUpWindow().y;
                    JSONObject touchUpInWindow = new JSONObject();
                    touchUpInWindow.put("x", upX);
                    touchUpInWindow.put("y", upY);
                    scrollViewEventJson.put("touchUpInWindow", touchUpInWindow);
                }
            }
            scrollViewEventJson.put("scrollViewInfos", scrollViewInfos);  //一次点击的多次滑动记录
        } catch (Exception e) {
            return null;
        }
        return scrollViewEventJson;
    }

    /**
     * Produces one object per stored gesture, skipping empty maps and gestures whose JSON could
     * not be built.
     */
    public JSONArray getScrollViewJsonArray() {
        JSONArray scrollContent = new JSONArray();
        for (Map<Integer, ViewEvent> event : scrollViewTouchEventQueue) {
            if (event == null || event.size() <= 0) {
                continue;
            }
            JSONObject eachScrollInfo = getScrollViewJson(event);
            if (eachScrollInfo == null || eachScrollInfo.length() <= 0) {
                continue;
            }
            scrollContent.put(getScrollViewJson(event));
        }
        return scrollContent;
    }

    /**
     * Returns the child holding the group's first touch target. It returns null when the
     * reflective fields are missing, the group has no current target, or reading fails.
     */
    private View getTargetView(ViewGroup viewGroup) {
        if (mTouchTargetField == null || sTouchTargetChildField == null) {
            return null;
        }
        try {
            Object touchTarget = mTouchTargetField.get(viewGroup);
            if (touchTarget == null) {
                return null;
            }
            Object view = sTouchTargetChildField.get(touchTarget);
            if (view != null && view instanceof View) {
                return (View) view;
            }
        } catch (Exception e) {

        }
        return null;
    }

    /**
     * A view id is stored only when it is neither View.NO_ID nor 0. The content description is
     * stored only when non-empty.
     */
    private static void setViewIdToBean(View view, ViewEvent event) {
        if (view == null || event == null) {
            return;
        }
        int id = view.getId();
        if (id != View.NO_ID && id != 0) {
            try {
                event.setViewTouchID(id);
            } catch (Exception e) {
            }
        }

        CharSequence contentDescription = view.getContentDescription();
        if (!TextUtils.isEmpty(contentDescription)) {
            event.setDescriptionID(contentDescription.toString());
        }
    }

    /**
     * viewTouchID, ts and pageName are always written; the description and class only when
     * non-empty. org.json's put with a null value removes the key, so pageName is absent when it
     * was never set.
     */
    private static void setViewIdNameToJson(ViewEvent viewEvent, JSONObject scrollPointJson) throws JSONException {
        scrollPointJson.put("viewTouchID", viewEvent.getViewTouchID());
        String description = viewEvent.getDescriptionID();
        if (!TextUtils.isEmpty(description)) {
            scrollPointJson.put("descriptionID", description);
        }
        String canonicalName = viewEvent.getCanonicalName();
        if (!TextUtils.isEmpty(canonicalName)) {
            scrollPointJson.put("class", canonicalName);
        }
        scrollPointJson.put("ts", viewEvent.ts);

        scrollPointJson.put("pageName", viewEvent.getPageName());
    }

    @Nullable
    public View recordAndFindViewTouchEvent(Activity activity, MotionEvent event, String eventName) {
        XLog.d("RCF", "recordAndFindViewTouchEvent", activity, event, eventName);
        if (activity == null || activity.getWindow() == null) {
            return null;
        }
        if (TextUtils.equals(RESPONSE_VIEW_EVENT, eventName)) {
            // The queue is cleared before the new touch point is queued, so nothing from an
            // earlier touch mixes into this one.
            responseViewTouchEventQueue.clear();//针对每个事件都处理了, 所以需要先clear一下
            recordResponseTouchEvent(event);
        } else if (TextUtils.equals(SCROLL_HIT_VIEW_EVENT, eventName)) {
            recordScrollHitTouchEvent(event);
        }

        Window window = activity.getWindow();
        View decorView = window.getDecorView();
        View target = null;
        String targetBizModuleTag = null;
        // The walk ends at the first non-ViewGroup, or at a group with no current touch target;
        // target is then the deepest view that took the touch.
        if (decorView instanceof ViewGroup) {
            target = getTargetView((ViewGroup) decorView);
            while (true) {
                View view;
                if (target instanceof ViewGroup) { //遍历Element数，收集BizModuleTagKey
                    Object value = target.getTag(Consts.RF_BIZ_MODULE_KEY);//可能为空
                    if (value instanceof String && !TextUtils.isEmpty((String) value)) {
                        String curTag = (String) value;
                        // A parent link is recorded only the first time a tag is seen, and not
                        // when a container repeats its enclosing tag. For decor → A("page") →
                        // B("list") → leaf, the links become page→"" and list→page, and
                        // targetBizModuleTag ends as "list".
                        if (!bizParentTagMap.containsKey(curTag) && !curTag.equals(targetBizModuleTag)) {
                            bizParentTagMap.put(curTag, targetBizModuleTag == null ? "" : targetBizModuleTag);
                        }
                        targetBizModuleTag = curTag;
                    }
                    // The next child is fetched first. The current container is then recorded if
                    // it scrolls, so every scrollable ancestor on the path gets an entry.
                    view = getTargetView((ViewGroup) target);

                    if (ViewUtils.isViewScroll(activity, target)) {
                        if (TextUtils.equals(SCROLL_HIT_VIEW_EVENT, eventName)) {
                            recordScrollHitViewEvent(target, event, activity);
                        } else if (TextUtils.equals(RESPONSE_VIEW_EVENT, eventName)) {
                            recordResponseViewEvent(target, true, targetBizModuleTag);
                        }
                    }
                } else {
                    view = null;
                }

                if (view == null) {
                    break;
                }

                target = view;
            }
        }
        if (target == null) {
            return target;
        }
        // The hit view inherits the nearest container's tag unless it already has a non-empty
        // string tag. A leaf hit view's own tag is never read during the walk.
        if (!TextUtils.isEmpty(targetBizModuleTag)) { //插入BizModuleTag
            int key = Consts.RF_BIZ_MODULE_KEY;
            Object value = target.getTag(key);
            if (!(value instanceof String) || TextUtils.isEmpty((String)value)) {
                target.setTag(key, targetBizModuleTag);
            }
        }

        View hitView = target;
        // A scrollable hit view that is a ViewGroup was already recorded as a container inside the
        // loop, so only a non-scrolling hit view is added here.
        if (!ViewUtils.isViewScroll(activity, hitView)) {
            if (TextUtils.equals(RESPONSE_VIEW_EVENT, eventName)) {
                recordResponseViewEvent(target, false, targetBizModuleTag);
            }
        }
        return hitView;
    }

    /**
     * The reflective fields are looked up once, when the single instance is built.
     */
    private ViewMotionEventModel() {
        ensureField();
    }

    /**
     * The holder class is initialized on first access, so the instance and its reflection lookup
     * are created lazily, when getInstance is first called.
     */
    public static ViewMotionEventModel getInstance() {
        return ViewMotionEventModel.ViewEventModelHolder.INSTANCE;
    }

    public static class ViewEventModelHolder {
        private static final ViewMotionEventModel INSTANCE = new ViewMotionEventModel();

        private ViewEventModelHolder() {
        }
    }
}

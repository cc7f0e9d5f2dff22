/*
 * Shows a home-page search box with either one static keyword or a ViewFlipper carousel of
 * recommended keywords, logs exposure and click analytics, and opens the search page for a chosen
 * word. Raw component data comes in through setSearchBarData, which parses it and passes it to
 * setData. setData redraws through updateView only when the serialized data has changed.
 * updateView chooses static or rotating mode, applies the background colour and margins, and
 * installs a click listener. While the carousel rotates, a FlipTask posted on the main-thread
 * handler keeps currentIndex in step with the flipper, and attach, detach and setPageVisible start
 * and stop that loop.
 */
package com.sankuai.sailor.homepage.k3.searchbar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.meituan.multiprocess.TunnelLogger;
import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.google.gson.Gson;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.sankuai.sailor.SailorInit;
import com.sankuai.sailor.base.utils.GsonUtil;
import com.sankuai.sailor.base.utils.HomeWindowRouter;
import com.sankuai.sailor.baseadapter.commons.judas.JudasManualManager;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.sailor.flash.puzzle.Component;
import com.sankuai.sailor.afooddelivery.DrawableIds;
import com.sankuai.sailor.homepage.HomepageLayoutIds;
import com.sankuai.sailor.homepage.HomepageViewIds;
import com.sankuai.sailor.homepage.k3.model.ExpInfo;
import com.sankuai.sailor.homepage.k3.utils.K3HomeUtils;
import com.sankuai.sailor.homepage.utils.ScaleImageView;
import com.sankuai.sailor.homepage.utils.ScaleTextView;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.sankuai.waimai.machpro.base.MachMap;
import com.rallavik.android.i18n.I18nFacade;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class SearchBar extends FrameLayout {

    public ScaleTextView searchText;
    public ViewFlipper flipper;
    public static final Gson gson = GsonUtil.getGson();
    public List<SearchBarProps.InnerBoxSearchWord> innerBoxWords = new ArrayList<>();
    public SearchBarProps.ModuleItemData moduleData; // 原始数据
    /**
     * The pending rotation callback, or null when none is scheduled. stopFlipping removes it from
     * the handler before clearing it.
     */
    public FlipTask flipTask;
    /**
     * Gates rotation: FlipTask and startFlipping do nothing while this is false. The window attach
     * and detach callbacks set it through setPageVisible.
     */
    public boolean pageVisible = true;
    /**
     * Index into innerBoxWords of the word FlipTask last advanced to. updateView resets it to 0
     * whenever it rebuilds the carousel pages.
     */
    public int currentIndex = 0;
    /**
     * The colour last chosen by updateView, kept so setSticky(false) can restore it after the
     * sticky grey.
     */
    public String backgroundColor = "#F7F7F7";
    /**
     * Maps a word index (Integer) to Boolean true once that word's exposure event has been sent.
     * setData clears it when the word list changes, and detaching clears it too.
     */
    public final HashMap shownWords = new HashMap<>();

    /**
     * True until the first data change in setData has sent the one-time module exposure event.
     */
    public boolean firstExpose = true;

    /**
     * A main-looper handler created in initView. It must exist before startFlipping runs.
     */
    public Handler handler;

    /**
     * A self-reposting runnable, fired once per showTimeInterval, that moves currentIndex forward
     * and logs the exposure of the word it lands on. It holds the bar through a WeakReference, so
     * a queued callback does not keep the view reachable.
     */
    public static final class FlipTask implements Runnable {

        public final WeakReference<SearchBar> barRef;

        public FlipTask(SearchBar bar) {
            barRef = new WeakReference<>(bar);
        }

        @Override
        public final void run() {
            SearchBar bar = barRef.get();
            if (bar == null) {
                return;
            }

            // Stops the chain without reposting. A later startFlipping has to begin a new one.
            if (!bar.pageVisible || bar.flipper == null) {
                return;
            }

            // Word count and interval are read again on every tick, so new data takes effect on
            // the next run.
            int wordsCount =
                    bar.innerBoxWords != null
                            ? bar.innerBoxWords.size()
                            : 0;
            int interval =
                    bar.moduleData != null && bar.moduleData.json_data != null
                            ? bar.moduleData.json_data.showTimeInterval
                            : 0;

            // Rotation goes on only with at least two pages, two words and a positive interval.
            // Otherwise the method returns without reposting, which ends the loop.
            if (bar.flipper.getChildCount() > 1
                    && wordsCount > 1
                    && interval > 0) {

                // Wraps around the list. With 3 words and index 0, successive ticks give 1, 2, 0.
                // The first word is therefore only logged here after a full cycle.
                bar.currentIndex = (bar.currentIndex + 1) % wordsCount;

                if (bar.innerBoxWords != null
                        && bar.currentIndex < bar.innerBoxWords.size()) {

                    SearchBarProps.InnerBoxSearchWord word =
                            bar.innerBoxWords.get(bar.currentIndex);

                    // Boxed so the Integer key matches the keys stored in shownWords.
                    Integer currentIdx = bar.currentIndex;

                    HashMap shownMap = bar.shownWords;

                    // 每个搜索词只上报一次曝光
                    if (Boolean.TRUE != shownMap.get(currentIdx)) {
                        shownMap.put(currentIdx, true);

                        if (word != null) {
                            Context ctx = bar.getContext();
                            HashMap<String, Object> log = new HashMap<>();

                            if (word.logData != null) {
                                log.putAll(word.logData);
                            }

                            log.put("recommend_keyword", word.showKeyWord);
                            // Missing activity id or name fields in logData are reported as
                            // "-999".
                            log.put("resource_slot_activity_id",
                                    word.logData != null
                                            && word.logData.get("resource_slot_activity_id") != null
                                            ? word.logData.get("resource_slot_activity_id")
                                            : "-999");
                            log.put("resource_slot_activity_name",
                                    word.logData != null
                                            && word.logData.get("resource_slot_activity_name") != null
                                            ? word.logData.get("resource_slot_activity_name")
                                            : "-999");

                            JudasManualManager.EventBuilder builder =
                                    JudasManualManager
                                            .createModelViewEventWithKey(
                                                    "b_sailor_c_f6xwxo8u_mv",
                                                    SearchBarConfig.channelId,
                                                    AppUtil.generatePageInfoKey(ctx));

                            builder.addLabels(log);
                            builder.commitDefault();
                        }
                    }
                }

                // Reposts itself with the same interval, which keeps the loop running until
                // stopFlipping removes it.
                Handler h = bar.handler;
                if (h != null) {
                    h.postDelayed(this, interval);
                }
            }
        }
    }

    /**
     * Every constructor ends in initView, which inflates the content and draws the default state.
     */
    public SearchBar(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SearchBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public SearchBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }


    /**
     * Compares the old and new json_data by their Gson JSON text and only refreshes when they
     * differ. On the first call the old side is a default SeachBarData, so empty incoming data
     * counts as unchanged and causes no redraw.
     */
    private void setData(SearchBarProps.ModuleItemData newModuleData) {
        SearchBarProps.SeachBarData oldJsonData = null;
        if (this.moduleData != null) {
            // 提取旧数据
            oldJsonData = this.moduleData.json_data;
        } else {
            oldJsonData = new SearchBarProps.SeachBarData();
        }

        // 设置新数据
        this.moduleData = newModuleData;

        SearchBarProps.SeachBarData jsonData = newModuleData.json_data;
        SearchBarProps.SeachBarData newJsonData = jsonData != null ? jsonData : new SearchBarProps.SeachBarData();

        // 更新channelId
        String channelId = newJsonData.cid;
        if (channelId != null) {
            // A null cid leaves the shared channel id as it was. An empty cid replaces it with the
            // built-in default channel.
            SearchBarConfig.channelId = channelId.isEmpty() ? "c_waimai_c_overseas_aatucy3n" : channelId;
        }

        boolean isSame;

        if (oldJsonData != null) {
            String oldJsonString = gson.toJson(oldJsonData);
            String newJsonString = gson.toJson(newJsonData);
            isSame = Objects.equals(oldJsonString, newJsonString);
        } else {
            // oldJsonData为null时不相同
            isSame = false;
        }

        // 根据数据是否相同决定是否更新UI
        if (!isSame) {

            // Sent once per view instance, on the first data that differs from what was there
            // before.
            if (firstExpose) {
                String page_action = "recommend_keyword";
                String title = "";

                Map<String, Object> log = new HashMap<>();
                log.put(page_action, title);
                JudasManualManager.EventBuilder builder = JudasManualManager.createModelViewEventWithKey("b_waimai_c_overseas_7f9242e5_mv", SearchBarConfig.channelId, AppUtil.generatePageInfoKey(getContext()));
                builder.addLabels(log);
                builder.commitDefault();
                firstExpose = false;
            }

            // Exposure tracking is per index, so a new list resets it and each new word can be
            // logged again.
            shownWords.clear();

            // 更新搜索词数据
            List<SearchBarProps.InnerBoxSearchWord> words = newJsonData.innerBoxSearchWords;
            // innerBoxWords must be set before updateView, because the carousel pages are built
            // from this field.
            this.innerBoxWords = (words != null) ? words : new ArrayList<>();

            // 调用updateView方法更新UI
            updateView();
        }
    }


    /**
     * Reads the current moduleData, falling back to defaults, and switches between the static text
     * and the carousel. It also rebuilds the click listener, so every call must follow any change
     * to moduleData or innerBoxWords.
     */
    public final void updateView() {
        // 从moduleData中提取信息
        SearchBarProps.SeachBarData jsonData = (moduleData != null && moduleData.json_data != null) ? moduleData.json_data : new SearchBarProps.SeachBarData();
        SearchBarProps.ModuleLayoutInfo layoutInfo = (moduleData != null && moduleData.layout_info != null) ? moduleData.layout_info : null;

        // 提取布局信息
        int marginTop = 8;
        int marginBottom = 8;
        int marginLeft = 9;
        int marginRight = 9;

        if (layoutInfo != null) {
            // A zero margin in layout_info means "unset" and keeps the default of 8 (top and
            // bottom) or 9 (left and right), so a margin of exactly zero cannot be requested.
            marginTop = layoutInfo.margin_top != 0 ? layoutInfo.margin_top : marginTop;
            marginBottom = layoutInfo.margin_bottom != 0 ? layoutInfo.margin_bottom : marginBottom;
            marginLeft = layoutInfo.margin_left != 0 ? layoutInfo.margin_left : marginLeft;
            marginRight = layoutInfo.margin_right != 0 ? layoutInfo.margin_right : marginRight;
        }

        // 提取数据字段
        List<SearchBarProps.InnerBoxSearchWord> innerBoxSearchWords = jsonData.innerBoxSearchWords;
        int showTimeInterval = jsonData.showTimeInterval;
        SearchBarProps.StyleInfo styleInfo = jsonData.styleInfo;

        // A localized fallback word, shown whenever no single data word is chosen.
        String defaultWord = I18nFacade.getClientByKey(BaselineState.getProps().i18nProps().projectId(), BaselineState.getProps().i18nProps().namespaceId()).getString("globalsearch_defaultword2");
        boolean needAutoScroll = false;
        String tempString = defaultWord;
        SearchBarProps.InnerBoxSearchWord tempWord = new SearchBarProps.InnerBoxSearchWord();
        tempWord.showKeyWord = defaultWord;
        tempWord.wordType = 0;

        // 简化的逻辑判断
        if (innerBoxSearchWords != null) {
            // Rotation needs more than one word and a positive interval. For example, 2 words with
            // interval 0 show the static fallback word, and the click listener gets the fallback
            // word with wordType 0.
            needAutoScroll = innerBoxSearchWords.size() > 1 && showTimeInterval > 0;
            // Only a list of exactly one word replaces the fallback text and click word. Empty
            // lists keep the localized default.
            if (innerBoxSearchWords.size() == 1) {
                tempString = innerBoxSearchWords.get(0).showKeyWord;
                tempWord = innerBoxSearchWords.get(0);

            }
        }

        // 设置背景色
        String backGroundColor = (styleInfo != null && styleInfo.backgroundColor != null) ? styleInfo.backgroundColor : "#F7F7F7";
        backgroundColor = backGroundColor;
        setSearchBarBackgroundColor(backgroundColor);

        // 设置外边距
        if ("pickup".equals(jsonData.fromPage)) {
            // On the pickup page the carousel is always turned off, even when there are several
            // words.
            needAutoScroll = false;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginParams.setMargins(
                    c1.b(getContext(), marginLeft),
                    c1.b(getContext(), marginTop),
                    c1.b(getContext(), marginRight),
                    c1.b(getContext(), marginBottom)
            );
            setLayoutParams(marginParams);
        }


        // 保存所有innerBoxSearchWords
        ArrayList<SearchBarProps.InnerBoxSearchWord> allWords = innerBoxSearchWords != null ? new ArrayList<>(innerBoxSearchWords) : new ArrayList<>();
        // The listener gets its own copy of the word list, plus the mode and the static word
        // chosen above.
        setOnClickListener(new SearchBarClickListener(this, needAutoScroll, allWords, tempWord));

        if (needAutoScroll) {
            searchText.setVisibility(GONE);
            flipper.setVisibility(VISIBLE);

            // Pages are built from innerBoxWords, which setData has already set to the same list
            // that was checked above.
            if (flipper != null && innerBoxWords != null && !innerBoxWords.isEmpty()) {
                // 清空现有视图
                flipper.removeAllViews();
                // The flipper starts again at its first page, and so does the index that follows it.
                currentIndex = 0;

                // 创建轮播页面
                for (int i = 0; i < innerBoxWords.size(); i++) {
                    // One SwiperPage per word, in list order, so page i matches innerBoxWords
                    // index i and currentIndex. A null word becomes an empty page.
                    SwiperPage page = new SwiperPage(getContext());
                    SearchBarProps.InnerBoxSearchWord word = innerBoxWords.get(i);
                    String keyword = word != null ? word.showKeyWord : "";
                    page.bindText(keyword);
                    flipper.addView(page);
                }

                // 设置轮播间隔：使用moduleData中的showTimeInterval，不存在则不设置
                if (moduleData != null && moduleData.json_data != null) {
                    // The flipper's own interval equals the FlipTask delay, which keeps the
                    // visible page and currentIndex moving together.
                    int animationDuration = moduleData.json_data.showTimeInterval;
                    flipper.setFlipInterval(animationDuration);
                }

                if (pageVisible) {
                    startFlipping();
                }
            }

        } else {
            // Cancels any running rotation before showing the static text.
            stopFlipping();
            flipper.setVisibility(GONE);
            searchText.setVisibility(VISIBLE);
            searchText.setText(tempString);
        }
    }

    /**
     * Applies the base rounded background, a 40-unit-high layout with default 9/8 margins,
     * inflates the content into this frame, and binds the text and flipper views. The handler must
     * be created before updateView, since updateView can reach startFlipping and stopFlipping.
     */
    public final void initView(Context context) {

        setBackground(getContext().getDrawable(DrawableIds.search_radius));
        setAlpha(1f);

        LayoutParams params
                = new LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                c1.b(getContext(), 40f)
        );

        int verticalMargin = c1.b(getContext(), 8f);
        int horizontalMargin = c1.b(getContext(), 9f);

        params.setMargins(
                horizontalMargin,
                verticalMargin,
                horizontalMargin,
                verticalMargin
        );

        setLayoutParams(params);

        setContentDescription("homepage header searchbar");

        LayoutInflater inflater = LayoutInflater.from(context);
        // The inflated layout must supply the search text and flipper views looked up below, or
        // later code that dereferences them fails.
        inflater.inflate(HomepageLayoutIds.search_bar_content, this, true);

        LinearLayout searchBar = findViewById(HomepageViewIds.search_bar_view);
        flipper = findViewById(HomepageViewIds.swiper_view);
        searchText = findViewById(HomepageViewIds.search_text);
        searchText.setTypeface(TypefaceUtil.getTypeface("KeeTa-Regular"));
        ScaleImageView scaleImageView = findViewById(HomepageViewIds.search_icon);

        handler = new Handler(Looper.getMainLooper());

        // 初始化背景色
        updateView();

        TunnelLogger.logRawTagged("SearchBar", "SearchBar custom view initialized");
    }

    /**
     * Restarts rotation from scratch when the page is visible and there are at least two words
     * with a positive interval. The flipper's auto-flip and a new FlipTask are both started on the
     * same interval.
     */
    public final void startFlipping() {
        // Removes any existing FlipTask first, so repeated calls never leave two callback chains
        // running.
        stopFlipping();

        int interval = 0;
        if (moduleData != null && moduleData.json_data != null) {
            interval = moduleData.json_data.showTimeInterval;
        }

        if (pageVisible && innerBoxWords != null && innerBoxWords.size() > 1 && interval > 0) {
            flipper.setAutoStart(true);
            flipper.startFlipping();

            flipTask = new FlipTask(this);
            handler.postDelayed(flipTask, interval);
        }
    }


    /**
     * Idempotent: safe to call with no flipper or no pending task.
     */
    public final void stopFlipping() {
        if (flipper != null) {
            flipper.stopFlipping();
        }

        if (flipTask != null && handler != null) {
            handler.removeCallbacks(flipTask);
            flipTask = null;
        }
    }

    /**
     * Reattaching sets visibility to true. After a detach, moduleData is null, so the interval
     * reads as 0 and nothing rotates until new data arrives.
     */
    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        TunnelLogger.logRawTagged("SearchBar", "SearchBar attached to window");
        setPageVisible(true);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        TunnelLogger.logRawTagged("SearchBar", "SearchBar detached from window");
        setPageVisible(false);
        // Drops every pending message on this handler, not only the FlipTask.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (flipTask != null) {
            flipTask = null;
        }
        if (flipper != null) {
            flipper.stopFlipping();
            flipper.removeAllViews();
        }
        setOnClickListener(null);

        // Detaching discards all data and exposure state. The next setSearchBarData call then
        // compares against default data.
        if (innerBoxWords != null) {
            innerBoxWords.clear();
        }

        if (shownWords != null) {
            shownWords.clear();
        }

        if (moduleData != null) {
            moduleData = null;
        }
    }

    /**
     * Visibility switches between starting and stopping the rotation loop. Both calls replace any
     * earlier state.
     */
    public void setPageVisible(boolean visible) {
        this.pageVisible = visible;
        if (visible) {
            startFlipping();
        } else {
            stopFlipping();
        }
    }

    /**
     * Recolours the rounded search background with a colour string such as "#F7F7F7". The colour
     * is applied only when the drawable is a GradientDrawable. If Color.parseColor rejects the
     * string, the exception is logged and the background stays as it was.
     */
    public void setSearchBarBackgroundColor(String color) {
        try {
            // 获取原始的GradientDrawable
            Drawable originalDrawable = getContext().getDrawable(DrawableIds.search_radius);

            if (originalDrawable instanceof GradientDrawable) {
                GradientDrawable drawable = (GradientDrawable) originalDrawable;
                drawable.setColor(Color.parseColor(color));
                setBackground(drawable);
            }
        } catch (Exception e) {
            TunnelLogger.logFormattedTagged("SearchBar", "设置背景色失败: " + color, e);
        }
    }

    /**
     * Builds module data from a component. json_data is parsed straight from its JSON, and
     * layoutInfo is converted by serializing it back to JSON and parsing it as ModuleLayoutInfo.
     * Null input, a parse error, or a null json_data result all fall back to default, empty data
     * before setData runs.
     */
    public void setSearchBarData(@Nullable Component searchBarData) {
        SearchBarProps.ModuleItemData moduleData = null;
        if (searchBarData != null && searchBarData.jsonData != null) {
            try {
                // 解析json_data
                SearchBarProps.ModuleItemData parsedData = new SearchBarProps.ModuleItemData();
                parsedData.json_data = gson.fromJson(searchBarData.jsonData, SearchBarProps.SeachBarData.class);

                // 解析layoutInfo字段
                if (searchBarData.layoutInfo != null) {
                    String layoutInfoJson = gson.toJson(searchBarData.layoutInfo);
                    parsedData.layout_info = gson.fromJson(layoutInfoJson, SearchBarProps.ModuleLayoutInfo.class);
                }

                // 成功解析到json_data时才使用解析结果
                if (parsedData.json_data != null) {
                    // A result is used only when json_data parsed. A layout_info parsed on its own
                    // is dropped in that case.
                    moduleData = parsedData;
                }
            } catch (Exception e) {
                TunnelLogger.logFormattedTagged("SearchBar", "parseModuleItemData: failed to parse", e);
            }
        }

        // 解析失败或空数据，使用默认值
        if (moduleData == null) {
            moduleData = new SearchBarProps.ModuleItemData();
            moduleData.json_data = new SearchBarProps.SeachBarData();
            // json_data 全部使用默认值：cid, innerBoxSearchWords等都是null或0
            // layout_info 全部使用默认值：所有字段都是0
        }
        setData(moduleData);
    }

    /**
     * Sticky mode uses a fixed light grey, and leaving it restores the colour updateView last
     * stored.
     */
    public void setSticky(boolean isSticky) {
        String color = isSticky ? "#F0F1F5" : backgroundColor; // 吸顶状态用浅灰色，恢复用原背景色
        setSearchBarBackgroundColor(color);
    }

    /**
     * Sends two click events for the word, then opens the search page through HomeWindowRouter
     * with the search parameters. A null word does nothing.
     */
    public final void jumpToSearch(SearchBarProps.InnerBoxSearchWord targetWord) {
        if (targetWord == null) {
            return;
        }

        Context context = getContext();

        HashMap<String, Object> log = new HashMap<>();

        if (targetWord.logData != null) {
            log.putAll(targetWord.logData);
        }

        log.put("recommend_keyword", targetWord.showKeyWord);

        Object typeValue = log.get("input_keyword_type");
        // Only "1" or "2" (after trimming) survive as input_keyword_type. Any other value or a
        // missing value is removed, and 2 is put in only when wordType is nonzero. For example, "
        // 3 " with wordType 1 becomes 2, and with wordType 0 the key is dropped.
        boolean needPutDefaultType =
                typeValue == null
                        || (!"1".equals(String.valueOf(typeValue).trim())
                        && !"2".equals(String.valueOf(typeValue).trim()));

        if (needPutDefaultType) {
            log.remove("input_keyword_type");
            if (targetWord.wordType != 0) {
                log.put("input_keyword_type", 2);
            }
        }

        log.put("resource_slot_activity_id",
                targetWord.logData != null
                        && targetWord.logData.get("resource_slot_activity_id") != null
                        ? targetWord.logData.get("resource_slot_activity_id")
                        : "-999");

        log.put("resource_slot_activity_name",
                targetWord.logData != null
                        && targetWord.logData.get("resource_slot_activity_name") != null
                        ? targetWord.logData.get("resource_slot_activity_name")
                        : "-999");

        JudasManualManager.EventBuilder builder =
                JudasManualManager.createClickEventWithKey(
                        "b_sailor_c_mnb80h2t_mc",
                        SearchBarConfig.channelId,
                        AppUtil.generatePageInfoKey(context)
                );
        builder.addLabels(log);
        builder.commitDefault();

        // A second, simpler click event that carries only the keyword.
        Context pageContext = getContext();
        Map<String, Object> pageLog = new HashMap<>();
        pageLog.put("recommend_keyword", targetWord.showKeyWord);

        JudasManualManager.EventBuilder pageBuilder =
                JudasManualManager.createClickEventWithKey(
                        "b_waimai_c_overseas_7f9242e5_mc",
                        SearchBarConfig.channelId,
                        AppUtil.generatePageInfoKey(pageContext)
                );
        pageBuilder.addLabels(pageLog);
        pageBuilder.commitDefault();

        // A wordType of 0, as on the localized fallback word, sends an empty keyword to the search
        // page instead of the displayed text.
        String pageAction =
                targetWord.wordType == 0 ? "" : targetWord.showKeyWord;

        // The whole current word list is passed along as JSON under innerBoxSearchWords. A null
        // list gives an empty JSON object.
        Map<String, Object> searchBarInfoMap = new HashMap<>();
        if (innerBoxWords != null) {
            searchBarInfoMap.put("innerBoxSearchWords", innerBoxWords);
        }
        String searchBarInfo =
                GsonUtil.getGson().toJson(searchBarInfoMap);

        // Non-pickup pages send an empty userGetMode and pageSource 1. Pickup sends "pickup" and
        // 2.
        String userGetMode = "";
        int pageSource = 1;

        if (moduleData != null
                && moduleData.json_data != null
                && "pickup".equals(moduleData.json_data.fromPage)) {
            userGetMode = "pickup";
            pageSource = 2;
        }

        Map<String, Object> params = new HashMap<>();
        params.put("userGetMode", userGetMode);
        params.put("pageSource", pageSource);

        // If the experiment lookup throws, the showAnimate flag is simply not added.
        ExpInfo expInfo = null;
        boolean expInfoLoaded;
        try {
            expInfo = K3HomeUtils.getRcfUpgradeExpInfo();
            expInfoLoaded = true;
        } catch (Exception ignore) {
            expInfoLoaded = false;
        }
        // Only the experiment keys "A1" and "A2" turn the open animation off.
        if (expInfoLoaded
                && expInfo.expKey != null
                && !expInfo.expKey.isEmpty()
                && ("A1".equals(expInfo.expKey) || "A2".equals(expInfo.expKey))) {
            params.put("showAnimate", false);
        }

        String targetUrl = "sailorc://app.example/daltavo?mach_bundle_name=mach_pro_sailor_c_search";

        // Each non-null pair is appended as key=value after the base link's existing query.
        // HashMap iteration order decides the order, so either "userGetMode=&pageSource=1" or the
        // reverse can result.
        if (!params.isEmpty()) {
            List<String> paramList = new ArrayList<>();
            for (Map.Entry<String, Object> entry : params.entrySet()) {
                String key = entry.getKey();
                Object value = entry.getValue();
                if (key != null && value != null) {
                    paramList.add(key + "=" + value.toString());
                }
            }
            if (!paramList.isEmpty()) {
                StringBuilder jumpUrl = new StringBuilder(targetUrl);
                jumpUrl.append("&");
                StringBuilder paramsBuilder = new StringBuilder();

                for (int i = 0; i < paramList.size(); i++) {
                    paramsBuilder.append(paramList.get(i));
                    if (i != paramList.size() - 1) {
                        paramsBuilder.append("&");
                    }
                }
                jumpUrl.append(paramsBuilder.toString());
                targetUrl = jumpUrl.toString();
            }
        }

        // The search page receives the keyword, the word list JSON and, when it applies, the input
        // type.
        MachMap finalInputParams = new MachMap();
        finalInputParams.put("recommend_keyword", pageAction);
        finalInputParams.put("searchBarInfo", searchBarInfo);

        Object inputKeywordTypeValue =
                targetWord.logData == null
                        ? null
                        : targetWord.logData.get("input_keyword_type");

        // The same 1-or-2 rule as the click log, but read from logData itself. A valid value is
        // passed through unchanged, and otherwise 2 is sent only for a nonzero wordType.
        boolean needSetInputType =
                inputKeywordTypeValue == null
                        || (!"1".equals(String.valueOf(inputKeywordTypeValue).trim())
                        && !"2".equals(String.valueOf(inputKeywordTypeValue).trim()));

        if (needSetInputType) {
            if (targetWord.wordType != 0) {
                finalInputParams.put("input_keyword_type", 2);
            }
        } else {
            finalInputParams.put("input_keyword_type", inputKeywordTypeValue);
        }

        // Opens the search page from the home window with the built parameters and link.
        HomeWindowRouter.routeWithHomeWindowId(finalInputParams, targetUrl);

        // 添加日志打印跳转URL
        TunnelLogger.logRawTagged("SearchBar", "Jump to search page with URl: " + targetUrl);
    }
}

/*
 * Renders one title line whose text may embed a price, and can roll that price through random
 * numbers before settling on the latest value. bind() rebuilds every child view from TitleInfoData
 * and, when animating, fills priceTexts; startRolling() must come after it and walks that list
 * through rollRunnable on the shared handler. The rolling and pendingRoll flags record a running
 * roll or one cut off by detaching, which onAttachedToWindow resumes. An optional slanted image
 * after the text is scaled to a fixed height and hidden if it overflows.
 */
package com.sankuai.sailor.homepage.k3.newuser.title;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.libraries.vision.visionkit.pipeline.c1;
import com.sankuai.sailor.homepage.AnimRes;
import com.sankuai.sailor.homepage.k3.newuser.model.TitleInfoData;
import com.sankuai.sailor.homepage.k3.newuser.utils.BoldTextUtils;
import com.sankuai.sailor.homepage.utils.ScaleTextView;
import com.sankuai.sailor.infra.commons.typeface.TypefaceUtil;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.b0;
import com.squareup.picasso.i0;
import com.rallavik.android.i18n.client.I18nClient;

import java.util.ArrayList;
import java.util.Objects;

/**
 * desc   : 标题Layout
 */
public class TitleItemLayout extends RelativeLayout {

    public final String tag = "TitleItemLayout";

    /**
     * Box holding the price switcher and its underline; assigned by bind only when the title has a
     * {price} placeholder, and used to locate the price on screen.
     */
    public RelativeLayout priceTextLayout;
    /**
     * Created only for titles with {price}; buildPriceTexts does nothing while it is null.
     */
    public TextSwitcher priceSwitcher;
    public final int layoutId = generateViewId();
    public TitleInfoData titleInfoData;

    // 价格文本滚动相关
    public Handler handler = new Handler();
    /**
     * Texts shown in order during a roll: the start value, eight random numbers and the latest
     * price; empty when bind ran without animation.
     */
    public final ArrayList<String> priceTexts = new ArrayList<>();
    /**
     * Index of the text currently shown; kept across detach so a roll resumes where it stopped.
     */
    public int rollIndex = 0;
    public RollingTextListener rollingListener;

    //记录是否在滚动动画中
    public boolean rolling = false;
    //记录是否等待动画继续
    public boolean pendingRoll = false;

    // 斜体图相关
    public ImageView italicsImage;
    public FixedHeightTransformation heightTransform;
    public int iconSize;
    // 默认的icon大小
    public int defaultIconSize;


    public TitleItemLayout(@NonNull Context context) {
        super(context);
        initViews();
    }

    public TitleItemLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public TitleItemLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public final void initViews() {
        defaultIconSize = c1.b(getContext(), 17.0f);
        iconSize = defaultIconSize;
    }

    /**
     * 绑定数据
     */
    public final void bind(TitleInfoData titleInfoData, boolean needAnim) {
        Objects.toString(titleInfoData);
        // Clearing both flags first means a roll from the previous data counts as finished and
        // will not resume on reattach.
        rolling = false;
        pendingRoll = false;
        // 数据清空
        removeAllViews();
        priceTexts.clear();
        this.titleInfoData = titleInfoData;

        LinearLayout root = new LinearLayout(getContext());
        root.setOrientation(LinearLayout.HORIZONTAL);
        root.setId(layoutId);
        root.setGravity(Gravity.CENTER_VERTICAL);
        addView(root, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        LinearLayout normalTexts = new LinearLayout(getContext());
        normalTexts.setOrientation(LinearLayout.HORIZONTAL);
        normalTexts.setGravity(Gravity.CENTER_VERTICAL);
        // Forced left-to-right so the text before the price, the price and the text after keep
        // that order even in right-to-left locales.
        normalTexts.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        root.addView(normalTexts, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        // Requires titleInfoData, curTitleInfo and its text to be non-null; only the first {price}
        // is split on, so a second one stays as literal text. Example: "Only {price} today" gives
        // "Only " and " today".
        String title = titleInfoData.curTitleInfo.text;
        String beforePriceText;
        String afterPriceText = "";
        int priceIndex = title.indexOf("{price}");
        if (priceIndex != -1) {
            // 分割文本
            beforePriceText = title.substring(0, priceIndex);
            afterPriceText = title.substring(priceIndex + "{price}".length());
        } else {
            // 没有价格，直接显示文本
            beforePriceText = title;
        }

        ScaleTextView tv = new ScaleTextView(getContext());
        tv.setSingleLine();
        // 设置省略模式为末尾省略
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setText(beforePriceText);
        if (!TextUtils.isEmpty(titleInfoData.curTitleInfo.fontColor)) {
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // each color field must be a valid color or empty.
            tv.setTextColor(Color.parseColor(titleInfoData.curTitleInfo.fontColor));
        }
        tv.setTextSize(18.0f);
        tv.setTypeface(TypefaceUtil.getTypeface("KeeTa-SemiBold"));
        BoldTextUtils.applyBoldTypeface(tv);
        normalTexts.addView(tv);

        if (priceIndex != -1) {
            // 创建一个新的 RelativeLayout 来包裹 priceSwitcher
            RelativeLayout priceBox = new RelativeLayout(getContext());
            LinearLayout.LayoutParams priceParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            normalTexts.addView(priceBox, priceParams);
            priceTextLayout = priceBox;

            // 初始化 TextSwitcher
            priceSwitcher = new TextSwitcher(getContext());
            Animation in = AnimationUtils.loadAnimation(getContext(), AnimRes.homepage_def_text_anim_in);
            in.setDuration(50);
            Animation out = AnimationUtils.loadAnimation(getContext(), AnimRes.homepage_def_text_anim_out);
            out.setDuration(50);
            priceSwitcher.setInAnimation(in);
            priceSwitcher.setOutAnimation(out);
            // The switcher builds its children through this factory; each gets the price color,
            // font and size so the alternating views look the same.
            priceSwitcher.setFactory(new ViewSwitcher.ViewFactory() {
                @Override
                public View makeView() {
                    TextView textView = new ScaleTextView(getContext());
                    if (!TextUtils.isEmpty(titleInfoData.curTitleInfo.priceFontColor)) {
                        textView.setTextColor(Color.parseColor(titleInfoData.curTitleInfo.priceFontColor));
                    }
                    textView.setTypeface(TypefaceUtil.getTypeface("KeeTa-SemiBold"));
                    textView.setTextSize(18.0f);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    textView.setGravity(Gravity.CENTER);
                    lp.gravity = Gravity.CENTER;
                    return textView;
                }
            });

            // Runs before the switcher is added to priceBox, so the measure below already sees the
            // first price text.
            buildPriceTexts(needAnim);

            // 使用 RelativeLayout 的布局参数
            RelativeLayout.LayoutParams switchParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            switchParams.leftMargin = c1.b(getContext(), 4.0f);
            switchParams.rightMargin = c1.b(getContext(), 4.0f);
            priceBox.addView(priceSwitcher, switchParams);

            // Measuring with UNSPECIFIED specs gives the box's natural width with the first price
            // text, which becomes the underline's width; it is not recomputed when later texts
            // change.
            priceBox.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));

            // 在 priceBox 底部添加下划线，使用 RelativeLayout 布局参数
            View divider = new View(getContext());
            if (!TextUtils.isEmpty(titleInfoData.curTitleInfo.priceUnderlineColor)) {
                divider.setBackgroundColor(Color.parseColor(titleInfoData.curTitleInfo.priceUnderlineColor));
            }
            RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                    priceBox.getMeasuredWidth(),
                    c1.b(getContext(), 5f)
            );
            dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            // Inserted at index 0 so the underline is drawn beneath the price text rather than
            // over it.
            priceBox.addView(divider, 0, dividerParams);
            dividerParams.bottomMargin = c1.b(getContext(), 2.5f);

            if (!TextUtils.isEmpty(afterPriceText)) {
                TextView afterTv = new ScaleTextView(getContext());
                afterTv.setText(afterPriceText);
                if (!TextUtils.isEmpty(titleInfoData.curTitleInfo.fontColor)) {
                    afterTv.setTextColor(Color.parseColor(titleInfoData.curTitleInfo.fontColor));
                }
                afterTv.setTextSize(18.0f);
                afterTv.setTypeface(TypefaceUtil.getBoldTypeface());
                normalTexts.addView(afterTv);
            }
        }

        // 检查并加载斜体图
        String italicsUrl = titleInfoData.curTitleInfo.italicsUrl;
        // Added to root after the text group, so the image sits at the end of the row; its height
        // is defaultIconSize and its width is wrap_content until the load callback changes it.
        if (!TextUtils.isEmpty(italicsUrl)) {
            italicsImage = new ImageView(getContext());
            // 设置斜体图布局参数
            LinearLayout.LayoutParams italicsParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, defaultIconSize);
            root.addView(italicsImage, italicsParams);

            // 加载斜体图
            heightTransform = new FixedHeightTransformation(defaultIconSize);
            b0 italicsRequestCreator = Picasso.Z(getContext()).K(italicsUrl);
            italicsRequestCreator.k0(heightTransform);
            italicsRequestCreator.F(italicsImage, new ImageLoadCallback(this));
        }
    }


    /**
     * 构建滚动文本序列
     *
     * @param needAnim 是否需要动画
     */
    public final void buildPriceTexts(boolean needAnim) {
        if (priceSwitcher == null) {
            return;
        }

        // Both prices go through I18nClient.applyReplaceRules; lastTitleInfo may be null, and then
        // the roll starts from the latest price.
        String latestPrice = I18nClient.applyReplaceRules(titleInfoData.curTitleInfo.priceText);
        String lastPrice = titleInfoData.lastTitleInfo != null ? I18nClient.applyReplaceRules(titleInfoData.lastTitleInfo.priceText) : null;

        // Without animation priceTexts stays empty, so a later startRolling finishes at once and
        // calls the listener.
        if (!needAnim) {
            priceSwitcher.setText(latestPrice);
            return;
        }

        // 使用 last price 作为初始值
        if (!TextUtils.isEmpty(lastPrice)) {
            priceTexts.add(lastPrice);
            priceSwitcher.setText(lastPrice);
        } else {
            priceTexts.add(latestPrice);
            priceSwitcher.setText(latestPrice);
        }

        // 添加随机滚动文本
        int digitsCount = latestPrice.length();
        for (int i = 0; i < 8; i++) {
            int minValue = digitsCount > 0 ? (int) Math.pow(10, digitsCount - 1) : 0;
            int maxValue = digitsCount > 0 ? (int) Math.pow(10, digitsCount) : 0;
            int randomValue = minValue + (int) (Math.random() * (maxValue - minValue));
            priceTexts.add(" " + randomValue);
        }

        // With animation the list ends on the latest price and holds ten entries, so a complete
        // roll settles on it.
        priceTexts.add(latestPrice);
    }

    /**
     * 重置状态
     */
    public final void reset() {
        // Drops pending roll steps and forgets any interrupted roll, but keeps priceTexts and
        // rollIndex, so reattaching will not resume.
        handler.removeCallbacksAndMessages(null);
        rolling = false;
        pendingRoll = false;
        // 清理斜体图相关资源
        if (italicsImage != null) {
            com.bumptech.glide.o.a(italicsImage);
        }
        // 释放图片变换器引用
        heightTransform = null;
    }

    /**
     * 检查是否完全空闲（既不在动画中也不在等待动画）
     */
    public final boolean isIdle() {
        return !rolling && !pendingRoll;
    }

    /**
     * 开始滚动动画
     */
    public final void startRolling() {
        // An empty list, as after bind without animation, still reports completion so a listener
        // waiting on the roll is not left waiting.
        if (priceTexts.isEmpty()) {
            rolling = false;
            if (rollingListener != null) {
                rollingListener.onRollingFinished();
            }
            return;
        }

        rolling = true;
        pendingRoll = false;
        rollIndex = 0;

        if (priceSwitcher != null) {
            priceSwitcher.setText(priceTexts.get(0));
        }

        handler.post(rollRunnable);
    }

    /**
     * @return 获取价格文本中心点
     */
    public Point getPriceTextCentralPoint() {
        // Returns screen coordinates of the price box centre, or (0,0) when there is no price box.
        // Example: box at x 100, y 200 with measured width 60 and height 40 gives (130, 220).
        Point point = new Point();
        if (priceTextLayout != null) {
            int itemWidth = priceTextLayout.getMeasuredWidth();
            int[] location = new int[2];
            priceTextLayout.getLocationOnScreen(location);
            point.x = location[0] + (itemWidth / 2);
            point.y = location[1] + (priceTextLayout.getHeight() / 2);
        }
        return point;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes only a roll that was cut off by detaching and still has entries left; it
        // continues from rollIndex rather than restarting.
        if (pendingRoll && rollIndex < priceTexts.size() - 1) {
            pendingRoll = false;
            rolling = true;
            handler.post(rollRunnable);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Turns a running roll into a pending one and removes all handler callbacks, so no text
        // changes happen while off-screen.
        if (rolling) {
            pendingRoll = true;
        }
        rolling = false;
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * 设置滚动完成监听器
     */
    public void setRollingTextListener(RollingTextListener listener) {
        this.rollingListener = listener;
    }


    /**
     * 滚动完成监听器接口
     */
    public interface RollingTextListener {
        /**
         * Called once the last text is shown, or straight from startRolling when priceTexts is
         * empty.
         */
        void onRollingFinished();
    }

    /**
     * 滚动动画Runnable
     */
    public final RollRunnable rollRunnable = new RollRunnable();

    public final class RollRunnable implements Runnable {
        @Override
        public void run() {
            // Stops when the last entry is already shown, which also covers a run after bind
            // shortened priceTexts.
            if (rollIndex >= priceTexts.size() - 1) {
                return;
            }

            rollIndex++;

            if (priceSwitcher != null) {
                priceSwitcher.setText(priceTexts.get(rollIndex));
            }

            // Pins the switcher's layout width to the width its current child reports at this
            // moment.
            int currentWidth = priceSwitcher.getCurrentView().getWidth();
            ViewGroup.LayoutParams lp = priceSwitcher.getLayoutParams();
            lp.width = currentWidth;
            priceSwitcher.setLayoutParams(lp);

            // With ten entries the first step runs on the posted call and eight more follow at 50
            // ms each, so the latest price appears about 400 ms after startRolling; only then is
            // rolling cleared and the listener told.
            if (rollIndex == priceTexts.size() - 1) {
                rolling = false;
                if (rollingListener != null) {
                    rollingListener.onRollingFinished();
                }
            } else {
                handler.postDelayed(this, 50);
            }
        }
    }

    /**
     * 固定高度的图片变换器
     */
    public static final class FixedHeightTransformation implements i0 {
        /**
         * Height every output bitmap gets; the width follows the source aspect ratio.
         */
        public final int targetHeight;

        public FixedHeightTransformation(int targetHeight) {
            this.targetHeight = targetHeight;
        }

        @Override
        public String key() {
            return "fixedHeightTransformation" + targetHeight;
        }

        @Override
        public Bitmap transform(Bitmap source) {
            int width = source.getWidth();
            int height = source.getHeight();

            if (height == targetHeight) {
                // 高度已经等于目标高度，无需转换
                return source;
            } else {
                // 计算按比例缩放后的宽度
                double aspectRatio = (double) width / height;
                // Example: a 100x50 source with targetHeight 34 has ratio 2.0 and becomes 68x34;
                // the width is truncated, not rounded.
                int newWidth = (int) (targetHeight * aspectRatio);
                Bitmap result = Bitmap.createScaledBitmap(source, newWidth, targetHeight, true);

                if (result != source) {
                    // 如果创建了新的位图，回收原始位图以释放内存
                    source.recycle();
                }
                return result;
            }
        }
    }

    /**
     * 图片加载回调
     */
    public static final class ImageLoadCallback implements com.squareup.picasso.c {
        public final TitleItemLayout layout;

        public ImageLoadCallback(TitleItemLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onSuccess() {
            // 动态调整ImageView的布局参数
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layout.italicsImage.getLayoutParams();

            // 目标高度已经在transformation中设置
            int originalWidth = params.width;
            params.width = layout.iconSize;
            layout.italicsImage.setLayoutParams(params);
            // Visibility is decided after the next layout pass, once the image's new right edge is
            // known.
            layout.getViewTreeObserver().addOnGlobalLayoutListener(new IconVisibilityListener(this));
        }

        @Override
        public void a() {

        }

        /**
         * 图标可见性监听器
         */
        public static final class IconVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {
            public final ImageLoadCallback callback;

            public IconVisibilityListener(ImageLoadCallback callback) {
                this.callback = callback;
            }

            @Override
            public void onGlobalLayout() {
                String logTag = callback.layout.tag;
                callback.layout.italicsImage.getRight();
                callback.layout.getWidth();
                // 斜体图超出布局宽度时隐藏
                if (callback.layout.italicsImage.getRight() <= callback.layout.getWidth()) {
                    callback.layout.italicsImage.setVisibility(VISIBLE);
                } else {
                    callback.layout.italicsImage.setVisibility(GONE);
                }
                // Removes itself so the check runs once per successful load rather than on every
                // layout.
                callback.layout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        }
    }
}

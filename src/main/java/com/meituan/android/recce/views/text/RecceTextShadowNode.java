/*
 * Measures and prepares styled text for a text node in a Yoga layout tree. onBeforeLayout first
 * builds the node's Spannable from its subtree and marks the node dirty, and the measure and
 * baseline functions then lay that Spannable out with Android's BoringLayout or StaticLayout. If
 * font-size fitting is on, the measure step shrinks font sizes until the text fits. Incoming props
 * arrive as indexed binary values and are routed through the generated PropVisitor methods. After
 * layout, onCollectExtraUpdates queues the prepared text with padding and alignment for the view
 * side, and an onTextLayout event can be sent with per-line metrics.
 */
package com.meituan.android.recce.views.text;

import android.graphics.Paint;
import android.os.Build;
import android.text.BoringLayout;
import android.text.Layout;
import android.text.Spannable;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextDirectionHeuristics;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.compose.foundation.text.selection.k;
import androidx.compose.ui.autofill.h;

import com.android.meituan.multiprocess.PlayerUtils;
import com.dianping.nvnetwork.cache.CommonUtils;
import com.meituan.android.mrn.utils.StatisticsUtils;
import com.meituan.android.recce.context.RecceComponentApi;
import com.meituan.android.recce.context.RecceContextHost;
import com.meituan.android.recce.exception.Assertions;
import com.meituan.android.recce.host.binary.BinReader;
import com.meituan.android.recce.views.base.RecceNativeViewHierarchyOptimizer;
import com.meituan.android.recce.views.base.message.RecceUIViewOperationQueue;
import com.meituan.android.recce.views.base.shadow.RecceShadowNode;
import com.meituan.android.recce.views.base.shadow.RecceShadowNodeImpl;
import com.meituan.android.recce.views.text.props.gens.PropVisitor;
import com.meituan.android.recce.views.text.props.gens.PropVisitorAcceptIndex;
import com.meituan.android.recce.yoga.YogaBaselineFunction;
import com.meituan.android.recce.yoga.YogaMeasureFunction;
import com.meituan.android.recce.yoga.YogaNode;
import com.meituan.android.recce.yoga.YogaMeasureMode;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RecceTextShadowNode extends RecceBaseTextShadowNode implements PropVisitor<View> {
  private static final String TAG = "RecceTextShadowNode";
  /**
   * One paint is shared by every instance, so each measurement first resets its text size and
   * reads metrics from it right after.
   */
  private static final TextPaint sTextPaintInstance = new TextPaint(Paint.ANTI_ALIAS_FLAG);

  private boolean mShouldNotifyOnTextLayout;

  @Nullable private Spannable mPreparedSpannableText;

  /**
   * Yoga calls this to size the node: lay out the prepared text, optionally shrink it to fit, then
   * derive width and height from the counted lines and pack both floats into one long.
   */
  private final YogaMeasureFunction mTextMeasureFunction = new YogaMeasureFunction() {
    @Override
    public long measure(YogaNode node,
            float width,
            YogaMeasureMode widthMode,
            float height,
            YogaMeasureMode heightMode) {

        // Without a prepared Spannable, measurement returns 0 instead of building a layout.
        if (mPreparedSpannableText == null) {
            return 0;
        }
        Spannable preparedSpannableText = Assertions.assertNotNull(
                mPreparedSpannableText,
                "Spannable element has not been prepared in onBeforeLayout");

        Layout layout = measureSpannedText(preparedSpannableText, width, widthMode);
        if (mAdjustsFontSizeToFit) {
            layout =
                mAdjustsFontSizeToFitForText(
                    layout, preparedSpannableText, width, widthMode, height, heightMode);
        }
        if (mShouldNotifyOnTextLayout) {
            notifyOnTextLayout(preparedSpannableText, layout);
        }
        // Calculate width
        int linesToCalculate = mNumberOfLines == -1 ? layout.getLineCount() : Math.min(mNumberOfLines, layout.getLineCount());

        float textWidth = width;
        if (widthMode != YogaMeasureMode.EXACTLY) {
            textWidth = 0;
            for (int i = 0; i < linesToCalculate; ++i) {
                final float lineWidth = layout.getLineWidth(i);
                if (lineWidth > textWidth) {
                    textWidth = lineWidth;
                }
            }

            if (widthMode == YogaMeasureMode.AT_MOST && textWidth > width) {
                textWidth = width;
            }
        }
        // On API levels above Q the width is rounded up, so 30.2 becomes 31.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            textWidth = (float)Math.ceil((double)textWidth);
        }
        // Calculate height
        float textHeight = height;
        if (heightMode != YogaMeasureMode.EXACTLY) {
            // Height is the bottom of the last counted line, so with a two-line limit only the
            // first two lines add height.
            textHeight = layout.getLineBottom(linesToCalculate - 1);
        }
        return CommonUtils.packFloatPair(textWidth, textHeight);
    }
  };

  /**
   * The baseline is the baseline of the last line in a layout built at the exact given width.
   */
  private final YogaBaselineFunction mTextBaselineFunction = new YogaBaselineFunction() {
    @Override
    public float baseline(YogaNode node, float width, float height) {
      Spannable spannable = Assertions.assertNotNull(
              mPreparedSpannableText,
              "Spannable element has not been prepared in onBeforeLayout");
      Layout layout = measureSpannedText(spannable, width, YogaMeasureMode.EXACTLY);
      return layout.getLineBaseline(layout.getLineCount() - 1);
    }
  };

  public RecceTextShadowNode() {
    this(null);
  }

  public RecceTextShadowNode(@Nullable RecceTextViewManagerCallback callback) {
    super(callback);
    initMeasureFunction();
  }

  /**
   * Builds a throwaway TextView of the given width with the prepared text and measures it with 0
   * specs, so the TextView's own line breaking decides the height; returns null when no text is
   * prepared.
   */
  private Layout getMultiLinesLayout(int width) {
    TextView textView = new TextView(getThemedContext().getContext());
    if (mPreparedSpannableText == null) {
      return null;
    }
    textView.setWidth(width);
    textView.setText(mPreparedSpannableText);
    textView.measure(0, 0);
    Layout layout = textView.getLayout();
    return layout;
  }

  private int getRealWidth() {
    TextView textView = new TextView(getThemedContext().getContext());
    if (mPreparedSpannableText == null) {
      return -1;
    }
    textView.setText(mPreparedSpannableText);
    textView.measure(0, 0);
    int width = -1;
    if (textView.getLayout() != null) {
      width =  textView.getLayout().getWidth();
    }
    return width;
  }


  private int getTextAlign() {
    return mTextAlign;
  }

  /**
   * Virtual nodes get no measure or baseline function and are left to their parent.
   */
  private void initMeasureFunction() {
    if (isVirtual()) {
      return;
    }

    setMeasureFunction(mTextMeasureFunction);
    setBaselineFunction(mTextBaselineFunction);
  }

  /**
   * Shrinks every RecceAbsoluteSizeSpan step by step and re-measures until the text fits the line
   * limit and, when height is constrained, the height, or the minimum size is reached.
   */
  private Layout mAdjustsFontSizeToFitForText(
          Layout layout,
          Spannable preparedSpannableText,
          float width,
          YogaMeasureMode widthMode,
          float height,
          YogaMeasureMode heightMode
  ) {
        int effectiveFontSize = mTextAttributes.getEffectiveFontSize();
        int currentEffectiveFontSize = mTextAttributes.getEffectiveFontSize();
        // The floor is the larger of the minimum scale times the starting size and the pixel value
        // of 4 dp; with size 40 and scale 0.5 that is 20 unless the 4 dp value is larger.
        int minimumFontSize = (int) Math.max(mMinimumFontScale * effectiveFontSize, PlayerUtils.dpToPx(4.0f));

        // The loop goes on while above the floor and either the line count exceeds a set limit or
        // a defined height is exceeded.
        while (currentEffectiveFontSize > minimumFontSize &&
              (
                (mNumberOfLines != -1 &&
                   layout.getLineCount() > mNumberOfLines
                 ) ||
                (heightMode != YogaMeasureMode.UNDEFINED && layout.getHeight() >  height)
              )
        ) {
            // Each pass lowers the target by the truncated pixel value of 1 dp; with that step 3
            // and a starting size of 40 the first pass gives 37 and a factor of 0.925.
            currentEffectiveFontSize -= (int) PlayerUtils.dpToPx(1.0f);
            float scaleFactor = currentEffectiveFontSize / (float) effectiveFontSize;

            RecceAbsoluteSizeSpan[] spans = preparedSpannableText.getSpans(
                    0, preparedSpannableText.length(), RecceAbsoluteSizeSpan.class);

            // Each span's current size is scaled by the factor but kept at or above the floor, so
            // a 40 span becomes 37 on the first pass.
            for (final AbsoluteSizeSpan span: spans) {
                preparedSpannableText.setSpan(
                        new RecceAbsoluteSizeSpan((int) Math.max(span.getSize() * scaleFactor, minimumFontSize)),
                        preparedSpannableText.getSpanStart(span),
                        preparedSpannableText.getSpanEnd(span),
                        preparedSpannableText.getSpanFlags(span)
                );
                // The new span is set over the old span's range with its flags before the old span
                // is removed, because those range lookups need the old span still attached.
                preparedSpannableText.removeSpan(span);
            }
            layout = measureSpannedText(preparedSpannableText, width, widthMode);
          }
        return layout;
    }

  private Layout measureSpannedText(
          Spannable spannable,
          float width,
          YogaMeasureMode widthMode
  ) {
      Layout layout = null;

      // Paint size comes from the text attributes, so boring checks and desired widths use the
      // node's effective font size.
      sTextPaintInstance.setTextSize(mTextAttributes.getEffectiveFontSize());

      BoringLayout.Metrics boring = null;
        // From TIRAMISU on, the boring check goes through TextLayoutCompat with a first-strong LTR
        // direction heuristic.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            boring = TextLayoutCompat.isBoring(spannable, sTextPaintInstance,
                    TextDirectionHeuristics.FIRSTSTRONG_LTR);
        } else {
            boring = BoringLayout.isBoring(spannable, sTextPaintInstance);
        }
      float desiredWidth;
      // Desired width is only computed for non-boring text; boring text keeps NaN and uses
      // boring.width instead.
      if (boring == null) {
          desiredWidth = Layout.getDesiredWidth(spannable, sTextPaintInstance);
      } else {
          desiredWidth = Float.NaN;
      }
      // Width counts as unconstrained when Yoga gives no width mode or a negative width.
      boolean unconstrainedWidth = widthMode == YogaMeasureMode.UNDEFINED || width < 0;
      Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
      // Align code 1 centers, 5 uses the opposite edge, and 3 or any other value keeps normal
      // alignment.
      switch (getTextAlign()) {
          case 1:
              alignment = Layout.Alignment.ALIGN_CENTER;
              break;
          case 5:
              alignment = Layout.Alignment.ALIGN_OPPOSITE;
              break;
          case 3:
              alignment = Layout.Alignment.ALIGN_NORMAL;
              break;
      }
        // Non-boring text gets a StaticLayout at its own desired width, rounded up, when the width
        // is unconstrained or the text already fits.
        if (boring == null &&
                (
                        unconstrainedWidth ||
                        (!Float.isNaN(desiredWidth) && desiredWidth <= width))
        ) {
            // Is used when the width is not known and message is small, or width is known
            // and the message fits
            StaticLayout.Builder builder = StaticLayout.Builder
                    .obtain(spannable, 0, spannable.length(), sTextPaintInstance, (int) Math.ceil(desiredWidth))
                    .setAlignment(alignment)
                    .setLineSpacing(0.0f /*spacingAdd*/, 1.0f /*spacingMult*/)
                    .setIncludePad(mIncludeFontPadding)
                    .setBreakStrategy(mTextBreakStrategy)
                    .setHyphenationFrequency(mHyphenationFrequency);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                h.c(builder, mJustificationMode);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // Any Throwable from this builder call is swallowed so the layout is still built.
                try {
                    k.b(builder);
                } catch (Throwable t) {
                    // ignored
                }
            }
            layout = builder.build();
        } else if (boring != null && (unconstrainedWidth || boring.width <= width)) {
            // Is used for single-line, boring text when the width is either unknown or bigger
            // than the width of the text.
            layout = BoringLayout.make(
                    spannable,
                    sTextPaintInstance,
                    boring.width,
                    alignment,
                    1.0f /*spacingmult*/,
                    0.0f /*spacingadd*/,
                    boring,
                    mIncludeFontPadding
            );
        } else {
            // Is used for multiline text when the width is known.
            StaticLayout.Builder builder = StaticLayout.Builder
                    .obtain(spannable, 0, spannable.length(), sTextPaintInstance, (int) width)
                    .setAlignment(alignment)
                    .setLineSpacing(0.0f /*spacingAdd*/, 1.0f /*spacingMult*/)
                    .setIncludePad(mIncludeFontPadding)
                    .setBreakStrategy(mTextBreakStrategy)
                    .setHyphenationFrequency(Layout.HYPHENATION_FREQUENCY_NORMAL);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                try {
                    k.b(builder);
                } catch (Throwable t) {
                    // ignored
                }
            }
            layout = builder.build();

            // Prefer the layout of a TextView of the same width when it is taller
            Layout multiLineLayout = getMultiLinesLayout(layout.getWidth());
            // The taller of the two layouts wins; a null TextView layout keeps the StaticLayout.
            if (multiLineLayout != null && layout.getHeight() < multiLineLayout.getHeight()) {
                layout = multiLineLayout;
            }
        }

    return layout;
  }

  @Override
  public Iterable<? extends RecceShadowNode> calculateLayoutOnChildren() {
    // Inline views are laid out in the order their placeholder spans appear in the prepared text,
    // and that list is returned to the caller.
    Map<Integer, RecceShadowNode> inlineViews = mInlineViews;
    if (inlineViews != null && !inlineViews.isEmpty()) {
        Spanned spanned = Assertions.assertNotNull(
                mPreparedSpannableText,
                "Spannable element has not been prepared in onBeforeLayout"
        );

        TextInlineViewPlaceholderSpan[] placeholders = spanned.getSpans(0, spanned.length(), TextInlineViewPlaceholderSpan.class);
        List<RecceShadowNode> nodes = new ArrayList<>(placeholders.length);
        for (TextInlineViewPlaceholderSpan span : placeholders) {
          RecceShadowNode child = inlineViews.get(span.getRecceTag());
          // Each child is laid out before it is added, so the returned nodes already hold computed
          // layouts.
          child.calculateLayout();
          nodes.add(child);
        }
        return nodes;
    }
    // With no inline views the method returns null rather than an empty list.
    return null;
  }

  @Override
  public void markUpdated() {

    super.markUpdated();

    // Dirtying the Yoga node after marking it updated makes Yoga run the measure function again on
    // the next pass.
    super.dirty();
  }

  public void setShouldNotifyOnTextLayout(boolean shouldNotifyOnTextLayout) {
    mShouldNotifyOnTextLayout = shouldNotifyOnTextLayout;
  }

  /**
   * Collects per-line font metrics for the current layout and sends them as an onTextLayout event
   * with code 1006.
   */
  private void notifyOnTextLayout(Spannable spannable, Layout layout) {
    DisplayMetrics metrics = getThemedContext()
            .getContext().getResources().getDisplayMetrics();
    List<LineLayoutInfo> fontMetrics = FontMetricsUtil.getFontMetrics(
            spannable,
            layout,
            sTextPaintInstance,
            metrics
    );

    TextLayoutEvent textLayoutEvent = TextLayoutEvent.obtain(getReactTag(), fontMetrics);

    // try to get topmost recceTag in the recce hierarchy within the same context
    int topNodeTag = getReactTag();
    // Walks up to the root of the shadow tree; its tag selects the component that sends the event.
    RecceShadowNodeImpl currentNode = getParent();
    while (currentNode != null) {
      topNodeTag = currentNode.getReactTag();
      currentNode = currentNode.getParent();
    }

    RecceComponentApi context = getThemedContext();
    RecceContextHost recceContextHost = context.getRecceContext();
    // With a context host, the event goes through the root tag's component and nothing is sent if
    // that lookup returns null; without a host the node's own context sends it.
    if (recceContextHost != null) {
      RecceComponentApi topNodeComponentApi = recceContextHost.getComponent(topNodeTag);
      if (topNodeComponentApi != null) {
        topNodeComponentApi.sendEvent(
                getReactTag(),
                1006,
                "onTextLayout",
                textLayoutEvent.getEventJson());
      }
    } else {
      context.sendEvent(
              getReactTag(),
              1006,
              "onTextLayout",
              textLayoutEvent.getEventJson()
      );
    }
  }

  @Override
  public void onBeforeLayout(RecceNativeViewHierarchyOptimizer optimizer) {
    // The Spannable is rebuilt from this node's subtree before every layout; measuring, baselines
    // and inline child layout all read this field.
    mPreparedSpannableText = RecceBaseTextShadowNode.spannedFromShadowNode(
            this,
            null,
            true,
            optimizer
    );
    // Marking updated here also dirties the Yoga node, so the new text is always re-measured.
    markUpdated();
  }


  @Override
  public void onCollectExtraUpdates(RecceUIViewOperationQueue uiViewOperationQueue) {
    super.onCollectExtraUpdates(uiViewOperationQueue);
    // Only a prepared text is queued, together with the four paddings, alignment, break strategy
    // and justification mode for the view side.
    if (mPreparedSpannableText != null) {
      uiViewOperationQueue.enqueueUpdateExtraData(
              getReactTag(),
              new RecceTextUpdate(
                      mPreparedSpannableText,
                      mContainsImages,
                      getPadding(4),
                      getPadding(1),
                      getPadding(5),
                      getPadding(3),
                      getTextAlign(),
                      mTextBreakStrategy,
                      mJustificationMode
              )
      );
    }
  }

  @Override
  public boolean onUpdateSelfProperty(int index, BinReader reader) {
    // Props are decoded by index and routed to the visit methods below; no view exists here, so
    // null is passed.
    return PropVisitorAcceptIndex.accept(index, null, reader, this);
  }

  @Override
  public void visitOnTextLayout(View view) {
    // The flag is set and never cleared here, so later measurements keep sending layout events.
    this.mShouldNotifyOnTextLayout = true;
  }

  @Override
  public void visitSelectable(View view, boolean value) {
    // no op
  }

  @Override
  public void visitTextShadowOffset(View view, double[] doubles) {
    // Offsets with fewer than two entries are ignored; the two values are converted with
    // dpToPxValue before storing.
    if (doubles == null || doubles.length < 2) return;
    mTextShadowOffsetDx = PlayerUtils.dpToPxValue(doubles[0]);
    mTextShadowOffsetDy = PlayerUtils.dpToPxValue(doubles[1]);
    markUpdated();
  }

  @Override
  public void visitAllowFontScaling(View view, boolean value) {
    // These setters mark the node updated only when the value changes, so repeating a value causes
    // no new layout.
    if (mTextAttributes.getAllowFontScaling() != value) {
      mTextAttributes.setAllowFontScaling(value);
      markUpdated();
    }
  }

  @Override
  public void visitMaxFontSizeMultiplier(View view, float value) {
    if (!StatisticsUtils.floatsEqual(value, mTextAttributes.getMaxFontSizeMultiplier())) {
      mTextAttributes.setMaxFontSizeMultiplier(value);
      markUpdated();
    }
  }

  @Override
  public void visitAdjustsFontSizeToFit(View view, boolean value) {
    if (mAdjustsFontSizeToFit != value) {
      mAdjustsFontSizeToFit = value;
      markUpdated();
    }
  }

  @Override
  public void visitFontVariant(View view, int arrayList) {
    // The int prop is turned into a feature-settings string, and a relayout is triggered only when
    // that string differs.
    String fontVariant = RecceTypefaceUtils.parseFontVariant(arrayList);
    if (!TextUtils.equals(mFontFeatureSettings, fontVariant)) {
      mFontFeatureSettings = fontVariant;
      markUpdated();
    }
  }

  @Override
  public boolean isVirtualAnchor() {
    return false;
  }

  @Override
  public boolean hoistNativeChildren() {
    return true;
  }
}

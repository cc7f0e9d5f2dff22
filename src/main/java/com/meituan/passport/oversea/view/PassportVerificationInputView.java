/*
 * Draws a fixed number of code boxes in place of a normal edit text, with each typed character
 * centred in its box. XML attributes set the box count, colours, radius, spacing and widths.
 * onSizeChanged derives the box width when none was given, and onTextChanged tracks the typed
 * length, which decides the current box. onDraw lays the boxes along the row and calls drawBox and
 * then drawDigit for each, reusing one Paint, Path and RectF. When the text reaches maxLength, the
 * InputListener receives it with its digits converted by LocaleStrings.toAsciiDigits.
 */
package com.meituan.passport.oversea.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.meituan.passport.oversea.library.Attrs;
import com.meituan.passport.oversea.utils.LocaleStrings;

/**
 * 验证码输入框
 */
public class PassportVerificationInputView extends AppCompatEditText {

    // 最大长度
    public int maxLength;
    // 边框颜色
    public int borderColor;
    // 当前输入位置的边框颜色
    public final int haveInputBorderColor;
    // 密码颜色
    public int pwdColor;
    // 框宽度
    public float boxWidth;
    // 框之间的间隙
    public int spacing;
    // 圆角半径
    public int radius;
    // 边框宽度
    public float strokeWidth;
    // 新UI（底色填充、加粗文字、选中态边框）
    public boolean newUi = false;
    // 输入完整的回调
    public InputListener inputListener;
    // 输入长度
    public int inputLength = 0;
    /**
     * Shared by every box and digit; each draw method sets colour, style and stroke width again
     * before use, because the previous call left them changed.
     */
    public final Paint paint;
    /**
     * Taken once from the text size at construction, so the digit baseline depends on that size
     * only.
     */
    public final Paint.FontMetrics fontMetrics;
    public final Path path;
    public final RectF boxRect;
    /**
     * Three line segments of four coordinates each (top, right and bottom edges), for boxes that
     * share their left edge with the previous box.
     */
    public final float[] linePoints = new float[12];
    /**
     * Four corners as x,y radius pairs in the order Path.addRoundRect reads them: top-left,
     * top-right, bottom-right, bottom-left.
     */
    public final float[] cornerRadii = new float[8];
    /**
     * DST_OUT removes existing pixels wherever the paint draws; it is used to erase an edge
     * already drawn.
     */
    public final PorterDuffXfermode clearXfermode;

    public PassportVerificationInputView(Context context) {
        this(context, null);
    }

    public PassportVerificationInputView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public PassportVerificationInputView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray array = context.obtainStyledAttributes(attrs, Attrs.PassportVerificationInputView);
        // 最大长度（默认 4 位）
        maxLength = array.getInt(Attrs.PassportVerificationInputView_pvi_maxLength, 4);
        // 边框默认颜色
        borderColor = array.getColor(Attrs.PassportVerificationInputView_pvi_borderColor, 0xFF888888);
        // 密码颜色
        pwdColor = array.getColor(Attrs.PassportVerificationInputView_pvi_pwdColor, 0xFF888888);
        // 当前输入位置的边框颜色
        haveInputBorderColor = array.getColor(Attrs.PassportVerificationInputView_pvi_haveInputBorderColor, borderColor);
        // 圆角半径
        radius = array.getDimensionPixelSize(Attrs.PassportVerificationInputView_pvi_radius, 0);
        // 框宽度
        boxWidth = array.getDimensionPixelSize(Attrs.PassportVerificationInputView_pvi_box_width, 0);
        // 边框宽度
        strokeWidth = array.getDimensionPixelSize(Attrs.PassportVerificationInputView_pvi_strokeWidth, 2);
        // 框之间的间隙（默认 0）
        spacing = array.getDimensionPixelSize(Attrs.PassportVerificationInputView_pvi_spacing, 0);
        array.recycle();
        // Counts any text present when construction ends, so the current box is right from the
        // first draw.
        inputLength = getText() == null ? 0 : getText().length();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(getTextSize());
        fontMetrics = paint.getFontMetrics();
        path = new Path();
        boxRect = new RectF();
        clearXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
        // The boxes replace the usual background and cursor, so both are turned off.
        setBackground(null);
        setCursorVisible(false);
        // Caps the text at the maxLength read here, which keeps inputLength within the box count
        // and drawDigit's index in range.
        setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxLength)});
    }

    /**
     * w is the content width without padding. The box width is derived only while it is 0.
     * Example: w 300, maxLength 4 and spacing 12 give (300 - 3 * 12) / 4 = 66 per box. Once the
     * width is non-zero it is kept, so setters calling this after the first layout leave it
     * unchanged.
     */
    public final void recalcBoxWidth(int w) {
        if (boxWidth == 0) {
            boxWidth = (w - (maxLength - 1) * spacing) / (float) maxLength;
        }
    }

    public final void drawBox(Canvas canvas, int i) {
        // 给输入框填充一个底色
        if (newUi) {
            // The current box (index equal to the typed length) is filled white only while the
            // view has focus; every other box gets the light grey fill.
            boolean selected = isFocused() && i == inputLength;
            paint.setColor(selected ? 0xFFFFFFFF : 0xFFF0F1F5);
            paint.setStyle(Paint.Style.FILL);
            if (radius == 0) {
                canvas.drawRect(boxRect, paint);
            } else {
                path.reset();
                path.addRoundRect(boxRect, radius, radius, Path.Direction.CCW);
                canvas.drawPath(path, paint);
            }
        }
        // 绘制输入框
        if (newUi) {
            // In the new UI only the current box gets a border, 2dp wide; the other boxes show
            // just their fill.
            final boolean selected = i == inputLength;
            if (!selected) {
                return;
            }
            paint.setStrokeWidth(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
        } else {
            // Set again on each call, because the new-UI branch may have left the paint at 2dp.
            paint.setStrokeWidth(strokeWidth);
        }
        // The box at the typed length takes the next character. When every box is filled, no index
        // matches and all borders use borderColor.
        paint.setColor(i == inputLength ? haveInputBorderColor : borderColor);
        paint.setStyle(Paint.Style.STROKE);
        if (radius == 0) {
            if (spacing == 0) {
                // 没有圆角，输入框也没有间隙
                if (i == 0) {
                    // 对于第一个输入框，直接绘制一个矩形，避免边线交错而重复绘制
                    canvas.drawRect(boxRect, paint);
                } else {
                    // The boxes touch, so each later box draws only its top, right and bottom
                    // edges and uses the previous box's right edge as its left.
                    fillLinePoints();
                    canvas.drawLines(linePoints, paint);
                }
            } else {
                // 没有圆角，输入框有间隙
                canvas.drawRect(boxRect, paint);
            }
        } else {
            if (spacing == 0) {
                // 有圆角，输入框没有间隙
                if (i == 0) {
                    // 对于第一个输入框，左边显示圆角
                    fillCornerPoints(true);
                    path.reset();
                    path.addRoundRect(boxRect, cornerRadii, Path.Direction.CCW);
                    canvas.drawPath(path, paint);
                } else if (i == maxLength - 1) {
                    // 对于最后一个输入框，右边显示圆角
                    int saveCount = canvas.saveLayer(null, null, Canvas.ALL_SAVE_FLAG);
                    fillCornerPoints(false);
                    path.reset();
                    path.addRoundRect(boxRect, cornerRadii, Path.Direction.CCW);
                    canvas.drawPath(path, paint);
                    // 将左边的边线擦除
                    paint.setXfermode(clearXfermode);
                    // The saveLayer above makes an offscreen layer, so this DST_OUT line erases
                    // only this box's own left edge. The previous box's right edge, already on the
                    // canvas, stays.
                    canvas.drawLine(boxRect.left, boxRect.top, boxRect.left, boxRect.bottom, paint);
                    paint.setXfermode(null);
                    canvas.restoreToCount(saveCount);
                } else {
                    // 对于中间的输入框，没有圆角
                    fillLinePoints();
                    // Middle boxes use the square three-edge outline, so only the two end boxes
                    // get rounded corners.
                    canvas.drawLines(linePoints, paint);
                }
            } else {
                // 有圆角，输入框有间隙
                path.reset();
                path.addRoundRect(boxRect, radius, radius, Path.Direction.CCW);
                canvas.drawPath(path, paint);
            }
        }
    }

    public final void drawDigit(Canvas canvas, int i) {
        paint.setColor(pwdColor);
        paint.setStyle(Paint.Style.FILL);
        if (newUi) {
            paint.setFakeBoldText(true);
        }
        // Called only for i below inputLength, so charAt stays within the text.
        String text = String.valueOf(getText().charAt(i));
        float x = (boxRect.left + boxRect.right) / 2f;
        // Baseline that centres the glyph vertically, where ascent is negative. Example: top 0,
        // bottom 100, ascent -30 and descent 8 give (100 + 30 - 8) / 2 = 61.
        float y = (boxRect.top + boxRect.bottom - fontMetrics.ascent - fontMetrics.descent) / 2;
        canvas.drawText(text, x, y, paint);
        if (newUi) {
            paint.setFakeBoldText(false);
        }
    }

    public final void fillLinePoints() {
        linePoints[0] = boxRect.left;
        linePoints[1] = boxRect.top;
        linePoints[2] = boxRect.right;
        linePoints[3] = boxRect.top;

        linePoints[4] = boxRect.right;
        linePoints[5] = boxRect.top;
        linePoints[6] = boxRect.right;
        linePoints[7] = boxRect.bottom;

        linePoints[8] = boxRect.right;
        linePoints[9] = boxRect.bottom;
        linePoints[10] = boxRect.left;
        linePoints[11] = boxRect.bottom;
    }

    public final void fillCornerPoints(boolean left) {
        if (left) {
            cornerRadii[0] = radius;
            cornerRadii[1] = radius;
            cornerRadii[2] = 0;
            cornerRadii[3] = 0;
            cornerRadii[4] = 0;
            cornerRadii[5] = 0;
            cornerRadii[6] = radius;
            cornerRadii[7] = radius;
        } else {
            cornerRadii[0] = 0;
            cornerRadii[1] = 0;
            cornerRadii[2] = radius;
            cornerRadii[3] = radius;
            cornerRadii[4] = radius;
            cornerRadii[5] = radius;
            cornerRadii[6] = 0;
            cornerRadii[7] = 0;
        }
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.save();
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            // RTL 布局，从右到左绘制
            int canvasWidth = canvas.getWidth();
            int top = getPaddingTop();
            int bottom = getHeight() - getPaddingBottom();
            int paddingEnd = getPaddingEnd();
            for (int i = 0; i < maxLength; i++) {
                // Boxes are packed against the end padding, with box 0 still on the left. Example:
                // width 400, paddingEnd 20, scrollX 0, boxWidth 80, spacing 10 and maxLength 4 put
                // box 0 at 30 to 110 and box 3 at 300 to 380.
                float left = canvasWidth - paddingEnd + getScrollX() - (boxWidth + spacing) * (maxLength - i) + spacing;
                boxRect.set(left, top, left + boxWidth, bottom);
                drawBox(canvas, i);
                if (i < inputLength) {
                    drawDigit(canvas, i);
                }
            }
        } else {
            // LTR 布局，从左到右绘制
            int top = getPaddingTop();
            int bottom = getHeight() - getPaddingBottom();
            int paddingStart = getPaddingStart();
            for (int i = 0; i < maxLength; i++) {
                // Example: paddingStart 20, boxWidth 80 and spacing 10 put box 2 at 20 + 90 * 2 =
                // 200.
                float left = paddingStart + (boxWidth + spacing) * i;
                boxRect.set(left, top, left + boxWidth, bottom);
                // 绘制输入框
                drawBox(canvas, i);
                if (i < inputLength) {
                    // 绘制输入的内容
                    drawDigit(canvas, i);
                }
            }
        }
        canvas.restore();
    }

    @Override
    public final void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        // Only the new UI draws focus state (the white fill of the current box), so only then is a
        // redraw needed.
        if (newUi) {
            invalidate();
        }
    }

    @Override
    public final void onSelectionChanged(int selStart, int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
        // A collapsed cursor is moved back to the end, so each new character lands after the last
        // one. Ranged selections are left as they are.
        if (selStart == selEnd) {
            setSelection(getText() == null ? 0 : getText().length());
        }
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Only the content width inside the start and end padding is split among the boxes.
        recalcBoxWidth(w - getPaddingStart() - getPaddingEnd());
    }

    @Override
    public final void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        int prevLength = inputLength;
        // Updated before invalidate, so the redraw marks the right box as current.
        inputLength = text.toString().length();
        invalidate();
        String code = text.toString();
        code = LocaleStrings.toAsciiDigits(code);
        if (inputLength == maxLength) {
            if (inputListener != null) {
                // The flag is false only when the text grew from maxLength - 1, that is, by one
                // typed character. A paste from empty to full, or a change while already full,
                // gives true.
                inputListener.onInputFilled(code, prevLength != maxLength - 1);
            }
        }
    }

    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        invalidate();
    }

    public void setInputListener(InputListener inputListener) {
        this.inputListener = inputListener;
    }

    public void setMaxLength(int maxLength) {
        // The width is read first; recalcBoxWidth changes the box width only if it is still 0.
        int w = getWidth() - getPaddingStart() - getPaddingEnd();
        this.maxLength = maxLength;
        recalcBoxWidth(w);
        invalidate();
    }

    public void setNewUiEnabled(boolean v) {
        newUi = v;
        invalidate();
    }

    public void setPwdColor(int pwdColor) {
        this.pwdColor = pwdColor;
        invalidate();
    }

    public void setRadius(int radius) {
        int w = getWidth() - getPaddingStart() - getPaddingEnd();
        this.radius = radius;
        recalcBoxWidth(w);
        invalidate();
    }

    public void setSpacing(int spacing) {
        int w = getWidth() - getPaddingStart() - getPaddingEnd();
        this.spacing = spacing;
        recalcBoxWidth(w);
        invalidate();
    }

    public void setStrokeWidth(float strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public interface InputListener {
        void onInputFilled(String verifyCode, boolean isInputFromClick);
    }
}

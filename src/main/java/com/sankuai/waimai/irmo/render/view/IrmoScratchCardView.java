package com.sankuai.waimai.irmo.render.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The scratch card of the irmo effect: the card image covers the view, a touch wipes a stroke of
 * the touch width off it, and once the wiped share reaches the clear percent the rest of the card
 * fades out over the animation duration.
 */
public class IrmoScratchCardView extends View {

    /** Pixels sampled per side when measuring how much of the card is wiped. */
    private static final int SAMPLE_STEP = 8;

    public interface ScratchCardListener {
        /** A touch went down; isWidthEnough says whether the card is at least as wide as the brush. */
        void onTouchDown(boolean isWidthEnough);

        void onTouchUp();

        /** The card has been wiped past the clear percent and has faded out. */
        void onClearFinish();
    }

    private final Paint erasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private Drawable cardDrawable;
    private Bitmap cardBitmap;
    private Canvas cardCanvas;
    private int touchWidth;
    private float clearPercent;
    private long animDuration;
    private boolean cleared;
    private ScratchCardListener listener;

    public IrmoScratchCardView(Context context) {
        this(context, null);
    }

    public IrmoScratchCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        erasePaint.setColor(Color.TRANSPARENT);
        erasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        erasePaint.setStyle(Paint.Style.STROKE);
        erasePaint.setStrokeCap(Paint.Cap.ROUND);
        erasePaint.setStrokeJoin(Paint.Join.ROUND);
    }

    public void setTouchWidth(int touchWidth) {
        this.touchWidth = touchWidth;
        erasePaint.setStrokeWidth(touchWidth);
    }

    /** The wiped share, in percent, at which the card clears itself. */
    public void setClearPercent(float clearPercent) {
        this.clearPercent = clearPercent;
    }

    public void setAnimDuration(long animDuration) {
        this.animDuration = animDuration;
    }

    public void setScratchCardListener(ScratchCardListener listener) {
        this.listener = listener;
    }

    /** Draws the card image as the cover to scratch, anew over the whole view. */
    public void renderByDrawable(Drawable drawable) {
        cardDrawable = drawable;
        cleared = false;
        setAlpha(1f);
        buildCard(getWidth(), getHeight());
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        buildCard(w, h);
    }

    private void buildCard(int width, int height) {
        if (cardDrawable == null || width <= 0 || height <= 0) {
            return;
        }
        cardBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        cardCanvas = new Canvas(cardBitmap);
        cardDrawable.setBounds(0, 0, width, height);
        cardDrawable.draw(cardCanvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (cardBitmap != null) {
            canvas.drawBitmap(cardBitmap, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cardCanvas == null || cleared) {
            return false;
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (listener != null) {
                    listener.onTouchDown(getWidth() >= touchWidth);
                }
                path.reset();
                path.moveTo(x, y);
                return true;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                cardCanvas.drawPath(path, erasePaint);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                path.lineTo(x, y);
                cardCanvas.drawPath(path, erasePaint);
                invalidate();
                if (listener != null) {
                    listener.onTouchUp();
                }
                if (wipedPercent() >= clearPercent) {
                    clearCard();
                }
                return true;
            default:
                return true;
        }
    }

    /** The share of the card, in percent, whose pixels are wiped to transparent. */
    private float wipedPercent() {
        int width = cardBitmap.getWidth();
        int height = cardBitmap.getHeight();
        int total = 0;
        int wiped = 0;
        for (int y = 0; y < height; y += SAMPLE_STEP) {
            for (int x = 0; x < width; x += SAMPLE_STEP) {
                total++;
                if (Color.alpha(cardBitmap.getPixel(x, y)) == 0) {
                    wiped++;
                }
            }
        }
        return total == 0 ? 0f : wiped * 100f / total;
    }

    private void clearCard() {
        cleared = true;
        animate().alpha(0f).setDuration(animDuration).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setVisibility(View.GONE);
                if (listener != null) {
                    listener.onClearFinish();
                }
            }
        }).start();
    }
}

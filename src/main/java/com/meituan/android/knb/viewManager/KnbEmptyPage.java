/*
 * A LinearLayout that inflates knb_empty_page into itself and keeps references to its icon, main
 * message, sub message and close button. Each setter hides its view when given empty text or a
 * zero resource, and shows and fills it otherwise. The page therefore displays only the parts a
 * caller supplies.
 */
package com.meituan.android.knb.viewManager;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;

import com.meituan.android.knb.KnbId;
import com.meituan.android.knb.KnbLayout;

public class KnbEmptyPage extends LinearLayout {

    public final ImageView icon;
    public final TextView closeButton;
    public final TextView mainMessage;
    public final TextView subMessage;

    public KnbEmptyPage(Context context) {
        this(context, null);
    }

    public KnbEmptyPage(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KnbEmptyPage(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // attachToRoot is true, so the inflated children become children of this layout, which the
        // findViewById calls below rely on.
        LayoutInflater.from(context)
                .inflate(KnbLayout.knb_empty_page, this, true);

        icon = findViewById(KnbId.knb_error_image);
        mainMessage = findViewById(KnbId.knb_error_main_message);
        subMessage = findViewById(KnbId.knb_error_sub_message);
        closeButton = findViewById(KnbId.knb_error_close_button);
    }

    public View getClickableView() {
        return closeButton;
    }

    public void setButtonText(@Nullable String text) {
        // Null or empty text hides the button and also clears its old text.
        if (TextUtils.isEmpty(text)) {
            closeButton.setVisibility(GONE);
            closeButton.setText(null);
        } else {
            closeButton.setVisibility(VISIBLE);
            closeButton.setText(text);
        }
    }

    public void setImage(@DrawableRes int res) {
        // 0 is never a valid resource ID, so it serves as the "no image" value.
        if (res == 0) {
            icon.setVisibility(GONE);
        } else {
            icon.setVisibility(VISIBLE);
            icon.setImageResource(res);
        }
    }

    public void setMainMessage(@Nullable String text) {
        // Hiding leaves the earlier text on the view; it is replaced only when new non-empty text
        // arrives.
        if (TextUtils.isEmpty(text)) {
            mainMessage.setVisibility(GONE);
        } else {
            mainMessage.setVisibility(VISIBLE);
            mainMessage.setText(text);
        }
    }

    /**
     * Passing null removes any existing listener; KnbErrorPage relies on this when its close
     * action is cleared.
     */
    public void setOnButtonClickListener(@Nullable OnClickListener listener) {
        closeButton.setOnClickListener(listener);
    }

    public void setSubMessage(@Nullable String text) {
        if (TextUtils.isEmpty(text)) {
            subMessage.setVisibility(GONE);
        } else {
            subMessage.setVisibility(VISIBLE);
            subMessage.setText(text);
        }
    }
}

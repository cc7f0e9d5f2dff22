/*
 * A bottom-sheet style DialogFragment base: subclasses supply only the content view, and
 * onCreateView places it in a shared layout made of a main panel over a backing view. On open, the
 * panel slides up from one full height below its resting place while the backing fades in, both
 * over 200 ms. dismissWithAnimation plays the reverse, and when the slide ends finishDismiss
 * removes the fragment with state loss allowed. The dismissing flag is shared by these two
 * methods, so a second dismiss during the exit slide is ignored. Cancels of the dialog window go
 * through CancelAwareDialog to a DismissListener instead of the plain cancel.
 */
package com.meituan.passport.oversea.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.meituan.passport.oversea.library.R;
import com.sankuai.common.utils.ColorUtils;

public abstract class PassportBaseBottomDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Set in onCreateView and null before it runs; mainLayout and otherBgView likewise.
     */
    public View rootView;
    public View otherBgView;
    public ViewGroup mainLayout;
    /**
     * True from the start of dismissWithAnimation until finishDismiss runs, so the exit slide
     * cannot be started twice.
     */
    public boolean dismissing = false;

    @Override
    public void onClick(View v) {
        com.sankuai.sailor.infra.commons.aop.AopHelper.onViewClick(v);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Applies the library dialog style before the dialog is built; onCreate is final, so
        // subclasses cannot skip it.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.PassportDialogFragment);
    }

    @NonNull
    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        DismissListener dismissListener = new DismissListener(this);
        // Falls back to the context from PassportUtils when getContext() returns null, such as
        // when the fragment is not attached.
        Context context = getContext() != null ? getContext() : com.meituan.passport.standard.utils.PassportUtils.getContext();
        // The DismissListener wraps this fragment and is handed to the dialog, so the dialog's
        // cancel() goes through it.
        return new CancelAwareDialog(context, getTheme(), dismissListener);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.passport_dialog_base_bottom, container, false);
        mainLayout = rootView.findViewById(R.id.main_layout);
        otherBgView = rootView.findViewById(R.id.other_bg);
        // The subclass view is inflated with mainLayout as parent only for its layout params, then
        // added here as the last child of mainLayout.
        mainLayout.addView(createContentView(inflater, mainLayout));

        // Y moves from 1 to 0 of the panel's own height. For example, a 400 px panel starts 400 px
        // lower and slides up to rest.
        Animation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1,
                TranslateAnimation.RELATIVE_TO_SELF, 0);
        animation.setDuration(200);
        // Fill-after keeps the end state once the 200 ms run ends, instead of snapping back to the
        // start.
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        animation.setInterpolator(getContext(), android.R.anim.decelerate_interpolator);
        mainLayout.startAnimation(animation);
        animation = new AlphaAnimation(0, 1);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        // Same view as otherBgView, looked up again by id.
        rootView.findViewById(R.id.other_bg).startAnimation(animation);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The root is tinted black at alpha B3, which is 179 of 255, about 70%.
        rootView.setBackgroundColor(ColorUtils.parseColor("#B3000000", 0));
        // Taps on the backing area reach onClick. The base only reports them, and each subclass
        // decides whether such a tap dismisses.
        otherBgView.setOnClickListener(this);
    }

    @Override
    public final void show(FragmentManager manager, String tag) {
        // If super.show throws, for example when the host state is already saved, the fragment is
        // added in a new transaction committed with state loss allowed.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
            FragmentTransaction ft = manager.beginTransaction();
            ft.add(this, tag);
            ft.commitAllowingStateLoss();
        }
    }

    /**
     * Needs onCreateView to have run first, since it animates mainLayout and otherBgView.
     */
    public final void dismissWithAnimation() {
        if (dismissing) {
            return;
        }
        dismissing = true;
        // Reverse of the opening slide: Y goes from 0 to 1 of the panel's own height, so the panel
        // leaves downward.
        Animation animation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 1);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        mainLayout.startAnimation(animation);
        // Only the end of the slide triggers finishDismiss. The fade below runs over the same 200
        // ms with no listener.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                finishDismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        animation = new AlphaAnimation(1, 0);
        animation.setDuration(200);
        animation.setFillAfter(true);
        animation.setFillEnabled(true);
        otherBgView.startAnimation(animation);
    }

    @CallSuper
    public final void finishDismiss() {
        // dismissAllowingStateLoss does not throw if the host state was saved before the animation
        // ended. Clearing the flag afterwards lets a later dismiss run again.
        super.dismissAllowingStateLoss();
        dismissing = false;
    }

    /**
     * Called on each onCreateView with mainLayout as parent. It must return a view with no parent,
     * because the base adds it to mainLayout.
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup parent);

    /**
     * A dialog whose cancel(), reached for example by a back press, is handed to the
     * DismissListener when one is set, and otherwise falls back to the normal cancel.
     */
    public static final class CancelAwareDialog extends Dialog {

        public final DismissListener dismissCallback;

        public CancelAwareDialog(@NonNull Context context, @StyleRes int themeResId, DismissListener dismissCallback) {
            super(context, themeResId);
            this.dismissCallback = dismissCallback;
        }

        @Override
        public final void cancel() {
            DismissListener callback = dismissCallback;
            if (callback != null) {
                callback.onDismiss(this);
            } else {
                super.cancel();
            }
        }
    }
}

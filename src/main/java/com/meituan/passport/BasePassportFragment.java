/*
 * Provides an abstract Fragment base whose lifecycle callbacks drive subclass hooks in a fixed
 * order. onCreate calls initVariables, onCreateView inflates the layout named by getLayoutId, and
 * onViewCreated hands that view to initViews. Static create helpers build a fragment by reflection
 * and attach arguments only when some are given.
 */
package com.meituan.passport;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.dianping.base.push.pushservice.PushMiscUtils;

public abstract class BasePassportFragment extends Fragment {

    @LayoutRes
    public abstract int getLayoutId();

    public abstract void initVariables(Bundle savedInstanceState);

    public abstract void initViews(View view, Bundle savedInstanceState);


    @Override
    @CallSuper
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initVariables runs before any view exists, so subclasses can only prepare state here,
        // not touch views.
        initVariables(savedInstanceState);
    }

    @CallSuper
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false leaves the view detached, since the Fragment framework attaches the
        // returned view to the container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @CallSuper
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews(view, savedInstanceState);
    }

    public static final <T extends Fragment> T create(Class<T> cls) {
        return create(cls, null);
    }

    public static final <T extends Fragment> T create(Class<T> cls, Bundle arguments) {
        T fragment;
        try {
            // newInstance needs an accessible no-argument constructor; when it fails, one of the
            // caught exceptions is reported and the caller gets null.
            fragment = cls.newInstance();
            if (arguments != null) {
                fragment.setArguments(arguments);
            }
        } catch (java.lang.InstantiationException | IllegalAccessException e) {
            fragment = null;
            PushMiscUtils.reportPassportThrowable(e);
        }
        return fragment;
    }
}

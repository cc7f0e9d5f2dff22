package com.sankuai.titans.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.titans.protocol.services.IContainerProvider;

/**
 * An activity that shows one web container. The container's arguments are the intent's extras
 * and the query parameters of its data URI; the adapter is the activity's own when it provides
 * one.
 */
public class TitansWebActivity extends FragmentActivity {

    private static final String FRAGMENT_TAG = "titans_fragment";

    private TitansFragment titansFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(com.sankuai.sailor.afooddelivery.R.id.titans_main_layout);
        setContentView(container);
        Fragment existing = getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG);
        if (existing instanceof TitansFragment) {
            titansFragment = (TitansFragment) existing;
            return;
        }
        IContainerAdapter adapter = this instanceof IContainerProvider ? ((IContainerProvider) this).getIContainerAdapter() : null;
        titansFragment = TitansFragment.newInstance(getArgumentsFromIntent(), adapter);
        getSupportFragmentManager().beginTransaction().replace(container.getId(), titansFragment, FRAGMENT_TAG).commitNowAllowingStateLoss();
    }

    public TitansFragment getTitansFragment() {
        return titansFragment;
    }

    /** The intent's extras plus each query parameter of its data URI, which win. */
    public Bundle getArgumentsFromIntent() {
        Intent intent = getIntent();
        Bundle args = new Bundle();
        if (intent == null) {
            return args;
        }
        if (intent.getExtras() != null) {
            args.putAll(intent.getExtras());
        }
        Uri data = intent.getData();
        if (data != null && data.isHierarchical()) {
            for (String name : data.getQueryParameterNames()) {
                args.putString(name, data.getQueryParameter(name));
            }
        }
        return args;
    }

    @Override
    public void onBackPressed() {
        if (titansFragment != null && titansFragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}

/*
 * Full-screen image viewer started by MediaWidget.openMediaPlayer, which sets the extras named
 * below and keeps the start index within the list. onCreate builds the view tree in code: a black
 * FrameLayout holding a ViewPager, whose AssetAdapter makes one ImageView per asset, plus an
 * optional page indicator driven by the page-change listener. A tap on any page goes through the
 * overridden finish, which adds the fade-out.
 */
package com.sankuai.titans.widget;

import android.app.Activity;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

/**
 * The media widget's player: the assets as full-screen pages to swipe through, on black, with an
 * "n/m" indicator when asked for. A tap on a page closes it, fading out when the exit animation
 * is on.
 */
public class MediaPlayerActivity extends Activity {
    static final String EXTRA_ASSETS = "assets";
    static final String EXTRA_INDEX = "index";
    static final String EXTRA_INDICATE = "indicate";
    static final String EXTRA_EXIT_ANIMATE = "exit_animate";

    private ArrayList<String> assets;
    private TextView indicator;
    private boolean exitAnimate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        assets = getIntent().getStringArrayListExtra(EXTRA_ASSETS);
        // With no assets the activity closes before exitAnimate is read, so no fade is applied and
        // no content view is set.
        if (assets == null || assets.isEmpty()) {
            finish();
            return;
        }
        exitAnimate = getIntent().getBooleanExtra(EXTRA_EXIT_ANIMATE, false);
        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new AssetAdapter());
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The indicator exists only when it is asked for and there are at least two assets;
        // otherwise it stays null and showPosition does nothing.
        if (getIntent().getBooleanExtra(EXTRA_INDICATE, false) && assets.size() > 1) {
            indicator = new TextView(this);
            indicator.setTextColor(Color.WHITE);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
            // 32 dp converted to pixels, for example 64 px at a density of 2.0.
            params.bottomMargin = (int) (32 * getResources().getDisplayMetrics().density);
            root.addView(indicator, params);
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    showPosition(position);
                }
            });
        }
        // The indicator is also set here, because when starting at page 0 the pager reports no
        // page change; for example, index 0 of 3 shows "1/3".
        int index = getIntent().getIntExtra(EXTRA_INDEX, 0);
        pager.setCurrentItem(index, false);
        showPosition(index);
        setContentView(root);
    }

    private void showPosition(int position) {
        if (indicator != null) {
            indicator.setText((position + 1) + "/" + assets.size());
        }
    }

    @Override
    public void finish() {
        super.finish();
        // This runs after super.finish so the fade replaces this closing's transition; 0 gives the
        // screen underneath no enter animation.
        if (exitAnimate) {
            overridePendingTransition(0, android.R.anim.fade_out);
        }
    }

    private final class AssetAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return assets.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView image = new ImageView(container.getContext());
            image.setScaleType(ImageView.ScaleType.FIT_CENTER);
            // A tap closes through the overridden finish, so the exit fade applies here too.
            image.setOnClickListener(v -> finish());
            String asset = assets.get(position);
            // A leading slash marks a local file path, loaded through a file Uri; other non-empty
            // strings go to Picasso as given, and null or empty assets leave the page blank.
            if (asset != null && asset.startsWith("/")) {
                Picasso.with(container.getContext()).load(Uri.fromFile(new File(asset))).into(image);
            } else if (asset != null && !asset.isEmpty()) {
                Picasso.with(container.getContext()).load(asset).into(image);
            }
            container.addView(image, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The returned view is itself the page key, which isViewFromObject compares by
            // identity and destroyItem removes.
            return image;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}

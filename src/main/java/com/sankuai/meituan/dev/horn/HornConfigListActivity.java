/*
 * A three-page ViewPager with tabs: a HornDevFragment, then two HornConfigListFragment lists
 * created with newInstance(false) and newInstance(true). Selecting page 1 calls
 * HornConfigHelper.prepare and then queues RefreshConfigTask on a static executor.
 * FragmentRefHandler holds weak references to this activity and the page-1 fragment, and it calls
 * that fragment's onStart again only while both are still alive.
 */
package com.sankuai.meituan.dev.horn;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.meituan.android.common.horn.devtools.R;
import com.meituan.android.mtplayer.video.player.ExecutorProvider;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

public class HornConfigListActivity extends FragmentActivity {

    public TabLayout tabLayout;
    public ViewPager viewPager;
    public ArrayList fragments;
    public ArrayList titles;
    public FragmentRefHandler fragmentHandler;
    public HornConfigListFragment configFragment;
    public HornDevFragment devFragment;
    public HornConfigListFragment debugFragment;

    /**
     * A single executor shared by every instance of this activity, created when the class loads.
     */
    public final static ExecutorService executor = ExecutorProvider.createExecutor("Devtools-Horn");

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_horn_config);
        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        // setupWithViewPager later rebuilds the tabs from the adapter's page titles, so the titles
        // list below is what is finally shown.
        tabLayout.addTab(tabLayout.newTab().setText("环境切换"));
        tabLayout.addTab(tabLayout.newTab().setText("缓存文件"));
        tabLayout.addTab(tabLayout.newTab().setText("Debug文件编辑"));
        devFragment = (HornDevFragment) HornDevFragment.newInstance();
        configFragment = (HornConfigListFragment) HornConfigListFragment.newInstance(false);
        debugFragment = (HornConfigListFragment) HornConfigListFragment.newInstance(true);
        fragments = new ArrayList<Fragment>();
        titles = new ArrayList<String>();
        viewPager = (ViewPager) this.findViewById(R.id.viewPager);
        // The handler is given configFragment, which is page 1, the same page whose selection
        // starts the refresh.
        fragmentHandler = new FragmentRefHandler(this, configFragment);
        // The order of insertion fixes the page indexes: 0 dev, 1 cache list, 2 debug list. titles
        // must follow the same order.
        fragments.add(devFragment);
        fragments.add(configFragment);
        fragments.add(debugFragment);
        titles.add("环境切换");
        titles.add("缓存文件");
        titles.add("Debug文件编辑");

        FragmentViewPagerAdapter fragmentViewPagerAdapter = new FragmentViewPagerAdapter(this.getSupportFragmentManager(), fragments, titles);
        viewPager.setAdapter(fragmentViewPagerAdapter);
        //保持所有页面常驻，切换时不重建
        viewPager.setOffscreenPageLimit(5);
        tabLayout.setupWithViewPager(viewPager);
        // setOnPageChangeListener replaces any earlier single listener instead of adding one.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {

                //切换到第2个标签刷新文件数据
                if (i == 1) {
                    // prepare runs on the calling thread before the task is queued. A Throwable
                    // from execute, such as a rejected task, is caught, so a failure to queue does
                    // not crash the tab switch.
                    HornConfigHelper.prepare(HornConfigListActivity.this);
                    try {
                        executor.execute(new RefreshConfigTask(HornConfigListActivity.this));
                    } catch (Throwable e) {

                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Weak references let the activity and the fragment be collected while messages are still
     * pending.
     */
    public static final class FragmentRefHandler extends Handler {
        public WeakReference<Activity> activityRef;
        public WeakReference<Fragment> fragmentRef;

        /**
         * The no-argument Handler constructor binds to the constructing thread's looper; here that
         * is the thread running onCreate.
         */
        public FragmentRefHandler(Activity activity, Fragment fragment) {
            activityRef = new WeakReference<>(activity);
            fragmentRef = new WeakReference<>(fragment);
        }

        @Override
        public final void handleMessage(Message msg) {
            Activity activity = activityRef.get();
            // The message is dropped once the activity is gone or finishing, or the fragment is
            // gone or not added. Otherwise the fragment's onStart logic runs again directly.
            if (activity == null || activity.isFinishing()) {
                return;
            }

            Fragment fragment = fragmentRef.get();
            if (fragment == null || !fragment.isAdded()) {
                return;
            }
            fragment.onStart();
        }
    }

}

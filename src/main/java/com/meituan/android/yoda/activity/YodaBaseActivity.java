package com.meituan.android.yoda.activity;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.fragment.app.FragmentActivity;

import com.meituan.android.yoda.model.behavior.BehaviorFacade;
import com.meituan.android.yoda.model.behavior.collection.BehaviorCollector;
import com.meituan.android.yoda.model.behavior.tool.BehaviorRecorder;

/**
 * The base of the verification pages: while a page is in front its gestures are recorded for the
 * verification's behaviour token; a page that finishes clears what was collected.
 */
public abstract class YodaBaseActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BehaviorCollector.getInstance().markStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        BehaviorFacade.start(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        BehaviorFacade.stop(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        BehaviorRecorder.record(getCurrentFocus(), ev);
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            BehaviorFacade.cleanUp();
        }
    }
}

/*
 * Runs a Titans web container in an edge-to-edge window with the title bar reported hidden.
 * onCreate lets content lay out behind the status bar and adds two extras to the launch intent.
 * ContainerAdapter supplies the container's scheme, "inner_url" as the H5 URL parameter name, and
 * a transparent web view background. TitleBarSettings gives the title bar transparent colours,
 * close icons, empty texts and no listeners.
 */
package com.sankuai.sailor.baseadapter.knb;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;

import com.sankuai.sailor.baseadapter.R;
import com.sankuai.sailor.baseline.BaselineState;
import com.sankuai.titans.base.TitansWebActivity;
import com.sankuai.titans.protocol.services.IContainerAdapter;
import com.sankuai.titans.protocol.services.IContainerProvider;
import com.sankuai.titans.protocol.webcompat.elements.ITitleBarUISettings;
import com.sankuai.titans.protocol.webcompat.elements.OnOptionsItemSelectedListener;
import com.sankuai.titans.protocol.webcompat.jshost.OnActivityFinishListener;

public final class KNBTransparentWebViewActivity extends TitansWebActivity implements IContainerProvider {

    /**
     * Builds a new adapter on each call. It is a non-static inner class, so it keeps a reference
     * to this activity.
     */
    @NonNull
    @Override
    public final IContainerAdapter getIContainerAdapter() {
        return new ContainerAdapter();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        // getWindow can return null. The flags lay the content out behind the status bar while
        // keeping the insets stable.
        if (window != null) {
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
        // The extras are written after super.onCreate, so only code that reads the intent later
        // sees them. A recreated activity runs onCreate again and adds them again.
        getIntent().putExtra("notitlebar", "1");
        getIntent().putExtra("future", "2");
    }

    private class ContainerAdapter extends IContainerAdapter {

        @Override
        public String scheme() {
            return "sailorpartner://keeta.com/knb_alert";
        }

        @Override
        public OnActivityFinishListener getActivityFinishListener() {
            // No finish listener is supplied.
            return null;
        }

        @Override
        public boolean isShowTitleBarOnReceivedError() {
            return true;
        }

        @Override
        public ITitleBarUISettings getTitansUISettings() {
            return new TitleBarSettings();
        }

        @Override
        public boolean showDebugBar() {
            return false;
        }

        @Override
        public String h5UrlParameterName() {
            // KNBWebViewActivity.reportJump records a query parameter with this same name.
            return "inner_url";
        }

        @Override
        public int getWebViewBackgroundColor(Context context) {
            // Transparent, the same colour the title bar settings below return as their
            // background.
            return getResources().getColor(android.R.color.transparent);
        }
    }

    /**
     * Every label is empty or null and all three option listeners are null, so the bar offers no
     * text or actions of its own. Both the left and the right background use the close icon.
     */
    private class TitleBarSettings implements ITitleBarUISettings {

        @Override
        public int getLeftCloseImage() {
            return R.drawable.common_ic_close;
        }

        @Override
        public int getBackgroundColor() {
            return getResources().getColor(android.R.color.transparent);
        }

        @Override
        public String getTitleBarLabel() {
            return null;
        }

        @Override
        public String getBackText() {
            return "";
        }

        @Override
        public String getBackImageText() {
            return "";
        }

        @Override
        public int getTitleBarBackResId() {
            // Both the back resource id and its colour are given as -1 rather than a resource.
            return -1;
        }

        @Override
        public int getTitleBarBackResColor() {
            return -1;
        }

        @Override
        public String getLeftText() {
            return "";
        }

        @Override
        public int getLeftTextSize() {
            // The left and right texts use size 18, but both texts are empty.
            return 18;
        }

        @Override
        public int getLeftTextColor() {
            return getResources().getColor(android.R.color.white);
        }

        @Override
        public Drawable getLeftBackground() {
            return ResourcesCompat.getDrawable(
                    getResources(),
                    R.drawable.common_ic_close, 
                    null);
        }

        @Override
        public Drawable getLeftBackImage() {
            return null;
        }

        @Override
        public int getIndicateColor() {
            return 0;
        }

        @Override
        public boolean isHideTitleBar() {
            // The bar is reported hidden, while isShowTitleBarOnReceivedError above returns true;
            // the other values here describe the bar for whenever the container draws it.
            return true;
        }

        @Override
        public String getRightText() {
            return "";
        }

        @Override
        public int getRightTextSize() {
            return 18;
        }

        @Override
        public int getRightTextColor() {
            return R.color.black;
        }

        @Override
        public Drawable getRightBackground() {
            return ResourcesCompat.getDrawable(getResources(), R.drawable.common_ic_close, null);
        }

        @Override
        public Drawable getRightBackImage() {
            return null;
        }

        @Override
        public String getRightImageText() {
            return "";
        }

        @Override
        public int getRightWidth() {
            return -2;
        }

        @Override
        public OnOptionsItemSelectedListener getLeftOptionsListener() {
            return null;
        }

        @Override
        public OnOptionsItemSelectedListener getRightTextOptionsListener() {
            return null;
        }

        @Override
        public OnOptionsItemSelectedListener getRightImageOptionsListener() {
            return null;
        }
    }
}

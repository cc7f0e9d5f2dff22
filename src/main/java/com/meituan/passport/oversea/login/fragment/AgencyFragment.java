/*
 * Shows a fixed agency layout; it reads no arguments and binds no views, so everything it displays
 * comes from the layout itself.
 */
package com.meituan.passport.oversea.login.fragment;

import android.os.Bundle;
import android.view.View;

import com.meituan.passport.BasePassportFragment;
import com.meituan.passport.oversea.library.LayoutResources;

public class AgencyFragment extends BasePassportFragment {

    @Override
    public int getLayoutId() {
        return LayoutResources.passport_login_fragment_agency;
    }

    @Override
    public void initVariables(Bundle arg) {

    }

    @Override
    public void initViews(View rootView, Bundle savedInstanceState) {
    }

}
